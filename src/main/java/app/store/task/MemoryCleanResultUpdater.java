/*
 * Runs after a cleanup pass to update MemoryCleanerActivity. The type selects the category just
 * cleaned: 0 for APK files, 1 for system junk, 2 for cache and any other value for temporary
 * files. Each case hides the progress bar, subtracts cleanedSize from that category's remaining
 * size and from the total, and redraws both labels. It then shows a toast with the amount and sets
 * buttons from what remains. Because it changes views, it has to run on the main thread.
 */
package app.store.task;

import android.view.View;
import android.widget.Toast;

import com.elvetec.appstore.ui.enhanced.MemoryCleanerActivity;

public final class MemoryCleanResultUpdater implements Runnable {

    public final MemoryCleanerActivity activity;
    /**
     * Amount removed by the finished pass; it is subtracted from the activity's remaining
     * counters.
     */
    public final long cleanedSize;

    public final int type;

    public MemoryCleanResultUpdater(MemoryCleanerActivity activity, long cleanedSize, int type) {

        this.type = type;
        this.activity = activity;
        this.cleanedSize = cleanedSize;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                // 更新UI
                MemoryCleanerActivity activity = this.activity;
                activity.progressBar.setVisibility(View.GONE);
                activity.statusText.setText("清理完成");

                // 更新大小
                activity.apkCleanedSize -= cleanedSize;
                activity.totalCleanedSize -= cleanedSize;

                // 更新显示
                activity.apkSizeText.setText(activity.formatSize(activity.apkCleanedSize));
                activity.totalSizeText.setText("可清理: " + activity.formatSize(activity.totalCleanedSize));

                Toast.makeText(activity, "APK文件清理完成: " + activity.formatSize(cleanedSize), Toast.LENGTH_SHORT).show();

                // 如果还有APK文件，继续允许清理
                activity.cleanApkButton.setEnabled(activity.apkCleanedSize > 0);
                activity.cleanAllButton.setEnabled(activity.totalCleanedSize > 0);
                return;
            }
            case 1: {
                // 更新UI
                MemoryCleanerActivity activity = this.activity;
                activity.progressBar.setVisibility(View.GONE);
                activity.statusText.setText("清理完成");

                // 更新大小
                activity.systemCleanedSize -= cleanedSize;
                activity.totalCleanedSize -= cleanedSize;

                // 更新显示
                activity.systemSizeText.setText(activity.formatSize(activity.systemCleanedSize));
                activity.totalSizeText.setText("可清理: " + activity.formatSize(activity.totalCleanedSize));

                Toast.makeText(activity, "系统垃圾清理完成: " + activity.formatSize(cleanedSize), Toast.LENGTH_SHORT).show();

                // Only clean-all is set here; the system junk button is left in whatever state the
                // activity gave it.
                activity.cleanAllButton.setEnabled(activity.totalCleanedSize > 0);
                return;
            }
            case 2: {
// 更新UI
                MemoryCleanerActivity activity = this.activity;
                activity.progressBar.setVisibility(View.GONE);
                activity.statusText.setText("清理完成");

                // 更新大小
                activity.cacheCleanedSize -= cleanedSize;
                activity.totalCleanedSize -= cleanedSize;

                // 更新显示
                activity.cacheSizeText.setText(activity.formatSize(activity.cacheCleanedSize));
                activity.totalSizeText.setText("可清理: " + activity.formatSize(activity.totalCleanedSize));

                Toast.makeText(activity, "缓存清理完成: " + activity.formatSize(cleanedSize), Toast.LENGTH_SHORT).show();

                // 如果还有缓存，继续允许清理
                activity.cleanCacheButton.setEnabled(activity.cacheCleanedSize > 0);
                activity.cleanAllButton.setEnabled(activity.totalCleanedSize > 0);
                return;
            }
            // Any type other than 0, 1 or 2 is treated as temporary files.
            default: {
// 更新UI
                MemoryCleanerActivity activity = this.activity;
                activity.progressBar.setVisibility(View.GONE);
                activity.statusText.setText("清理完成");

                // 更新大小
                activity.tempCleanedSize -= cleanedSize;
                activity.totalCleanedSize -= cleanedSize;

                // 更新显示
                activity.tempSizeText.setText(activity.formatSize(activity.tempCleanedSize));
                activity.totalSizeText.setText("可清理: " + activity.formatSize(activity.totalCleanedSize));

                Toast.makeText(activity, "临时文件清理完成: " + activity.formatSize(cleanedSize), Toast.LENGTH_SHORT).show();

                // As with system junk, only clean-all is set here.
                activity.cleanAllButton.setEnabled(activity.totalCleanedSize > 0);
            }
        }
    }
}
