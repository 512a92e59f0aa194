package com.bumptech.glide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 视图与主线程工具
 */
public final class u3007O8_2 {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** 在 root 中查找 id 对应的子视图 */
    public static View ILil(View root, int id) {
        return root.findViewById(id);
    }

    /** 在主线程执行 */
    public static void 〇o〇0O〇0O(Runnable runnable) {
        handler.post(runnable);
    }
}
