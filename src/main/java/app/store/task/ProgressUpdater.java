package app.store.task;

import com.elvetec.appstore.ui.enhanced.MemoryCleanerActivity;

public final class ProgressUpdater implements Runnable {

    public final MemoryCleanerActivity activity;
    public final int result;

    public ProgressUpdater(MemoryCleanerActivity activity, int result) {

        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        this.activity.progressBar.setProgress(result);
    }
}
