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
   public final InstallStateTracker task;

   public final int action;

   public DownloadDialogRunnable(InstallStateTracker tracker, int action) {
      this.action = action;
      this.task = tracker;
   }

   public DownloadDialogRunnable(InstallStateTracker tracker, String packageName) {
      this.action = 2;
      this.task = tracker;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0: {
            if (this.task.installTask != null && this.task.installTask.isShowing()) {
               this.task.installTask.dismiss();
            }

            AppInstallListener callback = this.task.callback;
            if (callback != null) {
               AppViewHolder holder = callback.holder;
               View view = holder.itemView;
               if (view.getContext() instanceof Activity) {
                  ((Activity) view.getContext()).runOnUiThread(new InstallResultNotifier(3, callback.app, callback, holder));
               }
            }

            this.task.lastActionTime = 0L;
            this.task.timeoutMillis = 0L;
            this.task.downloadStartTime = 0L;
            this.task.lastProgressTime = 0L;
            this.task.installStartTime = 0L;
            Log.d("EnhancedDownloadManager", "下载取消完成，所有状态已重置");
            break;
         }
         case 1: {
            DownloadProgressDialog dialog = new DownloadProgressDialog(this.task.context);
            this.task.installTask = dialog;
            String message = this.task.pendingUrl + " - 下载中...";
            dialog.handler.post(new MessageUpdate(dialog, message, 0));
            DownloadProgressDialog progressDialog = this.task.installTask;
            progressDialog.listener = new AppPageHolder(9, this);
            progressDialog.show();
            break;
         }
         case 2: {
            Log.d("EnhancedDownloadManager", "下载完成，准备关闭弹窗，安装继续在后台进行");
            DownloadProgressDialog dialog;
            if ((dialog = this.task.installTask) != null) {
               String message = this.task.pendingUrl + " - 下载完成！";
               dialog.handler.post(new MessageUpdate(dialog, message, 0));
               DownloadProgressDialog progressDialog = this.task.installTask;
               progressDialog.handler.post(new ProgressUpdate(progressDialog, 10000000L, 10000000L, 0L));
               this.task.mainHandler.postDelayed(new SwitchTask(10, this), 300L);
            }

            AppInstallListener callback = this.task.callback;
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
            if (this.task.installTask != null && this.task.installTask.isShowing()) {
               this.task.installTask.dismiss();
            }

            AppInstallListener callback = this.task.callback;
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
