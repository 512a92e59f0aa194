package com.bumptech.glide;

import com.app.util.HawkConfig;

/**
 * 接口地址
 */
public final class ILil_2 {
    public static String 〇o〇0O〇0O(String act) {
        return HawkConfig.CONFIG.www + "/api.php?act=" + act + "&app=" + HawkConfig.CONFIG.appId;
    }
}
