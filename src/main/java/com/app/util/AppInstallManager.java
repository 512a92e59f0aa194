/*
 * Tracks app package downloads and installs, keyed by download URL, in three maps: download
 * requests, installing flags and pending package names. startDownload registers an InstallRequest
 * and enqueues an OkHttp call on DownloadState.client whose DownloadJob writes into
 * Downloads/AppStore as "downloading_<md5>.apk". getApkPath names the final "<md5>.apk" in the
 * same folder. installApk checks that file, marks the URL as installing and runs SmartInstallTask
 * on a new thread. clearInstallState resets all tracking for a URL, after which the URL can be
 * downloaded again.
 */
package com.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.app.base.MyApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;

import download.DownloadJob;
import download.DownloadState;
import okhttp3.Request;
import progress.DownloadProgressListener;

public final class AppInstallManager {
    /**
     * Drops the URL from all three maps, so afterwards isInstalling, isDownloadComplete and
     * isDownloadPending all return false and startDownload accepts the URL again;
     * InstallMonitorTask calls this when the package shows up or monitoring times out.
     */
    public void clearInstallState(String url) {
        installStates.remove(url);
        pendingPackageNames.remove(url);
        downloadTasks.remove(url);
        Log.d("AppDetailDownloadManager", "强制清除安装状态: " + url);
    }
    /**
     * Created lazily by getInstance.
     */
    public static AppInstallManager instance;
    /**
     * Presence of a URL here makes startDownload return early, whether that download is still
     * running or already finished.
     */
    public final HashMap<String, InstallRequest> downloadTasks = new HashMap<String, InstallRequest>();
    public final HashMap<String, Boolean> installStates = new HashMap<>();
    public final HashMap<String, String> pendingPackageNames = new HashMap<>();
    /**
     * Uppercase table used by md5Hex, so each hash becomes 32 uppercase hex characters.
     */
    public final char[] hexDigits;

    static {
        // Runs once, when the class is initialized, so the receiver's listener is set before
        // getInstance or the constructor can return.
        PackageInstallReceiver.installListener = new InstallStatusListener();
    }

