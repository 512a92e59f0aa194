/*
 * Scans and deletes junk on device storage: app caches, installer packages, temporary and log
 * files, thumbnails. The activity gives its rows and buttons MemoryCleanerClickListener instances
 * with action codes. It starts work by submitting MemoryScanTask objects to a single-thread
 * executor, so scans and cleanups run off the main thread, one at a time, in the order they were
 * submitted. Background code reports back through updateStatus, which switches to the UI thread,
 * and the public size fields hold per-category byte totals that the helper classes can read. The
 * static helpers walk directory trees recursively, measuring or deleting files by extension and
 * summing the bytes actually freed.
 */
package com.elvetec.appstore.ui.enhanced;

import com.elvetec.appstore.ui.BaseActivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elvetec.appstore.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.store.task.ProgressUpdater;
import app.store.task.MemoryCleanerClickListener;
import app.store.task.MemoryScanTask;

public class MemoryCleanerActivity extends BaseActivity {
    /**
     * State code that startScan hands to MemoryScanTask; the two clean entry points pass 3 and 4
     * instead.
     */
    public static final int STATE_INITIAL = 0;

    // 清理大小统计
    public long cacheCleanedSize = 0;
    public long tempCleanedSize = 0;
    public long apkCleanedSize = 0;
    public long systemCleanedSize = 0;
    public long totalCleanedSize = 0;
    /**
     * One worker thread runs every scan and cleanup, so a cleanup clicked while a scan is running
     * waits until the scan finishes.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * View fields are public so the listener and task classes that receive this activity can reach
     * them; views may only be touched on the UI thread, which is why background work goes through
     * updateStatus.
     */
    public TextView totalSizeText;
    public LinearLayout cacheLayout;
    public TextView cacheSizeText;
    public LinearLayout apkLayout;
    public TextView apkSizeText;
    public LinearLayout tempLayout;
    public TextView tempSizeText;
    public LinearLayout systemLayout;
    public TextView systemSizeText;

    public ProgressBar progressBar;
    public TextView statusText;

