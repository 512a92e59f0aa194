package download;

import android.util.Log;

import com.app.util.CallbackDispatchTask;
import com.app.util.ProgressCallbackTask;
import com.app.util.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.task.runnable.SwitchTask;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import progress.DownloadProgressListener;

/**
 * 下载任务: 把 APK 写入 downloading_ 临时文件，完成后改为正式文件名
 */
public final class DownloadJob implements Callback {
    public final DownloadState state;
    public final DownloadProgressListener listener;
    public final String savePath;
    public final String saveName;

    public DownloadJob(DownloadState state, DownloadProgressListener listener, String savePath, String saveName) {
        this.state = state;
        this.listener = listener;
        this.savePath = savePath;
        this.saveName = saveName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("DownloadApp", "下载失败: " + e.getMessage());
        UiUtils.runOnMainThread(new CallbackDispatchTask(listener, 1));
    }

    @Override
    public void onResponse(Call call, Response response) {
        File file = new File(savePath, saveName);
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            try (FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int len, last = -1;
                while (!state.cancelled && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        UiUtils.runOnMainThread(new ProgressCallbackTask(listener, progress));
                    }
                }
            }
            response.close();
            if (state.cancelled) {
                file.delete();
                return;
            }
            file.renameTo(new File(savePath, saveName.replace("downloading_", "")));
            state.finished = true;
            UiUtils.runOnMainThread(new SwitchTask(9, listener));
        } catch (IOException e) {
            response.close();
            file.delete();
            onFailure(call, e);
        }
    }
}
