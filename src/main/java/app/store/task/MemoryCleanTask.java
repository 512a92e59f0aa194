/*
 * Performs a full cleanup in two stages that share a one-element array. Mode 0 runs four cleaning
 * steps in order: app cache, downloaded APKs, temp files in the public Downloads directory, then
 * thumbnails and logs. It adds each step's freed bytes into sizes[0] and reports progress 25, 50,
 * 75 and 100 through updateStatus. It then posts a mode 1 instance with the same array to the UI
 * thread. That instance reads the final total from the array, zeroes the activity's scanned
 * figures and labels, toasts the amount freed and disables the three clean buttons.
 */
package app.store.task;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.elvetec.appstore.ui.enhanced.MemoryCleanerActivity;

import java.io.File;

public final class MemoryCleanTask implements Runnable {
    public final int mode;
    public final MemoryCleanerActivity activity;
    // sizes[0] accumulates the total number of bytes freed
    public final long[] sizes;

    public MemoryCleanTask(MemoryCleanerActivity memoryCleanerActivity, long[] sizes, int mode) {this.mode = mode;this.activity = memoryCleanerActivity;this.sizes = sizes;
    }

    
    @Override
    public final void run() {
        long[] sizes = this.sizes;
        MemoryCleanerActivity memoryCleanerActivity = activity;
        switch (mode) {
            case 0:{
                // Example: if the steps free 1000, 200, 0 and 50 bytes, sizes[0] becomes 1000,
                // 1200, 1200 and 1250, and the toast reports 1250. The temp step adds 0 when the
                // Downloads directory is null or missing. The same array object is passed to the
                // UI-thread instance, so that instance sees the final sum.
                sizes[0] = 0;sizes[0] = memoryCleanerActivity.cleanAppCache();memoryCleanerActivity.updateStatus(25);sizes[0] = sizes[0] + MemoryCleanerActivity.cleanDownloadApks();memoryCleanerActivity.updateStatus(50);long totalCleaned = sizes[0];File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);long tempFilesSize = downloadDir != null && downloadDir.exists() ? MemoryCleanerActivity.deleteTempFiles(downloadDir) : 0;sizes[0] = totalCleaned + tempFilesSize;memoryCleanerActivity.updateStatus(75);totalCleaned = sizes[0];sizes[0] = totalCleaned + MemoryCleanerActivity.cleanThumbnailsAndLogs();memoryCleanerActivity.updateStatus(100);memoryCleanerActivity.runOnUiThread(new MemoryCleanTask(memoryCleanerActivity, sizes, 1)); break;
            }
            default:
                memoryCleanerActivity.progressBar.setVisibility(View.GONE);
                memoryCleanerActivity.statusText.setText("清理完成");

                // Zeroes the scanned figures so the screen no longer offers space that was just
                // freed. Only a new scan through MemoryScanTask mode 0 fills them again.
                memoryCleanerActivity.cacheCleanedSize = 0;
                memoryCleanerActivity.apkCleanedSize = 0;
                memoryCleanerActivity.tempCleanedSize = 0;
                memoryCleanerActivity.systemCleanedSize = 0;
                memoryCleanerActivity.totalCleanedSize = 0;

                memoryCleanerActivity.cacheSizeText.setText(MemoryCleanerActivity.formatSize(0));
                memoryCleanerActivity.apkSizeText.setText(MemoryCleanerActivity.formatSize(0));
                memoryCleanerActivity.tempSizeText.setText(MemoryCleanerActivity.formatSize(0));
                memoryCleanerActivity.systemSizeText.setText(MemoryCleanerActivity.formatSize(0));
                memoryCleanerActivity.totalSizeText.setText("可清理: " + MemoryCleanerActivity.formatSize(0));

                Toast.makeText(memoryCleanerActivity, "清理完成，共释放: " + MemoryCleanerActivity.formatSize(sizes[0]), Toast.LENGTH_SHORT).show();

                // All three buttons stay disabled until MemoryScanTask mode 1 enables them again
                // for categories with a nonzero size.
                memoryCleanerActivity.cleanCacheButton.setEnabled(false);
                memoryCleanerActivity.cleanApkButton.setEnabled(false);
                memoryCleanerActivity.cleanAllButton.setEnabled(false); break;
        }
    }
}
