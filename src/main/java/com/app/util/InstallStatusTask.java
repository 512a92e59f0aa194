package com.app.util;

import installer.InstallSession;

/**
 * 安装状态回调: 0 安装开始，1 安装失败
 */
public final class InstallStatusTask implements Runnable {
    public final InstallSession owner;
    public final int code;

    public InstallStatusTask(InstallSession owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        InstallCallback callback = ((InstallRequest) owner.request).callback;
        if (callback != null) {
            if (code == 0) {
                callback.onInstallStart();
            } else {
                callback.onInstallFailure();
            }
        }
    }
}
