package com.app.util;

import progress.DownloadProgressListener;

public final class ProgressCallbackTask implements Runnable {
   public ProgressCallbackTask(DownloadProgressListener task, int progress) {
      this.task = task;
      this.progress = progress;
   }

   @Override
   public final void run() {
      InstallCallback callback = ((InstallRequest)this.task.request).callback;
      if (callback != null) {
         callback.onProgress(this.progress);
      }

   }

   public final DownloadProgressListener task;
   public final int progress;
}
