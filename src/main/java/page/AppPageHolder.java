package page;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.bean.App;
import com.app.util.GsonHelper;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import work.BackgroundTask;

/**
 * 按 code 为页面做事: 9 下载弹窗取消, 15 加载 Intent 中应用的详情, 16 文件管理点击, 17 应用管理点击
 */
public final class AppPageHolder implements DialogInterface.OnClickListener, Callable<Object> {
    public final int code;
    public final Object target;
    public Object payload;

    public AppPageHolder(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 9:
                ((com.app.util.DownloadDialogRunnable) target).tracker.clearPending();
                break;
        }
    }

    @Override
    public Object call() throws Exception {
        switch (code) {
            case 15:
                App app = (App) ((Intent) target).getSerializableExtra("app");
                return BackgroundTask.post("application_view", new FormBody.Builder().add("id", String.valueOf(app.id)).build(), GsonHelper.getMsgAppType());
        }
        return null;
    }
}
