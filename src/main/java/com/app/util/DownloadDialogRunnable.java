package com.app.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.store.list.AppViewHolder;
import app.store.list.AppInstallListener;
import app.store.list.InstallResultNotifier;
import page.AppPageHolder;
import progressdialog.DownloadProgressDialog;
import progressdialog.MessageUpdate;
import progressdialog.ProgressUpdate;
import app.store.recycler.RecyclerViewHolder;
import app.task.runnable.SwitchTask;

public final class DownloadDialogRunnable implements Runnable {
   public final InstallStateTracker tracker;

   public final int action;

   public DownloadDialogRunnable(InstallStateTracker tracker, int action) {
      this.action = action;
      this.tracker = tracker;
   }

   public DownloadDialogRunnable(InstallStateTracker tracker, String downloadUrl) {
      this.action = 2;
      this.tracker = tracker;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0: {
            if (this.tracker.dialog != null && this.tracker.dialog.isShowing()) {
               this.tracker.dialog.dismiss();
            }

            AppInstallListener callback = this.tracker.callback;
            if (callback != null) {
               AppViewHolder holder = callback.holder;
               View view = holder.itemView;
               if (view.getContext() instanceof Activity) {
                  ((Activity) view.getContext()).runOnUiThread(new InstallResultNotifier(3, callback.app, callback, holder));
               }
            }

            this.tracker.lastActionTime = 0L;
            this.tracker.timeoutMillis = 0L;
            this.tracker.downloadStartTime = 0L;
            this.tracker.lastProgressTime = 0L;
            this.tracker.installStartTime = 0L;
            Log.d("EnhancedDownloadManager", "下载取消完成，所有状态已重置");
            break;
         }
         case 1: {
            DownloadProgressDialog dialog = new DownloadProgressDialog(this.tracker.context);
            this.tracker.dialog = dialog;
            String message = this.tracker.appName + " - 下载中...";
            dialog.handler.post(new MessageUpdate(dialog, message, 0));
            dialog.listener = new AppPageHolder(9, this);
            dialog.show();
            break;
         }
         case 2: {
            Log.d("EnhancedDownloadManager", "下载完成，准备关闭弹窗，安装继续在后台进行");
            DownloadProgressDialog dialog;
            if ((dialog = this.tracker.dialog) != null) {
               String message = this.tracker.appName + " - 下载完成！";
               dialog.handler.post(new MessageUpdate(dialog, message, 0));
               dialog.handler.post(new ProgressUpdate(dialog, 10000000L, 10000000L, 0L));
               this.tracker.mainHandler.postDelayed(new SwitchTask(10, this), 300L);
            }

            AppInstallListener callback = this.tracker.callback;
            if (callback != null) {
               RecyclerViewHolder holder = callback.holder;
               View view = holder.itemView;
               if (view.getContext() instanceof Activity) {
                  ((Activity) view.getContext()).runOnUiThread(new MultiActionTask(holder, callback.app, 2));
               }
            }

            Log.d("EnhancedDownloadManager", "下载弹窗已关闭，安装过程继续在后台进行...");
            break;
         }
         default: {
            if (this.tracker.dialog != null && this.tracker.dialog.isShowing()) {
               this.tracker.dialog.dismiss();
            }

            AppInstallListener callback = this.tracker.callback;
            if (callback != null) {
               AppViewHolder holder = callback.holder;
               View view = holder.itemView;
               if (view.getContext() instanceof Activity) {
                  ((Activity) view.getContext()).runOnUiThread(new InstallResultNotifier(0, callback.app, callback, holder));
               }
            }
         }
      }

   }
}
