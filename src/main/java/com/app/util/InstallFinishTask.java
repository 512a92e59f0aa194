/*
 * Runnable, posted to the main thread, that reports the install start to the callback and starts a
 * background InstallMonitorTask for url and packageName when the name is known. It then hands
 * apkPath to the system installer.
 */
package com.app.util;

import android.content.Context;

public final class InstallFinishTask implements Runnable {
    public final AppInstallManager installer;
    public final InstallCallback callback;
    public final String packageName;
    public final String url;
    public final String apkPath;
    public final Context context;

    public InstallFinishTask(AppInstallManager installer, InstallCallback callback, String packageName,
                      String url, String apkPath, Context context) {
        this.installer = installer;
        this.callback = callback;
        this.packageName = packageName;
        this.url = url;
        this.apkPath = apkPath;
        this.context = context;
    }

    @Override
    public void run() {
                // 系统安装器安装前回调
                if (callback != null) {
                    callback.onInstallStart();
                }

                // 如果成功获取包名，启动安装监控
                if (packageName != null) {
                    // The monitor thread is started before the installer is launched, so it is
                    // already running when installation begins. A null packageName skips
                    // monitoring, but the installer still runs.
                    new Thread(new InstallMonitorTask(installer, url, packageName, 1)).start();
                }

                // 调用系统安装器进行安装
                AppInstallManager.startSystemInstaller(context, apkPath);
    }
}
