package com.app.util;

/**
 * 安装状态监听: 收到应用安装广播时处理等待安装的下载
 */
public final class InstallStatusListener {
    public void onPackageAdded(String packageName) {
        new DownloadStateRunnable(packageName, 1).run();
    }
}
