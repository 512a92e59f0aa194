package com.app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 视图与主线程工具
 */
public final class UiUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** 在 root 中查找 id 对应的子视图 */
    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    /** 在主线程执行 */
    public static void runOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }
}
