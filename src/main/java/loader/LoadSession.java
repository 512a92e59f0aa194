package loader;

/**
 * 加载会话
 */
public interface LoadSession {
}
