/*
 * Tracks one pending download or install: its URL, app name, timing values, progress dialog and
 * listener. It holds a Handler bound to the main looper. clearPending resets the installing flag,
 * marks the tracked download as cancelled, and schedules follow-up updates for the download state
 * and the dialog.
 */
package com.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.store.list.AppInstallListener;
import download.DownloadState;
import progressdialog.DownloadProgressDialog;

public final class InstallStateTracker {
    public final Context context;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread calls clearPending.
     */
    public final Handler mainHandler;
    public boolean installing = false;
    public String downloadUrl;
    public String appName;
    public long lastActionTime = 0;

    public long downloadStartTime = 0;

    public long installStartTime = 0;

    public long lastProgressTime = 0;

    public long timeoutMillis = 0;
    public DownloadProgressDialog dialog;
    public AppInstallListener callback;

    public InstallStateTracker(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 清理 pending 状态
     */
    public final void clearPending() {
        installing = false;
        // The URL is copied and the field is nulled first, so a second clearPending call finds
        // null and skips the cancel work.
        String urlToClear = downloadUrl;
        downloadUrl = null;
        // Only when a URL was pending, the request's download state is flagged as cancelled and a
        // DownloadStateRunnable for that URL is posted 100 ms later on a fresh main-looper
        // Handler.
        if (urlToClear != null) {
            AppInstallManager mgr = AppInstallManager.getInstance();
            InstallRequest req = mgr.downloadTasks.get(urlToClear);
            if (req != null) {
                DownloadState downloadState = req.downloadState;
                if (downloadState != null) {
                    // Both a tracked request and a non-null download state are needed; otherwise
                    // there is nothing to flag.
                    downloadState.cancelled = true;
                }
            }
            // 延迟 100ms 执行
            new Handler(Looper.getMainLooper()).postDelayed(
                new DownloadStateRunnable(urlToClear, 0), 100
            );
        }
        // The dialog update is posted whether or not a URL was pending.
        mainHandler.post(new DownloadDialogRunnable(this, 0));
    }
}
