/*
 * Runnable with two modes. Mode 0 reports an install exception: target is a Context, first the
 * Exception and second an optional InstallCallback, which gets onInstallFailure after a toast. Any
 * other mode watches an install: target is the AppInstallManager, first the install key and second
 * the package name; it sleeps the calling thread for 5 s per check, up to 12 checks (about a
 * minute), and clears the install state when the package appears or the time runs out.
 */
package com.app.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.Serializable;

public final class InstallMonitorTask implements Runnable {
   public final int mode;

   public InstallMonitorTask(Object target, Serializable first, Object second, int mode) {
      this.mode = mode;
      this.target = target;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0: {
            String message = "安装异常: " + ((Exception)this.first).getMessage();
            Toast.makeText((Context)this.target, message, Toast.LENGTH_LONG).show();
            InstallCallback callback = (InstallCallback)this.second;
            if (callback != null) {
               callback.onInstallFailure();
            }
            break;
         }
         default: {
            AppInstallManager manager = (AppInstallManager)this.target;
            int attempts = 0;

            // Checks every 5 seconds, at most 12 times, whether the package got installed
            while(true) {
               String installKey = (String)this.first;
               String packageName = (String)this.second;

               try {
                  if (attempts < 12) {
                     Thread.sleep(5000L);
                     // If the state was cleared elsewhere, monitoring ends without touching it.
                     if (!manager.isInstalling(installKey)) {
                        Log.d("InstallationMonitor", "安装状态已清除，退出监控: " + installKey);
                     } else {
                        if (!AppInstallManager.isPackageInstalled(packageName)) {
                           ++attempts;
                           Log.d("InstallationMonitor", "安装状态监控中... (" + attempts + "/12): " + packageName);
                           continue;
                        }

                        Log.d("InstallationMonitor", "应用已安装成功，清除安装状态: " + packageName);
                        manager.clearInstallState(installKey);
                     }
                  } else if (manager.isInstalling(installKey) && !AppInstallManager.isPackageInstalled(packageName)) {
                     Log.d("InstallationMonitor", "安装超时，可能是用户取消安装: " + packageName);
                     manager.clearInstallState(installKey);
                  }
               } catch (InterruptedException e) {
                  Log.e("InstallationMonitor", "安装监控线程被中断: " + e.getMessage());
               }

               return;
            }
         }
      }

   }

   public final Object target;
   public final Serializable first;
   public final Object second;
}
