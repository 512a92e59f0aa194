/*
 * Gson type token capturing Msg<LoginUser> as a generic type for deserialization.
 */
package com.elvetec.appstore.ui;

import com.app.bean.LoginUser;
import com.app.bean.Msg;
import com.google.gson.reflect.TypeToken;

class PasswordLoginMsgTypeToken extends TypeToken<Msg<LoginUser>> {
}
