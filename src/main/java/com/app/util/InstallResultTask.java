/*
 * Runnable that reports the result of a smart install. On success it shows a toast, calls
 * onInstallSuccess and posts DelayedOpenAppTask to run 1000 ms later; on failure it shows a toast,
 * calls onInstallFailure and resets the URL's installing flag.
 */
package com.app.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

public final class InstallResultTask implements Runnable {
   public InstallResultTask(AppInstallManager manager, boolean installSuccess, InstallCallback listener, Context context, String apkPath, String url) {
      this.manager = manager;
      this.installSuccess = installSuccess;
      this.listener = listener;
      this.context = context;
      this.apkPath = apkPath;
      this.url = url;
   }

   @Override
   public final void run() {
      AppInstallManager manager = this.manager;
      StringBuilder message = new StringBuilder("准备调用安装回调，installSuccess=");
      boolean success = this.installSuccess;
      StringBuilder details = message.append(success).append(", onListener=");
      InstallCallback callback = this.listener;
      // Logs the result and whether a listener was given before any callback runs.
      Log.d("SmartInstall", details.append(callback != null).toString());
      Context context = this.context;
      String url = this.url;
      if (success) {
         Toast.makeText(context, "安装成功", Toast.LENGTH_SHORT).show();
         if (callback != null) {
            Log.d("SmartInstall", "调用onInstallSuccess回调");
            callback.onInstallSuccess();
            Log.d("SmartInstall", "onInstallSuccess回调调用完成");
         }

         (new Handler()).postDelayed(new DelayedOpenAppTask(manager, context, this.apkPath, url), 1000L);
      } else {
         Toast.makeText(context, "安装失败，请手动安装", Toast.LENGTH_LONG).show();
         if (callback != null) {
            Log.e("SmartInstall", "调用onInstallFailure回调 - 安装失败");
            callback.onInstallFailure();
         }

         // Clearing the flag makes isInstalling false, so the UI no longer shows this URL as
         // installing.
         manager.setInstalling(url, false);
      }

   }

   public final AppInstallManager manager;
   public final boolean installSuccess;
   public final InstallCallback listener;
   public final Context context;
   public final String apkPath;
   public final String url;
}
