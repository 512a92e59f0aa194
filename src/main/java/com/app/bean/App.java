package com.app.bean;

import java.io.Serializable;

/**
 * 应用信息
 */
public class App implements Serializable {
    public int id;
    public String name;
    public String icon;
    public String details;
    public String version;
    public String size;
    public String download;
    public String only;
}
