/*
 * Runs one install step for an InstallSession whose request is an InstallRequest, with the step
 * chosen by kind. Kind 0 checks for root. It then either installs silently as root, posting a
 * status runnable and then a result runnable to the main thread, or re-posts itself as kind 1 on
 * the main thread. Kind 1 notifies the callback, records the URL-to-package mapping for a
 * background monitor thread, and opens the system installer. Any other kind opens the installed
 * app.
 */
package com.app.util;

import android.util.Log;

import installer.InstallSession;

public final class InstallTask implements Runnable {
    public final String path;

    /**
     * 0 means the root-or-system decision and 1 means the system installer; any other value opens
     * the app.
     */
    public final int kind;

    public final InstallSession owner;

    public InstallTask(InstallSession owner, String path, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void run() {
        String path = this.path;
        InstallSession owner = this.owner;
        // 0: 智能安装检查（优先root静默安装），1: 使用系统安装器
        switch (kind) {
            case 0 -> {
                try {
                    Log.d("SmartInstall", "开始智能安装检查: " + path);
                    boolean rooted = RootManager.isDeviceRooted();
                    // Both checks run before the test, so root access is requested even when the
                    // device is reported as not rooted.
                    boolean hasRoot = RootManager.requestRootAccess();
                    Log.d("SmartInstall",
                            "Root检查结果 - isRooted: " + rooted + ", hasRootPermission: " + hasRoot);
                    if (rooted && hasRoot) {
                        Log.d("SmartInstall", "开始root静默安装: " + path);
                        // Status 0 is posted before the blocking root install, so the main thread
                        // hears of the start before the result.
                        UiUtils.runOnMainThread(new InstallStatusTask(owner, 0));
                        boolean success = RootManager.installApkAsRoot(path);
                        Log.d("SmartInstall", "root安装结果: " + success);
                        UiUtils.runOnMainThread(new InstallResultRunnable(owner, success, path));
                    } else {
                        Log.d("SmartInstall", "使用系统安装器");
                        // Rather than calling the installer here, this schedules a kind-1 copy of
                        // the task on the main thread.
                        UiUtils.runOnMainThread(new InstallTask(owner, path, 1));
                    }
                } catch (Exception e) {
                    Log.e("SmartInstall", "智能安装异常: " + e.getMessage());
                    // Clears the manager's installing flag for this URL, then posts status 1 to
                    // the main thread.
                    InstallRequest request = (InstallRequest) owner.request;
                    request.manager.setInstalling(request.url, false);
                    UiUtils.runOnMainThread(new InstallStatusTask(owner, 1));
                }
            }
            case 1 -> {
                InstallRequest request = (InstallRequest) owner.request;
                InstallCallback callback = request.callback;
                if (callback != null) {
                    callback.onInstallFailure();
                }
                String packageName = RootManager.getPackageNameFromApk(path);
                AppInstallManager manager = request.manager;
                // Without a readable package name, no URL mapping or monitor thread is set up, but
                // the system installer still starts.
                if (packageName != null) {
                    String url = request.url;
                    manager.pendingPackageNames.put(url, packageName);
                    Log.d("SmartInstall", "记录URL映射: " + url + " -> " + packageName);
                    new Thread(new InstallMonitorTask(manager, url, packageName, 1)).start();
                }
                AppInstallManager.startSystemInstaller(request.context, path);
            }
            default -> {
                InstallRequest request = (InstallRequest) owner.request;
                // The path is passed on to openInstalledApp as given.
                AppInstallManager.openInstalledApp(request.context, path);
            }
        }
    }
}
