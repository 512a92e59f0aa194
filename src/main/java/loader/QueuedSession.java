package loader;

/**
 * 排队的加载会话
 */
public final class QueuedSession implements LoadSession {
    public QueuedSession(int code, PendingQueue queue) {
    }
}
