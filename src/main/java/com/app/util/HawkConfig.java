/*
 * Static holder for the config file name and a shared Config instance that any code may read or
 * replace.
 */
package com.app.util;

import com.app.bean.Config;

public class HawkConfig {


    public

    static String CONFIG_FILE_NAME = "extend.json";

    public

    static Config CONFIG = new Config();
}
