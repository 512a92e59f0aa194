package com.app.util;

import download.DownloadObserver;

public final class CallbackDispatchTask implements Runnable {
    
    public final int action;
    
    public final DownloadObserver observer;

    public CallbackDispatchTask(DownloadObserver observer, int action) {
        super();
        this.action = action;
        this.observer = observer;
    }
    
    @Override
    public void run() {
        switch (this.action) {
            case 0: {
                InstallCallback callback = ((InstallRequest) this.observer.request).callback;
                if (callback != null) {
                    callback.onInstallStart();
                }

                break;
            }
            default: {
                InstallCallback callback = ((InstallRequest) this.observer.request).callback;
                if (callback != null) {
                    callback.onFinish();
                }
            }

        }

    }
}