    public AppInstallManager() {
        this.hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }
    /**
     * Needs a tracked task whose state exists and is finished; isDownloadPending is the other case
     * for a tracked URL (no state yet, or unfinished), and both are false for an untracked URL.
     */
    public boolean isDownloadComplete(String url) {
        InstallRequest task = downloadTasks.get(url);
        return task != null && (task.downloadState != null && task.downloadState.finished);
    }
    public boolean isDownloadPending(String url) {
        InstallRequest task = downloadTasks.get(url);
        return task != null && (task.downloadState == null || !task.downloadState.finished);
    }
    public boolean isInstalling(String url) {
        // A URL never passed to setInstalling has no entry, and the null check treats it as not
        // installing.
        Boolean installing = installStates.get(url);
        return installing != null && installing;
    }
    public void setInstalling(String url, boolean installing) {
        installStates.put(url, installing);
    }
    public static boolean isPackageInstalled(String packageName) {
        try {
            // getApplicationInfo throws when the package is not installed; that, like any other
            // throwable, is caught and reported as false.
            MyApplication.context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }
    /**
     * The same URL always maps to the same file, e.g. Downloads/AppStore/<32 hex chars>.apk; the
     * folder is created as a side effect if missing.
     */
    public String getApkPath(String url) {
        StringBuilder apkPath = new StringBuilder();
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File apkDir = new File(downloadsDir, "AppStore");
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        apkPath.append(apkDir.getAbsolutePath()).append("/")
                .append(md5Hex(url)).append(".apk");

        return apkPath.toString();
    }

    public static AppInstallManager getInstance() {
        if (instance == null) {
            instance = new AppInstallManager();
        }
        return instance;
    }

    public void installApk(Context context, String url, InstallCallback listener) {
        String apkPath = getApkPath(url);
        File apkFile = new File(apkPath);
        // A missing file only shows a toast: the installing flag is left unchanged and the
        // callback is not called.
        if (!apkFile.exists()) {
            Toast.makeText(context, "APK文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the thread starts, so isInstalling is already true while SmartInstallTask
        // runs.
        setInstalling(url, true);
        // 使用智能安装方式
        new Thread(new SmartInstallTask(this, apkPath, context, listener, url)).start();
    }
    public void startDownload(Context context, String url, InstallCallback listener) {
        InstallRequest existingTask = downloadTasks.get(url);
        // Repeat calls for a tracked URL are ignored silently, without storing the new listener.
        if (existingTask != null) {
            return;
        }
        InstallRequest newTask = new InstallRequest(this, url);
        newTask.context = context;
        newTask.callback = listener;
        // Registered before the network call is enqueued, so a second call arriving during setup
        // finds the entry and returns.
        downloadTasks.put(url, newTask);
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File apkDir = new File(downloadsDir, "AppStore");
        if (!apkDir.exists()) {
            apkDir.mkdirs();
        }
        String savePath = apkDir.getAbsolutePath();
        String saveName = "downloading_" + md5Hex(url) + ".apk";
        // Created before DownloadJob gets it, so isDownloadPending is already true while the
        // request is queued.
        newTask.downloadState = new DownloadState();

        DownloadProgressListener progressListener =
                new DownloadProgressListener(newTask, savePath, saveName, 5);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        DownloadState.client.newCall(request).enqueue(
                new DownloadJob(newTask.downloadState, progressListener, savePath, saveName));
    }
    public static void startSystemInstaller(Context context, String packagePath) {
        try {
            File packageFile = new File(packagePath);
            if (!packageFile.exists()) {
                Log.e("SystemInstaller", "APK文件不存在: " + packagePath);
                return;
            }
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", packageFile);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                installIntent.setDataAndType(Uri.fromFile(packageFile), "application/vnd.android.package-archive");
            }
            if (context != null) {
                context.startActivity(installIntent);
                Log.d("SystemInstaller", "系统安装器已启动: " + packagePath);
            }
        } catch (Exception e) {
            Log.e("SystemInstaller", "启动系统安装器失败: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void openInstalledApp(Context context, String apkPath) {
        Log.d("SmartInstall", "========== 准备打开应用 ==========");
        Log.d("SmartInstall", "APK路径: " + apkPath);

        try {
            // The package name is read from the package file itself; a null or empty result skips
            // launching.
            String packageName = RootManager.getPackageNameFromApk(apkPath);
            Log.d("SmartInstall", "获取到包名: " + packageName);

            if (packageName != null && !packageName.isEmpty()) {
                PackageManager pm = context.getPackageManager();
                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);

                Log.d("SmartInstall", "LaunchIntent: " +
                        (launchIntent != null ? "存在" : "null"));

                if (launchIntent != null) {
                    // NEW_TASK lets a non-Activity context start the launcher activity.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                    Log.d("SmartInstall", "✅ 成功打开应用: " + packageName);
                } else {
                    Log.w("SmartInstall", "❌ 无法找到应用的启动Intent: " + packageName);
                }
            } else {
                Log.e("SmartInstall", "❌ 包名为空，无法打开应用");
            }
        } catch (Exception e) {
            Log.e("SmartInstall", "❌ 打开应用异常: " + e.getMessage());
            e.printStackTrace();
        }

        Log.d("SmartInstall", "========== openInstalledApp 结束 ==========");
    }
    /**
     * Returns an empty string if MD5 is unavailable; otherwise two hex characters per digest byte,
     * 16 bytes giving 32 characters.
     */
    public String md5Hex(String text) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            hash = digest.digest();
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (int i = 0; i < hash.length; i++) {
            // Masking before the shift keeps negative bytes in range: byte 0x3C gives '3' then
            // 'C', and byte -1 (0xFF) gives 'F' then 'F'.
            sb.append(hexDigits[(hash[i] & 0xF0) >>> 4]);
            sb.append(hexDigits[hash[i] & 0x0F]);
        }
        return sb.toString();
    }
}
