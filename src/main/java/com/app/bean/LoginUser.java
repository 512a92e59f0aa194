package com.app.bean;

public class LoginUser {
}
