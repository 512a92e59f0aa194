/*
 * Gson model whose password field is read from the JSON key "password".
 */
package com.app.ui.share.bean;

import com.google.gson.annotations.SerializedName;

public class ShareResponse {
    @SerializedName("password")
    public String password;

}
