/*
 * Runnable that tries to open the app installed from apkPath and then clears the installing flag
 * recorded for url on the given AppInstallManager.
 */
package com.app.util;

import android.content.Context;
import android.util.Log;

public final class DelayedOpenAppTask implements Runnable {
    public final AppInstallManager installer;
    public final Context context;
    public final String apkPath;
    public final String url;

    public DelayedOpenAppTask(AppInstallManager installer, Context context, String apkPath, String url) {
        this.installer = installer;
        this.context = context;
        this.apkPath = apkPath;
        this.url = url;
    }

    @Override
    public void run() {
                    // The one-second delay the log message mentions comes from whoever schedules
                    // this task; run itself does not wait.
                    Log.d("SmartInstall", "延迟1秒后准备打开应用");

                    // 尝试打开应用
                    AppInstallManager.openInstalledApp(context, apkPath);

                    // 取消安装状态
                    installer.setInstalling(url, false);
    }
}
