/*
 * Runnable that forwards one install event to the callback on a download listener's request:
 * action 0 reports the install start, and any other action reports an install failure.
 */
package com.app.util;

import progress.DownloadProgressListener;

public final class CallbackDispatchTask implements Runnable {
    
    public final int action;
    
    public final DownloadProgressListener observer;

    public CallbackDispatchTask(DownloadProgressListener observer, int action) {
        super();
        this.action = action;
        this.observer = observer;
    }
    
    @Override
    public void run() {
        // The callback is read when the task runs, not when it is built, so a callback set after
        // posting still receives the event; a null callback makes the task do nothing.
        switch (this.action) {
            case 0: {
                InstallCallback callback = this.observer.request.callback;
                if (callback != null) {
                    callback.onInstallStart();
                }

                break;
            }
            // Every non-zero action, for example 1 or -5, takes this failure branch.
            default: {
                InstallCallback callback = this.observer.request.callback;
                if (callback != null) {
                    callback.onInstallFailure();
                }
            }

        }

    }
}
