package network;

import okhttp3.OkHttpClient;

/**
 * 全局网络配置
 */
public final class NetworkManager {
    public static final Config config = new Config();

    public static final class Config {
        public OkHttpClient client = new OkHttpClient();
    }
}
