package com.app.util;

import android.content.Context;
import android.util.Log;

public final class DelayedOpenAppTask implements Runnable {
    public final AppInstallManager installer;
    public final Context context;
    public final String filePath;
    public final String packageName;

    public DelayedOpenAppTask(AppInstallManager installer, Context context, String filePath, String packageName) {
        this.installer = installer;
        this.context = context;
        this.filePath = filePath;
        this.packageName = packageName;
    }

    @Override
    public void run() {
                    Log.d("SmartInstall", "延迟1秒后准备打开应用");

                    // 尝试打开应用
                    AppInstallManager.openInstalledApp(context, filePath);

                    // 取消安装状态
                    installer.setInstalling(packageName, false);
    }
}
