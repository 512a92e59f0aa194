/*
 * Runnable whose mode picks its action on target: mode 0 treats target as an InstallRequest and
 * calls its callback's onInstallSuccess; any other mode refreshes the list adapter of the activity
 * held by a LoginResultCallback.
 */
package com.app.util;

import android.util.Log;

import com.elvetec.appstore.ui.LoginResultCallback;
import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;

public final class CallbackTask implements Runnable {
   /**
    * target must have the type the mode expects, or run throws ClassCastException.
    */
   public CallbackTask(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            Log.d("AppDetailDownloadManager", "执行onInstallSuccess回调");
            ((InstallRequest)this.target).callback.onInstallSuccess();
            break;
         default:
            ((SimpleEnhancedAppListActivity)((LoginResultCallback)this.target).activity).appAdapter.notifyDataSetChanged();
      }

   }

   public final int mode;
   public final Object target;
}
