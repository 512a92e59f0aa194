/*
 * Forwards a download progress value to the callback of the listener's InstallRequest, doing
 * nothing when no callback is set.
 */
package com.app.util;

import progress.DownloadProgressListener;

public final class ProgressCallbackTask implements Runnable {
   public ProgressCallbackTask(DownloadProgressListener listener, int progress) {
      this.listener = listener;
      this.progress = progress;
   }

   @Override
   public final void run() {
      InstallCallback callback = this.listener.request.callback;
      if (callback != null) {
         callback.onProgress(this.progress);
      }

   }

   public final DownloadProgressListener listener;
   public final int progress;
}
