/*
 * Dispatches clicks on the memory cleaner screen by the type given at construction. Type 0 closes
 * the screen. Types 1 and 5 call cleanCache, and 2 and 6 call cleanApkFiles. Types 3 and 4 reset
 * the status and progress bar and queue a MemoryScanTask on the activity's executor. Any other
 * type does the same reset and queues a MemoryCleanTask for everything.
 */
package app.store.task;

import android.view.View;

import com.elvetec.appstore.ui.enhanced.MemoryCleanerActivity;

public final class MemoryCleanerClickListener implements View.OnClickListener {

    public final MemoryCleanerActivity activity;

    public final int type;

    public MemoryCleanerClickListener(MemoryCleanerActivity activity, int type) {

        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                // 返回
                this.activity.finish();
                return;
            }
            case 1: {
                // 清理缓存文件
                this.activity.cleanCache();
                return;
            }
            case 2: {
                // 清理APK文件
                this.activity.cleanApkFiles();
                return;
            }
            case 3: {
                // 清理临时文件
                MemoryCleanerActivity activity = this.activity;
                // Status, visibility and progress are reset here before the work is queued, so the
                // bar starts from 0 on every run.
                activity.statusText.setText("正在清理临时文件...");
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(0);
                // MemoryScanTask gets 5 here and 2 for system junk below; that task decides what
                // each value does.
                activity.executor.execute(new MemoryScanTask(activity, 5));
                return;
            }
            case 4: {
                // 清理系统垃圾
                MemoryCleanerActivity activity = this.activity;
                activity.statusText.setText("正在清理系统垃圾...");
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(0);
                activity.executor.execute(new MemoryScanTask(activity, 2));
                return;
            }
            case 5: {
                // 清理缓存文件
                this.activity.cleanCache();
                return;
            }
            case 6: {
                // 清理APK文件
                this.activity.cleanApkFiles();
                return;
            }
            // Reached for types above 6 and for negative types.
            default: {
// 清理所有垃圾
                MemoryCleanerActivity activity = this.activity;
                activity.statusText.setText("正在清理所有垃圾...");
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(0);

                // The one-element array is a mutable holder for a running total, handed to
                // MemoryCleanTask together with type 0.
                final long[] totalCleaned = new long[1];
                activity.executor.execute(new MemoryCleanTask(activity, totalCleaned, 0));
            }
        }
    }
}
