/*
 * Callbacks a caller implements to follow one app install, from start through progress, download,
 * failure and success.
 */
package com.app.util;

/**
 * 安装回调接口
 */
public interface InstallCallback {
    void onInstallStart();
    
    void onProgress(int progress);
    
    void onSuccess(String filePath);
    
    void onDownloadComplete();
    
    void onInstallFailure();
    
    void onInstallSuccess();
}
