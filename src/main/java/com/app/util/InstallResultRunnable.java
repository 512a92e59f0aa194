package com.app.util;

import android.os.Handler;
import android.util.Log;

import installer.InstallSession;

public final class InstallResultRunnable implements Runnable {
   public final InstallSession session;

   public final boolean success;

   public final String apkPath;

   public InstallResultRunnable(InstallSession session, boolean success, String apkPath) {
      this.session = session;
      this.success = success;
      this.apkPath = apkPath;
   }

   @Override
   public final void run() {
      InstallRequest request = (InstallRequest)this.session.request;
      final AppInstallManager manager = request.manager;
      if (this.success) {
         Log.d("SmartInstall", "安装成功");
         manager.setInstalling(request.url, false);
         if (request.callback != null) {
            request.callback.onInstallSuccess();
         }
         new Handler().postDelayed(new InstallTask(this.session, this.apkPath, 2), 1000L);
      } else {
         Log.e("SmartInstall", "安装失败");
         manager.setInstalling(request.url, false);
         if (request.callback != null) {
            request.callback.onInstallFailure();
         }
      }
   }
}
