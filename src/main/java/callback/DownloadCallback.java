package callback;

import com.app.util.AppInstallManager;
import com.app.util.DialogDismissTask;
import com.app.util.DownloadDialogRunnable;
import com.app.util.InstallCallback;
import com.app.util.InstallStateTracker;

import progressdialog.DownloadProgressDialog;
import progressdialog.ProgressUpdate;

/**
 * 下载回调: 更新进度弹窗，下载完成后开始安装，下载失败或安装成功时通知列表
 */
public final class DownloadCallback implements InstallCallback {
    public final InstallStateTracker tracker;

    public DownloadCallback(int code, InstallStateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onInstallStart() {
    }

    @Override
    public void onProgress(int progress) {
        DownloadProgressDialog dialog = tracker.dialog;
        dialog.handler.post(new ProgressUpdate(dialog, progress, 100, 0));
    }

    @Override
    public void onSuccess(String filePath) {
    }

    @Override
    public void onDownloadComplete() {
        tracker.mainHandler.post(new DownloadDialogRunnable(tracker, tracker.downloadUrl));
        AppInstallManager.getInstance().installApk(tracker.context, tracker.downloadUrl, tracker.callback);
    }

    @Override
    public void onInstallFailure() {
        tracker.installing = false;
        AppInstallManager.getInstance().clearInstallState(tracker.downloadUrl);
        tracker.mainHandler.post(new DownloadDialogRunnable(tracker, 3));
    }

    @Override
    public void onInstallSuccess() {
        tracker.mainHandler.post(new DialogDismissTask(this, 0));
    }
}
