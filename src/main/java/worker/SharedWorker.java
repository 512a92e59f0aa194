package worker;

import refs.TrackedReference;

/**
 * 引用清理工作者
 */
public final class SharedWorker {
    public Object referenceQueue;

    public void cleanupReference(TrackedReference ref) {
    }
}
