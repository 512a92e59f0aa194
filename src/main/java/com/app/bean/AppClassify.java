package com.app.bean;

/**
 * 应用分类
 */
public class AppClassify {
    public int id;
    public String name;
    public boolean select;

    public AppClassify(int id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }
}
