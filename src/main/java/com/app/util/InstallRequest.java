package com.app.util;

import android.content.Context;

import download.DownloadState;

/**
 * 安装请求包装类
 */
public final class InstallRequest {
    public final String url;
    public Context context;
    public InstallCallback callback;
    public DownloadState handler;
    public final AppInstallManager loader;

    public InstallRequest(AppInstallManager loader, String url) {
        this.loader = loader;
        this.url = url;
    }
}
