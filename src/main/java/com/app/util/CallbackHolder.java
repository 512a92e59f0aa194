package com.app.util;

/**
 * 回调持有者
 */
public final class CallbackHolder {
    public Callback callback;

    public interface Callback {
        void onCall(CallbackHolder owner);
    }
}
