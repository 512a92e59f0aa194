/*
 * Handles a click on an app row's install button. An installed app or a pending download only gets
 * a toast. A saved APK is handed to AppInstallManager.installApk. Otherwise a download is started
 * through an InstallStateTracker and AppInstallManager.startDownload. AppInstallListener instances
 * built from this listener's adapter, app and row carry results back to the row.
 */
package app.store.list;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.app.bean.App;
import com.app.util.AppInstallManager;
import com.app.util.DownloadDialogRunnable;
import com.app.util.InstallStateTracker;
import com.elvetec.appstore.R;

import java.io.File;

import callback.DownloadCallback;

/**
 * 安装按钮点击监听类
 * 功能：处理应用安装按钮的点击事件，管理应用下载和安装流程
 */
public final class InstallClickListener implements View.OnClickListener {
    public final App app;
    public final AppListAdapter adapter;
    public final AppViewHolder viewHolder;
    /**
     * 构造方法
     */
    public InstallClickListener(AppListAdapter adapter, App app, AppViewHolder viewHolder) {
        this.adapter = adapter;
        this.app = app;
        this.viewHolder = viewHolder;
    }

    /**
     * 处理点击事件
     * 功能：已安装或正在下载时给出提示；APK已存在则开始安装，否则开始下载
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // The App's only field is used as the package name for the installed check.
        String packageName = this.app.only;
        View itemView = this.viewHolder.itemView;
        // The order of checks matters: installed wins over a pending download, and a pending
        // download wins over a saved APK. This matches the order in
        // AppListAdapter.bindInstallState.
        if (AppInstallManager.isPackageInstalled(packageName)) {
            Toast.makeText(itemView.getContext(),this.app.name + " 已安装", Toast.LENGTH_SHORT).show();
        } else if (AppInstallManager.getInstance().isDownloadPending(this.app.download)) {
            Toast.makeText(itemView.getContext(),this.app.name+" 正在下载中...", Toast.LENGTH_SHORT).show();
        } else {
            AppInstallManager manager = AppInstallManager.getInstance();
            String url = this.app.download;
            // The manager derives the APK path from the download URL. An existing file goes
            // straight to install with a listener built in (adapter, app, holder) order.
            if (new File(manager.getApkPath(url)).exists()) {
                Toast.makeText(itemView.getContext(),this.app.name + " 开始安装", Toast.LENGTH_SHORT).show();
                AppInstallManager.getInstance().installApk(itemView.getContext(),this.app.download,new AppInstallListener(this.adapter,this.app,this.viewHolder));
            } else {
                String downloadUrl = this.app.download;
                // With a null or empty URL only a toast is shown, and the button label is left as
                // it is.
                if (downloadUrl == null || downloadUrl.isEmpty()) {
                    Toast.makeText(itemView.getContext(), this.app.name + " 暂无下载链接", Toast.LENGTH_SHORT).show();
                } else {
                    Context ctx = itemView.getContext();
                    // A new tracker is built on each click, so the checks below read the state
                    // this tracker holds right after construction.
                    InstallStateTracker downloader = new InstallStateTracker(ctx);
                    String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                    String safeName = this.app.name.replaceAll("[^a-zA-Z0-9.-]", "_");
                    // The tracker's callback uses the AppInstallListener constructor that takes
                    // (adapter, holder, app), not the order used for install.
                    downloader.callback = new AppInstallListener(this.adapter,this.viewHolder,this.app);
                    String appName = this.app.name;
                    String urlString = this.app.download;
                    // A request for the URL already being fetched is only logged. The button is
                    // still set to "下载中" below.
                    if (downloader.installing && urlString.equals(downloader.downloadUrl)) {
                        Log.d("EnhancedDownloadManager", "当前正在下载相同URL，跳过新下载请求: " + urlString);
                    } else {
                        if (downloader.installing) {
                            String previousUrl = downloader.downloadUrl;
                            if (previousUrl != null && !previousUrl.equals(urlString)) {
                                Log.d("EnhancedDownloadManager", "检测到新的下载请求，先取消之前的下载: " + downloader.downloadUrl);
                                // When the tracker is busy with a different URL, its pending
                                // download is cleared before the new URL is stored.
                                downloader.clearPending();
                            }
                        }
                        Log.d("EnhancedDownloadManager", "开始下载: " + appName + ", URL: " + urlString);
                        downloader.appName = appName;
                        downloader.downloadUrl = urlString;
                        downloader.installing = true;
                        // The tracker's main handler shows the download dialog (code 1) while
                        // AppInstallManager starts the transfer. DownloadCallback with code 8
                        // reports back through this same tracker.
                        downloader.mainHandler.post(new DownloadDialogRunnable(downloader, 1));
                        AppInstallManager.getInstance().startDownload(ctx, urlString, new DownloadCallback(8, downloader));
                    }
                    // The label is set right away for feedback. A later bindInstallState call
                    // replaces it with the state the manager reports.
                    this.viewHolder.installButton.setText("下载中");
                    this.viewHolder.installButton.setBackgroundResource(R.drawable.downloading_button_bg);
                }
            }
        }
    }
}
