package com.app.bean;

public class Notice {
    public String content;
}
