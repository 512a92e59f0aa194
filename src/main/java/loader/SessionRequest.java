package loader;

/**
 * 加载会话请求
 */
public final class SessionRequest {
}