    public Button cleanCacheButton;
    public Button cleanApkButton;
    public Button cleanAllButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_cleaner);

        // 初始化视图
        findViewById(R.id.back_button).setOnClickListener(new MemoryCleanerClickListener(this, 0));
        totalSizeText = findViewById(R.id.total_clean_size);

        cacheLayout = findViewById(R.id.cache_layout);
        cacheSizeText = findViewById(R.id.cache_size);

        apkLayout = findViewById(R.id.apk_layout);
        apkSizeText = findViewById(R.id.apk_size);

        tempLayout = findViewById(R.id.temp_layout);
        tempSizeText = findViewById(R.id.temp_size);

        systemLayout = findViewById(R.id.system_layout);
        systemSizeText = findViewById(R.id.system_size);

        progressBar  = findViewById(R.id.progress_bar);
        statusText = findViewById(R.id.status_text);

        cleanCacheButton = findViewById(R.id.clean_cache_button);
        cleanApkButton = findViewById(R.id.clean_apk_button);
        cleanAllButton = findViewById(R.id.clean_all_button);

        // 设置监听器
        cacheLayout.setOnClickListener(new MemoryCleanerClickListener(this, 1));
        apkLayout.setOnClickListener(new MemoryCleanerClickListener(this, 2));
        tempLayout.setOnClickListener(new MemoryCleanerClickListener(this, 3));
        systemLayout.setOnClickListener(new MemoryCleanerClickListener(this, 4));

        cleanCacheButton.setOnClickListener(new MemoryCleanerClickListener(this, 5));
        cleanApkButton.setOnClickListener(new MemoryCleanerClickListener(this, 6));
        cleanAllButton.setOnClickListener(new MemoryCleanerClickListener(this, 7));

        // 检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ 使用不同的权限模型
            startScan();
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1001 must match the check in onRequestPermissionsResult, or the scan
            // never starts after the user grants access.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        } else {
            startScan();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdown lets the running or already queued task finish but makes the executor
            // reject any task submitted afterwards.
            executor.shutdown();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Only the first result, READ_EXTERNAL_STORAGE, is checked; an empty array, which
            // Android delivers when the request is interrupted, leads to the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                Toast.makeText(this, "需要存储权限才能清理文件", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void startScan() {
        // Resets the progress UI before queuing; it runs on the UI thread when called from
        // onCreate or the permission callback.
        statusText.setText("正在扫描...");
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        // 扫描任务在后台线程中执行
        MemoryScanTask scanTask = new MemoryScanTask(this, STATE_INITIAL);
        executor.execute(scanTask);
    }

    // 在主线程更新UI状态
    public final void updateStatus(int state) {
        // Callable from the executor thread: runOnUiThread runs the ProgressUpdater at once when
        // already on the UI thread, otherwise posts it to the main queue.
        runOnUiThread(new ProgressUpdater(this, state));
    }

    // 清理系统垃圾（缩略图+日志）并返回释放的大小
    public static long cleanThumbnailsAndLogs() {
        // Sums what clearDirectory frees under two fixed folders of primary external storage; a
        // missing folder adds 0, and each folder is itself removed once emptied.
        long total = 0;

        // 系统缩略图
        File thumbnails = new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails");
        if (thumbnails.exists()) {
            total += clearDirectory(thumbnails);
        }

        // 日志文件
        File logs = new File(Environment.getExternalStorageDirectory(), "Logs");
        if (logs.exists()) {
            total += clearDirectory(logs);
        }
        return total;
    }

    // 清理应用缓存并返回释放的大小
    public final long cleanAppCache() {
        // Frees this app's internal and external cache, then every cache folder under Android/data
        // that this process can list; each clearDirectory call also removes the cache folder
        // itself if it ends up empty.
        long total = 0;

        // 应用自己的缓存目录
        File cacheDir = getCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            total += clearDirectory(cacheDir);
        }

        // 应用的外部缓存目录
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null && externalCacheDir.exists()) {
            total += clearDirectory(externalCacheDir);
        }

        // 获取外部存储的应用缓存
        File externalDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
        // listFiles can still return null after canRead passes, hence the separate null check.
        if (externalDir.exists() && externalDir.canRead()) {
            File[] appDirs = externalDir.listFiles();
            if (appDirs != null) {
                for (File appDir : appDirs) {
                    if (appDir.isDirectory()) {
                        File cacheInAppDir = new File(appDir, "cache");
                        if (cacheInAppDir.exists()) {
                            total += clearDirectory(cacheInAppDir);
                        }
                    }
                }
            }
        }

        return total;
    }

    // 清理APK安装包
    public final void cleanApkFiles() {
        // Queues MemoryScanTask with state 4 behind any work already on the executor; it touches
        // views, so call it on the UI thread.
        statusText.setText("正在清理APK文件...");
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        // 后台线程清理APK文件
        MemoryScanTask cleanApkTask = new MemoryScanTask(this, 4);
        executor.execute(cleanApkTask);
    }

    // 清理应用缓存
    public final void cleanCache() {
        // Same pattern as cleanApkFiles, with state 3.
        statusText.setText("正在清理缓存...");
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        // 后台线程执行清理缓存
        MemoryScanTask cleanCacheTask = new MemoryScanTask(this, 3);
        executor.execute(cleanCacheTask);
    }

    // 计算目录大小
    public static long getDirectorySize(File dir) {
        long size = 0;
        // listFiles returns null for a plain file or an unreadable folder, so passing a file
        // yields 0 rather than its length.
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                size += getDirectorySize(file);
            } else {
                // length() counts content bytes, not disk blocks, so small files are under-counted
                // against real disk use.
                size += file.length();
            }
        }

        return size;
    }

    // 计算APK文件总大小
    public static long getApkFilesSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                size += getApkFilesSize(file);
            } else {
                // toLowerCase makes names like Game.APK match too.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".apk") || name.endsWith(".xapk") || name.endsWith(".apks")) {
                    size += file.length();
                }
            }
        }

        return size;
    }

    // 清理下载目录中的APK文件并返回释放的大小
    public static long cleanDownloadApks() {
        long total = 0;

        // Android 标准下载目录
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // This usually resolves to the same folder as the Download path below; files removed in
        // the first pass are gone before the second, so no byte is counted twice.
        if (downloads != null && downloads.exists()) {
            total += deleteApkFiles(downloads);
        }

        // 可能存在的traditional Download路径
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        if (download.exists()) {
            total += deleteApkFiles(download);
        }

        // 应用数据目录中的APK
        File androidData = new File(Environment.getExternalStorageDirectory(), "Android/data");
        if (androidData.exists()) {
            // Walks the whole Android/data tree, deleting installer files in any app folder that
            // can be listed.
            total += deleteApkFiles(androidData);
        }

        return total;
    }

    // 递归计算临时文件总大小
    public static long sumTempFilesSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                size += sumTempFilesSize(file);
            } else {
                String name = file.getName().toLowerCase();
                // Uses the same four extensions as deleteTempFiles, so the size reported here is
                // what that method would try to delete.
                if (name.endsWith(".tmp") ||
                        name.endsWith(".temp") ||
                        name.endsWith(".log") ||
                        name.endsWith(".cache")) {
                    size += file.length();
                }
            }
        }

        return size;
    }

    // 计算各应用缓存目录大小
    public static long sumAppCacheDirs(File dir) {
        // Looks one level down: for each child folder X, counts X/cache plus any other direct
        // subfolder of X whose name contains "cache" or "Cache". Example: X/cache of 10 B and
        // X/imageCache of 5 B give 15; X/files/cache is not counted. The equals test keeps X/cache
        // from being counted twice.
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // 直接计算 app-xxx/cache 目录的大小
                File cacheDir = new File(file, "cache");
                if (cacheDir.exists()) {
                    size += getDirectorySize(cacheDir);
                }
                // 查找名称含 cache 的子目录
                File[] cacheSubDirs = file.listFiles();
                if (cacheSubDirs != null) {
                    for (File subDir : cacheSubDirs) {
                        if (subDir.isDirectory() && !subDir.equals(cacheDir) && (subDir.getName().contains("cache") || subDir.getName().contains("Cache"))) {
                            size += getDirectorySize(subDir);
                        }
                    }
                }
            }
        }
        return size;
    }

    // 清理指定目录并返回释放的大小
    public static long clearDirectory(File dir) {
        long cleanedSize = 0;

        File[] files = dir.listFiles();
        // A null listing means a plain file, a missing path or an unreadable folder; it is deleted
        // as a single entry, so an unlistable folder usually returns 0.
        if (files == null) {
            long size = dir.length();
            if (dir.delete()) {
                cleanedSize += size;
            }
            return cleanedSize;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                cleanedSize += clearDirectory(file);
            } else {
                // The length is read before deleting because a deleted file reports 0; only
                // successful deletes are counted.
                long fileSize = file.length();
                if (file.delete()) {
                    cleanedSize += fileSize;
                }
            }
        }

        // The result is ignored: a folder that still holds undeletable entries stays, and a
        // folder's own length is never added.
        dir.delete();
        return cleanedSize;
    }

    // 删除临时文件
    public static long deleteTempFiles(File dir) {
        long cleanedSize = 0;

        // Unlike clearDirectory, only matching files are removed and every folder is left in
        // place.
        File[] files = dir.listFiles();
        if (files == null) {
            return cleanedSize;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                cleanedSize += deleteTempFiles(file);
            } else {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".tmp") ||
                        name.endsWith(".temp") ||
                        name.endsWith(".log") ||
                        name.endsWith(".cache")) {
                    long fileSize = file.length();
                    if (file.delete()) {
                        cleanedSize += fileSize;
                    }
                }
            }
        }

        return cleanedSize;
    }

    // 删除APK文件
    public static long deleteApkFiles(File dir) {
        long cleanedSize = 0;

        File[] files = dir.listFiles();
        if (files == null) {
            return cleanedSize;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                cleanedSize += deleteApkFiles(file);
            } else {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".apk") ||
                        name.endsWith(".xapk") ||
                        name.endsWith(".apks")) {
                    long fileSize = file.length();
                    if (file.delete()) {
                        cleanedSize += fileSize;
                    }
                }
            }
        }

        return cleanedSize;
    }

    // 格式化大小
    public static String formatSize(long size) {
        // Binary units with one decimal: 1023 gives "1023 B", 1536 gives "1.5 KB", 5242880 gives
        // "5.0 MB". String.format uses the default locale, so the decimal mark may be a comma.
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024 * 1024) {
            return String.format("%.1f KB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.1f MB", size / (1024.0 * 1024));
        } else {
            return String.format("%.1f GB", size / (1024.0 * 1024 * 1024));
        }
    }
}
