package com.app.util;

import android.os.Handler;
import android.util.Log;

import installer.InstallSession;

public final class InstallResultRunnable implements Runnable {
   public final InstallSession holder;

   public final boolean success;

   public final String packageName;

   public InstallResultRunnable(InstallSession task, boolean isSuccess, String packageName) {
      this.holder = task;
      this.success = isSuccess;
      this.packageName = packageName;
   }

   @Override
   public final void run() {
      InstallRequest downloadTask = (InstallRequest)this.holder.request;
      final AppInstallManager manager = downloadTask.loader;
      if (this.success) {
         Log.d("SmartInstall", "安装成功");
         manager.setInstalling(downloadTask.url, false);
         if (downloadTask.callback != null) {
            downloadTask.callback.onInstallSuccess();
         }
         new Handler().postDelayed(new InstallTask(this.holder, this.packageName, 2), 1000L);
      } else {
         Log.e("SmartInstall", "安装失败");
         manager.setInstalling(downloadTask.url, false);
         if (downloadTask.callback != null) {
            downloadTask.callback.onInstallFailure();
         }
      }
   }
}
