package progressdialog;

/**
 * 更新下载弹窗的进度条
 */
public final class ProgressUpdate implements Runnable {
    public final DownloadProgressDialog dialog;
    public final long done;
    public final long total;

    public ProgressUpdate(DownloadProgressDialog dialog, long done, long total, long speed) {
        this.dialog = dialog;
        this.done = done;
        this.total = total;
    }

    @Override
    public void run() {
        dialog.progressBar.setProgress((int) (done * 100 / total));
    }
}
