/*
 * Drives the scan and the single-category cleans of MemoryCleanerActivity, one mode per instance.
 * Mode 0 measures four categories: caches, APKs plus download leftovers, temp files, and
 * thumbnails with logs. It stores each into the activity's size fields while reporting progress
 * from 20 to 100, then sums them into totalCleanedSize and posts mode 1 to the UI thread. Mode 1
 * shows the figures and enables each clean button only when its size is above zero. Modes 2, 3 and
 * 4 and the default each run one clean, set progress to 100, and post a MemoryCleanResultUpdater
 * with the bytes freed and a result code.
 */
package app.store.task;

import android.os.Environment;
import android.view.View;

import com.elvetec.appstore.ui.enhanced.MemoryCleanerActivity;

import java.io.File;

public final class MemoryScanTask implements Runnable {
    public final int mode;
    public final MemoryCleanerActivity activity;

    public MemoryScanTask(MemoryCleanerActivity memoryCleanerActivity, int mode) {this.mode = mode;this.activity = memoryCleanerActivity;
    }

    @Override
    public final void run() {
        MemoryCleanerActivity memoryCleanerActivity = activity;
        switch (mode) {
            case 0:{
                long totalCacheSize = 0;

                File cacheDir = memoryCleanerActivity.getCacheDir();
                if (cacheDir != null && cacheDir.exists()) {
                    totalCacheSize += MemoryCleanerActivity.getDirectorySize(cacheDir);
                }

                File externalCacheDir = memoryCleanerActivity.getExternalCacheDir();
                if (externalCacheDir != null && externalCacheDir.exists()) {
                    totalCacheSize += MemoryCleanerActivity.getDirectorySize(externalCacheDir);
                }

                // Where /data/data cannot be read, the check skips it and this term adds 0 to the
                // cache total.
                File dataCacheDir = new File("/data/data");
                if (dataCacheDir.exists() && dataCacheDir.canRead()) {
                    totalCacheSize += MemoryCleanerActivity.sumAppCacheDirs(dataCacheDir);
                }

                File androidDataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
                if (androidDataDir.exists() && androidDataDir.canRead()) {
                    totalCacheSize += MemoryCleanerActivity.sumAppCacheDirs(androidDataDir);
                    // 本应用的外部缓存目录已在上面计算过
                    if (externalCacheDir != null && androidDataDir.equals(externalCacheDir.getParentFile().getParentFile())) {
                        // The condition holds when the app's own external cache sits two levels
                        // below Android/data, as in Android/data/<package>/cache. Its size is then
                        // taken back out once.
                        totalCacheSize -= MemoryCleanerActivity.getDirectorySize(externalCacheDir);
                    }
                }

                memoryCleanerActivity.cacheCleanedSize = totalCacheSize;
                memoryCleanerActivity.updateStatus(20);

                long totalApkSize = 0;

                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (downloadDir != null && downloadDir.exists()) {
                    totalApkSize += MemoryCleanerActivity.getApkFilesSize(downloadDir);
                }

                File tempDownloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
                // Skips the literal Download folder when it is the same path as the public
                // Downloads directory, so the same APKs are not summed twice.
                if (tempDownloadDir.exists() && !tempDownloadDir.equals(downloadDir)) {
                    totalApkSize += MemoryCleanerActivity.getApkFilesSize(tempDownloadDir);
                }

                File androidDataDirForApks = new File(Environment.getExternalStorageDirectory(), "Android/data");
                if (androidDataDirForApks.exists()) {
                    // APK files under Android/data also count toward this category.
                    totalApkSize += MemoryCleanerActivity.getApkFilesSize(androidDataDirForApks);
                }

                memoryCleanerActivity.apkCleanedSize = totalApkSize;
                memoryCleanerActivity.updateStatus(40);

                long totalTempSize = 0;

                // Temp size looks only at the public Downloads directory. This is the same
                // directory that deleteTempFiles clears in the default mode and in
                // MemoryCleanTask.
                File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (downloads != null && downloads.exists()) {
                    totalTempSize += MemoryCleanerActivity.sumTempFilesSize(downloads);
                }

                memoryCleanerActivity.tempCleanedSize = totalTempSize;
                memoryCleanerActivity.updateStatus(60);

                long totalSystemSize = 0;

                // Thumbnails and logs make up the system category. Each folder on external storage
                // counts only when it exists.
                File thumbnailDir = new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails");
                if (thumbnailDir.exists()) {
                    totalSystemSize += MemoryCleanerActivity.getDirectorySize(thumbnailDir);
                }

                File logsDir = new File(Environment.getExternalStorageDirectory(), "Logs");
                if (logsDir.exists()) {
                    totalSystemSize += MemoryCleanerActivity.getDirectorySize(logsDir);
                }

                memoryCleanerActivity.systemCleanedSize = totalSystemSize;
                memoryCleanerActivity.updateStatus(80);

                // Starts from the APK figure stored at progress 40. It then adds Downloads
                // subfolders whose lowercase names contain download, temp, cache or tmp. For
                // example, "TempFiles" and "My_Cache" match, while "Music" does not.
                long totalInstallPackageSize = memoryCleanerActivity.apkCleanedSize;

                long downloadApkSize = 0;

                File publicDownloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (publicDownloadDir != null && publicDownloadDir.exists()) {
                    File[] entries = publicDownloadDir.listFiles();
                    if (entries != null) {
                        for (File entry : entries) {
                            // Only subdirectories are measured here. Plain files directly in
                            // Downloads are left to the APK and temp counts above.
                            if (entry.isDirectory()) {
                                String dirName = entry.getName().toLowerCase();
                                if (dirName.contains("download") || dirName.contains("temp") ||
                                        dirName.contains("cache") || dirName.contains("tmp")) {
                                    downloadApkSize += MemoryCleanerActivity.getDirectorySize(entry);
                                }
                            }
                        }
                    }
                }
                // Overwrites apkCleanedSize with the combined value, so the APK figure shown in
                // mode 1 includes these folders.
                memoryCleanerActivity.apkCleanedSize = totalInstallPackageSize + downloadApkSize;
                memoryCleanerActivity.updateStatus(100);

                // Example: cache 4000, APK 1500, temp 200 and system 300 give a total of 6000,
                // shown as the cleanable amount.
                memoryCleanerActivity.totalCleanedSize = memoryCleanerActivity.cacheCleanedSize +
                        memoryCleanerActivity.apkCleanedSize + memoryCleanerActivity.tempCleanedSize + memoryCleanerActivity.systemCleanedSize;

                memoryCleanerActivity.runOnUiThread(new MemoryScanTask(memoryCleanerActivity, 1));
                break;
            }
                        case 1:
                memoryCleanerActivity.progressBar.setVisibility(View.GONE);
                memoryCleanerActivity.statusText.setText("扫描完成");

                memoryCleanerActivity.cacheSizeText.setText(MemoryCleanerActivity.formatSize(memoryCleanerActivity.cacheCleanedSize));
                memoryCleanerActivity.apkSizeText.setText(MemoryCleanerActivity.formatSize(memoryCleanerActivity.apkCleanedSize));
                memoryCleanerActivity.tempSizeText.setText(MemoryCleanerActivity.formatSize(memoryCleanerActivity.tempCleanedSize));
                memoryCleanerActivity.systemSizeText.setText(MemoryCleanerActivity.formatSize(memoryCleanerActivity.systemCleanedSize));

                memoryCleanerActivity.totalSizeText.setText("可清理: " + MemoryCleanerActivity.formatSize(memoryCleanerActivity.totalCleanedSize));

                // A category with zero bytes keeps its button disabled. The clean-all button
                // follows the total, so it is enabled when any category found something.
                memoryCleanerActivity.cleanCacheButton.setEnabled(memoryCleanerActivity.cacheCleanedSize > 0);
                memoryCleanerActivity.cleanApkButton.setEnabled(memoryCleanerActivity.apkCleanedSize > 0);
                memoryCleanerActivity.cleanAllButton.setEnabled(memoryCleanerActivity.totalCleanedSize > 0);
                break;
            // Cleans thumbnails and logs and reports the result with code 1.
            case 2:{
                long cleaned = MemoryCleanerActivity.cleanThumbnailsAndLogs();
                memoryCleanerActivity.updateStatus(100);
                memoryCleanerActivity.runOnUiThread(new MemoryCleanResultUpdater(memoryCleanerActivity, cleaned, 1)); break;
            }
            // Cleans app caches and reports the result with code 2.
            case 3:{
                long cleaned = memoryCleanerActivity.cleanAppCache();
                memoryCleanerActivity.updateStatus(100);
                memoryCleanerActivity.runOnUiThread(new MemoryCleanResultUpdater(memoryCleanerActivity, cleaned, 2)); break;
            }
            // Deletes downloaded APKs and reports the result with code 0.
            case 4:{
                long cleaned = MemoryCleanerActivity.cleanDownloadApks();
                memoryCleanerActivity.updateStatus(100);
                memoryCleanerActivity.runOnUiThread(new MemoryCleanResultUpdater(memoryCleanerActivity, cleaned, 0)); break;
            }
            // Handles every mode above 4 as well as any negative one. It deletes temp files in the
            // public Downloads directory and reports the result with code 3.
            default:{
                long cleaned = 0;
                File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (downloads != null && downloads.exists()) {
                    cleaned = MemoryCleanerActivity.deleteTempFiles(downloads);
                }
                memoryCleanerActivity.updateStatus(100);
                memoryCleanerActivity.runOnUiThread(new MemoryCleanResultUpdater(memoryCleanerActivity, cleaned, 3)); break;
            }
        }
    }
}
