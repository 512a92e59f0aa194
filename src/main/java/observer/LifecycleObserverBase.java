package observer;

import androidx.lifecycle.GenericLifecycleObserver;

/**
 * 页面组件的基类: 随 Activity 生命周期收到 onStateChanged
 */
public abstract class LifecycleObserverBase implements GenericLifecycleObserver {
}
