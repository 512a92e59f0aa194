package com.app.util;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import dispatch.DispatchTask;

/**
 * 下载状态操作Runnable
 * 用于处理下载相关的状态操作
 */
public final class DownloadStateRunnable implements Runnable {
    
    public final int action;
    public final String packageName;
    
    /**
     * 构造函数
     * @param packageName 包名
     * @param action 操作类型：0=清除下载状态，其他=处理安装广播
     */
    public DownloadStateRunnable(String packageName, int action) {
        this.action = action;
        this.packageName = packageName;
    }
    
    @Override
    public final void run() {
        switch (action) {
            case 0: // 清除下载状态
                AppInstallManager.getInstance().clearInstallState(packageName);
                Log.d("EnhancedDownloadManager", "强制清除下载状态: " + packageName);
                break;
            default: // 安装广播处理
                handleInstallBroadcast(packageName);
                break;
        }
    }
    
    /**
     * 处理安装广播
     */
    private void handleInstallBroadcast(String packageName) {
        if (PackageInstallReceiver.instance == null) return;
        
        Log.d("AppDetailDownloadManager", "收到应用安装广播: " + packageName);
        
        AppInstallManager manager = AppInstallManager.getInstance();
        Iterator<Map.Entry<String, String>> it = manager.pendingPackageNames.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String url = entry.getKey();
            String pkg = entry.getValue();
            if (packageName.equals(pkg)) {
                Log.d("AppDetailDownloadManager", "匹配到安装的应用: url=" + url + ", packageName=" + pkg);
                
                InstallRequest request = manager.downloadTasks.get(url);
                if (request != null && request.callback != null) {
                    Log.d("AppDetailDownloadManager", "准备调用onInstallSuccess回调");
                    UiUtils.runOnMainThread(new CallbackTask(0, request));
                } else {
                    Log.e("AppDetailDownloadManager", "DownloadApp为null或onListener为null: downloadApp=" + request);
                }
                
                manager.setInstalling(url, false);
                manager.pendingPackageNames.remove(url);
                manager.downloadTasks.remove(url);
                Log.d("AppDetailDownloadManager", "安装完成,已清除所有状态: " + url);
                
                UiUtils.runOnMainThread(new DispatchTask(1));
                break;
            }
        }
    }
}
