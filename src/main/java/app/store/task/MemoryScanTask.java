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

                File dataCacheDir = new File("/data/data");
                if (dataCacheDir.exists() && dataCacheDir.canRead()) {
                    totalCacheSize += MemoryCleanerActivity.getAppCacheSize(dataCacheDir);
                }

                File androidDataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
                if (androidDataDir.exists() && androidDataDir.canRead()) {
                    totalCacheSize += MemoryCleanerActivity.getAppCacheSize(androidDataDir);
                }

                memoryCleanerActivity.cacheSize = totalCacheSize;
                memoryCleanerActivity.updateProgress(20);

                long totalAppTrashSize = 0;

                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (downloadDir != null && downloadDir.exists()) {
                    totalAppTrashSize += MemoryCleanerActivity.getAppTrashSize(downloadDir);
                }

                File tempDownloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
                if (tempDownloadDir.exists()) {
                    totalAppTrashSize += MemoryCleanerActivity.getAppTrashSize(tempDownloadDir);
                }

                File androidDataDir2 = new File(Environment.getExternalStorageDirectory(), "Android/data");
                if (androidDataDir2.exists()) {
                    totalAppTrashSize += MemoryCleanerActivity.getAppTrashSize(androidDataDir2);
                }

                memoryCleanerActivity.appTrashSize = totalAppTrashSize;
                memoryCleanerActivity.updateProgress(40);

                long totalAdTrashSize = 0;

                File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (downloads != null && downloads.exists()) {
                    totalAdTrashSize += MemoryCleanerActivity.getAdTrashSize(downloads);
                }

                memoryCleanerActivity.adTrashSize = totalAdTrashSize;
                memoryCleanerActivity.updateProgress(60);

                long totalInvalidFileSize = 0;

                File thumbnailDir = new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails");
                if (thumbnailDir.exists()) {
                    totalInvalidFileSize += MemoryCleanerActivity.getDirectorySize(thumbnailDir);
                }

                File logsDir = new File(Environment.getExternalStorageDirectory(), "Logs");
                if (logsDir.exists()) {
                    totalInvalidFileSize += MemoryCleanerActivity.getDirectorySize(logsDir);
                }

                memoryCleanerActivity.invalidFileSize = totalInvalidFileSize;
                memoryCleanerActivity.updateProgress(80);

                long totalInstallPackageSize = memoryCleanerActivity.appTrashSize;

                long downloadApkSize = 0;

                File downloadApk = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (downloadApk != null && downloadApk.exists()) {
                    downloadApkSize += MemoryCleanerActivity.getAppTrashSize(downloadApk);

                    File[] apkFiles = downloadApk.listFiles();
                    if (apkFiles != null) {
                        for (File apkFile : apkFiles) {
                            if (apkFile.isDirectory()) {
                                String dirName = apkFile.getName().toLowerCase();
                                if (dirName.contains("download") || dirName.contains("temp") ||
                                        dirName.contains("cache") || dirName.contains("tmp")) {
                                    downloadApkSize += MemoryCleanerActivity.getDirectorySize(apkFile);
                                }
                            }
                        }
                    }
                }
                memoryCleanerActivity.appTrashSize = totalInstallPackageSize + downloadApkSize;
                memoryCleanerActivity.updateProgress(100);

                memoryCleanerActivity.cleanableSize = memoryCleanerActivity.cacheSize +
                        memoryCleanerActivity.appTrashSize + memoryCleanerActivity.adTrashSize + memoryCleanerActivity.invalidFileSize;

                memoryCleanerActivity.runOnUiThread(new MemoryScanTask(memoryCleanerActivity, 1));
                break;
            }
                        case 1:
                memoryCleanerActivity.progressView.setVisibility(View.GONE);
                memoryCleanerActivity.statusText.setText("扫描完成");

                memoryCleanerActivity.cacheSizeText.setText(MemoryCleanerActivity.formatSize(memoryCleanerActivity.cacheSize));
                memoryCleanerActivity.appTrashSizeText.setText(MemoryCleanerActivity.formatSize(memoryCleanerActivity.appTrashSize));
                memoryCleanerActivity.adTrashSizeText.setText(MemoryCleanerActivity.formatSize(memoryCleanerActivity.adTrashSize));
                memoryCleanerActivity.invalidFileSizeText.setText(MemoryCleanerActivity.formatSize(memoryCleanerActivity.invalidFileSize));

                memoryCleanerActivity.cleanableSizeText.setText("可清理: " + MemoryCleanerActivity.formatSize(memoryCleanerActivity.cleanableSize));

                memoryCleanerActivity.cleanCacheButton.setEnabled(memoryCleanerActivity.cacheSize > 0);
                memoryCleanerActivity.cleanAppTrashButton.setEnabled(memoryCleanerActivity.appTrashSize > 0);
                memoryCleanerActivity.cleanAllButton.setEnabled(memoryCleanerActivity.cleanableSize > 0);
                break;
            case 2:{
                long cleaned = MemoryCleanerActivity.cleanInvalidFiles();
                memoryCleanerActivity.updateProgress(100);
                memoryCleanerActivity.runOnUiThread(new MemoryCleanResultUpdater(memoryCleanerActivity, cleaned, 1)); break;
            }
            case 3:{
                long cleaned = memoryCleanerActivity.cleanCache();
                memoryCleanerActivity.updateProgress(100);
                memoryCleanerActivity.runOnUiThread(new MemoryCleanResultUpdater(memoryCleanerActivity, cleaned, 2)); break;
            }
            case 4:{
                long cleaned = MemoryCleanerActivity.cleanAppTrash();
                memoryCleanerActivity.updateProgress(100);
                memoryCleanerActivity.runOnUiThread(new MemoryCleanResultUpdater(memoryCleanerActivity, cleaned, 0)); break;
            }
            default:{
                long cleaned = 0;
                File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (downloads != null && downloads.exists()) {
                    cleaned = MemoryCleanerActivity.cleanAdTrash(downloads);
                }
                memoryCleanerActivity.updateProgress(100);
                memoryCleanerActivity.runOnUiThread(new MemoryCleanResultUpdater(memoryCleanerActivity, cleaned, 3)); break;
            }
        }
    }
}
