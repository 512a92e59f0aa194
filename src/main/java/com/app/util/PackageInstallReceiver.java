package com.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用安装广播接收器
 */
public final class PackageInstallReceiver extends BroadcastReceiver {
    public static PackageInstallReceiver instance;
    public static InstallStatusListener installListener;

    public PackageInstallReceiver() {
        instance = this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && installListener != null) {
            installListener.onPackageAdded(intent.getData().getSchemeSpecificPart());
        }
    }
}
