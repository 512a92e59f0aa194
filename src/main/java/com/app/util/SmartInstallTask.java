/*
 * Background Runnable that installs an APK. When the device is rooted and root access is granted,
 * it installs silently as root and posts a start task and then an InstallResultTask to the main
 * thread. Otherwise it records the APK's package name for url and posts an InstallFinishTask,
 * which launches the system installer. Any exception clears the installing flag for url and posts
 * an InstallMonitorTask carrying the error.
 */
package com.app.util;

import android.content.Context;
import android.util.Log;

public final class SmartInstallTask implements Runnable {
    public final AppInstallManager installer;
    public final String apkPath;
    public final Context context;
    public final InstallCallback callback;
    public final String url;

    public SmartInstallTask (AppInstallManager installer, String apkPath, Context context,
                      InstallCallback callback, String url) {
        this.installer = installer;
        this.apkPath = apkPath;
        this.context = context;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
            try {
                Log.d("SmartInstall", "手动触发安装: " + apkPath);

                // 检查是否可以使用Root安装
                boolean isRooted = RootManager.isDeviceRooted();
                boolean hasRootAccess = RootManager.requestRootAccess();

                Log.d("SmartInstall", "Root检查结果 - isRooted: " + isRooted + ", hasRootPermission: " + hasRootAccess);

                if (isRooted && hasRootAccess) {
                    // 使用Root静默安装
                    Log.d("SmartInstall", "使用Root静默安装: " + apkPath);

                    // 在主线程显示安装开始的Toast
                    UiUtils.runOnMainThread(
                        new MultiActionTask(context, callback, 0)
                    );

                    // The root install runs on this thread between the two main-thread posts, so
                    // the start task is queued before the install begins and the result task only
                    // after it returns.
                    boolean installSuccess = RootManager.installApkAsRoot(apkPath);

                    Log.d("SmartInstall", "Root静默安装结果: " + installSuccess);

                    UiUtils.runOnMainThread(
                        new InstallResultTask(installer, installSuccess,
                            callback, context, apkPath, url)
                    );

                } else {
                    // 使用系统安装器
                    Log.d("SmartInstall", "设备未root或无权限，使用系统安装器: " + apkPath);

                    String realPackageName = RootManager.getPackageNameFromApk(apkPath);
                    if (realPackageName != null) {
                        // The url-to-package mapping is stored before InstallFinishTask is posted.
                        // If no name can be read, no mapping is stored and no monitor is started,
                        // but the system installer still runs.
                        installer.pendingPackageNames.put(url, realPackageName);
                        Log.d("SmartInstall", "记录URL映射: " + url + " -> " + realPackageName);
                    }
                    UiUtils.runOnMainThread(
                        new InstallFinishTask(installer, callback, realPackageName, url, apkPath, context)
                    );
                }

            } catch (Exception e) {
                Log.e("SmartInstall", "安装流程异常: " + e.getMessage());
                e.printStackTrace();
                // The installing flag is cleared on this thread before the error task is posted,
                // so it is already false when the main thread handles the failure.
                installer.setInstalling(url, false);
                UiUtils.runOnMainThread(
                    new InstallMonitorTask(context, e, callback, 0)
                );
            }
    }
}
