/*
 * Gson type token for a Msg wrapping a LoginUser.
 */
package com.elvetec.appstore.ui;

import com.app.bean.LoginUser;
import com.app.bean.Msg;
import com.google.gson.reflect.TypeToken;

class LoginMsgTypeToken extends TypeToken<Msg<LoginUser>> {
}
