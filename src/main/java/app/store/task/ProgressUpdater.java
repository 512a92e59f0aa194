/*
 * Sets the memory cleaner's progress bar to a value fixed at construction. As a Runnable it can be
 * posted from background work to the main thread, where view changes must be made.
 */
package app.store.task;

import com.elvetec.appstore.ui.enhanced.MemoryCleanerActivity;

public final class ProgressUpdater implements Runnable {

    public final MemoryCleanerActivity activity;
    public final int progress;

    public ProgressUpdater(MemoryCleanerActivity activity, int progress) {

        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.activity.progressBar.setProgress(progress);
    }
}
