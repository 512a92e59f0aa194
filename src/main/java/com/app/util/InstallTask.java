package com.app.util;

import android.content.Context;
import android.util.Log;

import installer.InstallSession;

import java.util.HashMap;

public final class InstallTask implements Runnable {
    public final String path;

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
                    boolean hasRoot = RootManager.requestRootAccess();
                    Log.d("SmartInstall",
                            "Root检查结果 - isRooted: " + rooted + ", hasRootPermission: " + hasRoot);
                    if (rooted && hasRoot) {
                        Log.d("SmartInstall", "开始root静默安装: " + path);
                        UiUtils.runOnMainThread(new InstallStatusTask(owner, 0));
                        boolean success = RootManager.installApkAsRoot(path);
                        Log.d("SmartInstall", "root安装结果: " + success);
                        UiUtils.runOnMainThread(new InstallResultRunnable(owner, success, path));
                    } else {
                        Log.d("SmartInstall", "使用系统安装器");
                        UiUtils.runOnMainThread(new InstallTask(owner, path, 1));
                    }
                } catch (Exception e) {
                    Log.e("SmartInstall", "智能安装异常: " + e.getMessage());
                    InstallRequest request = (InstallRequest) owner.request;
                    String url = request.url;
                    request.loader.setInstalling(url, false);
                    UiUtils.runOnMainThread(new InstallStatusTask(owner, 1));
                }
            }
            case 1 -> {
                InstallRequest request = (InstallRequest) owner.request;
                InstallCallback callback = request.callback;
                if (callback != null) {
                    callback.onInstallFailure();
                }
                String mapped = RootManager.getPackageNameFromApk(path);
                AppInstallManager manager = request.loader;
                if (mapped != null) {
                    HashMap map = manager.pendingPaths;
                    String url = request.url;
                    map.put(url, mapped);
                    Log.d("SmartInstall", "记录URL映射: " + url + " -> " + mapped);
                    new Thread(new InstallMonitorTask(manager, url, mapped, 1)).start();
                }
                Context context = request.context;
                AppInstallManager.startSystemInstaller(context, path);
            }
            default -> {
                InstallRequest request = (InstallRequest) owner.request;
                Context context = request.context;
                AppInstallManager.openInstalledApp(context, path);
            }
        }
    }
}
