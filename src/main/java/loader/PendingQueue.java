package loader;

/**
 * 等待队列
 */
public final class PendingQueue {
}
