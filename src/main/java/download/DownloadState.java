package download;

import okhttp3.OkHttpClient;

/**
 * 下载状态: 取消与完成标记，下载共用的 HTTP 客户端
 */
public final class DownloadState {
    public static final OkHttpClient client = new OkHttpClient();
    public volatile boolean cancelled;
    public volatile boolean finished;
}
