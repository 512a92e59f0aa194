package refs;

import java.lang.ref.WeakReference;

/**
 * 被跟踪的弱引用
 */
public final class TrackedReference extends WeakReference<Object> {
    public TrackedReference(Object referent) {
        super(referent);
    }
}
