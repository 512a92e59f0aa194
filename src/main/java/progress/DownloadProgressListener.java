package progress;

import com.app.util.InstallRequest;

/**
 * 下载监听: 进度、完成和失败经它交给下载请求的回调
 */
public final class DownloadProgressListener {
    public final InstallRequest request;

    public DownloadProgressListener(InstallRequest request, String savePath, String saveName, int code) {
        this.request = request;
    }
}
