package progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载进度弹窗: 消息、进度条和取消按钮
 */
public final class DownloadProgressDialog extends Dialog {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DialogInterface.OnClickListener listener;
    public final TextView messageView;
    public final ProgressBar progressBar;

    public DownloadProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        messageView = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        Button cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(v -> listener.onClick(this, BUTTON_NEGATIVE));
        layout.addView(messageView);
        layout.addView(progressBar);
        layout.addView(cancelButton);
        setContentView(layout);
    }
}
