package progressdialog;

/**
 * 更新下载弹窗的消息文字
 */
public final class MessageUpdate implements Runnable {
    public final DownloadProgressDialog dialog;
    public final String message;

    public MessageUpdate(DownloadProgressDialog dialog, String message, int code) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        dialog.messageView.setText(message);
    }
}
