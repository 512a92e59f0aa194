package com.app.util;

import android.content.Context;
import android.util.Log;

public final class SmartInstallTask implements Runnable {
    public final AppInstallManager installer;
    public final String downloadUrl;
    public final Context context;
    public final InstallCallback callback;
    public final String packageName;

    public SmartInstallTask (AppInstallManager installer, String downloadUrl, Context context,
                      InstallCallback callback, String packageName) {
        this.installer = installer;
        this.downloadUrl = downloadUrl;
        this.context = context;
        this.callback = callback;
        this.packageName = packageName;
    }

    @Override
    public void run() {
            try {
                Log.d("SmartInstall", "手动触发安装: " + downloadUrl);

                // 检查是否可以使用Root安装
                boolean isRooted = RootManager.isDeviceRooted();
                boolean hasRootAccess = RootManager.requestRootAccess();

                Log.d("SmartInstall", "Root检查结果 - isRooted: " + isRooted + ", hasRootPermission: " + hasRootAccess);

                if (isRooted && hasRootAccess) {
                    // 使用Root静默安装
                    Log.d("SmartInstall", "使用Root静默安装: " + downloadUrl);

                    // 在主线程显示安装开始的Toast
                    UiUtils.runOnMainThread(
                        new MultiActionTask(context, callback, 0)
                    );

                    boolean installSuccess = RootManager.installApkAsRoot(downloadUrl);

                    Log.d("SmartInstall", "Root静默安装结果: " + installSuccess);

                    UiUtils.runOnMainThread(
                        new InstallResultTask(installer, installSuccess,
                            callback, context, downloadUrl, packageName)
                    );

                } else {
                    // 使用系统安装器
                    Log.d("SmartInstall", "设备未root或无权限，使用系统安装器: " + downloadUrl);

                    String realPackageName = RootManager.getPackageNameFromApk(downloadUrl);
                    if (realPackageName != null) {
                        installer.pendingPaths.put(packageName, realPackageName);
                        Log.d("SmartInstall", "记录URL映射: " + packageName + " -> " + realPackageName);
                    }
                    UiUtils.runOnMainThread(
                        new InstallFinishTask(installer, callback, realPackageName, packageName, downloadUrl, context)
                    );
                }

            } catch (Exception e) {
                Log.e("SmartInstall", "安装流程异常: " + e.getMessage());
                e.printStackTrace();
                installer.setInstalling(packageName, false);
                UiUtils.runOnMainThread(
                    new InstallMonitorTask(context, e, callback, 0)
                );
            }
    }
}
