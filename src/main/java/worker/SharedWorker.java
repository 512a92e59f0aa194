package worker;

import java.lang.ref.ReferenceQueue;

import refs.TrackedReference;

/**
 * 清理已入队引用的工作者
 */
public final class SharedWorker {
    public final Object referenceQueue = new ReferenceQueue<>();

    public void cleanupReference(TrackedReference ref) {
    }
}
