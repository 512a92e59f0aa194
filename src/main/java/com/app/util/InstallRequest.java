/*
 * Holds one install's data: the URL and manager are fixed at construction, while context, callback
 * and download state are assigned afterwards.
 */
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
    public DownloadState downloadState;
    public final AppInstallManager manager;

    public InstallRequest(AppInstallManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }
}
