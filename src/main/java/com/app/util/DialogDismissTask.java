/*
 * Runnable that tells an app list row about an install result: it takes the AppInstallListener
 * from the owner's tracker and posts an InstallResultNotifier onto the UI thread of the row's
 * Activity, with code 1 for action 0 (success) and 2 for any other action. Nothing is posted when
 * no listener is set or the row's view context is not an Activity.
 */
package com.app.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.store.list.AppInstallListener;
import app.store.list.AppViewHolder;
import app.store.list.InstallResultNotifier;
import callback.DownloadCallback;

public final class DialogDismissTask implements Runnable {
   public DialogDismissTask(DownloadCallback owner, int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0: {
            Log.d("EnhancedDownloadManager", "安装成功，弹窗已提前关闭");

            AppInstallListener listener = this.owner.tracker.callback;
            if (listener != null) {
               AppViewHolder holder = listener.holder;
               View itemView = holder.itemView;
               // runOnUiThread is an Activity method; a context of another type, such as a
               // wrapper, skips the notification.
               if (itemView.getContext() instanceof Activity) {
                  ((Activity)itemView.getContext()).runOnUiThread(new InstallResultNotifier(1, listener.app, listener, holder));
               }
            }
            break;
         }
         default: {
            AppInstallListener listener = this.owner.tracker.callback;
            if (listener != null) {
               AppViewHolder holder = listener.holder;
               View itemView = holder.itemView;
               if (itemView.getContext() instanceof Activity) {
                  ((Activity)itemView.getContext()).runOnUiThread(new InstallResultNotifier(2, listener.app, listener, holder));
               }
            }
         }
      }
   }

   public final int action;
   public final DownloadCallback owner;
}
