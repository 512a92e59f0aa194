package com.app.ui.share.bean;

import annotation.JsonKey;

public class ShareResponse {
    @JsonKey("password")
    public String password;

}
