package installer;

/**
 * 安装会话: 持有安装请求
 */
public final class InstallSession {
    public Object request;
}
