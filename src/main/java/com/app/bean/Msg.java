package com.app.bean;

/**
 * 接口返回: {"code":200,"msg":...}
 */
public class Msg<T> {
    public int code;
    public T msg;
}
