package com.app.util;

/**
 * 接口地址
 */
public final class ApiUrl {
    public static String build(String act) {
        return HawkConfig.CONFIG.www + "/api.php?act=" + act + "&app=" + HawkConfig.CONFIG.appId;
    }
}
