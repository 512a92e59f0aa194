package loader;

/**
 * 加载会话工厂
 */
public interface SessionFactory {
    LoadSession createSession(SessionRequest request);
}
