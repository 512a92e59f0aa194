package com.app.bean;

/**
 * extend.json 中的配置
 */
public class Config {
    public String www;
    public String appId;
}
