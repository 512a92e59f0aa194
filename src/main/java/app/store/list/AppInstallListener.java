/*
 * Receives install callbacks for one app row and passes state changes to that row's UI. Start,
 * success and failure each log the app name and post an AppStatusUpdater with code 0, 1 or 2
 * through the row's Activity, so the view update runs on the UI thread whatever thread calls back.
 * Progress, download-complete and onSuccess(String) do nothing. If the row's view context is not
 * an Activity, the event is only logged.
 */
package app.store.list;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.app.bean.App;

/**
 * 实现com.app.util.InstallCallback接口，处理App安装事件。
 */
public final class AppInstallListener implements com.app.util.InstallCallback {
    public final AppListAdapter owner;
    public final App app;
    public final AppViewHolder holder;

    public AppInstallListener(AppListAdapter owner, App app, AppViewHolder holder) {
        this.owner = owner;
        this.app = app;
        this.holder = holder;
    }

    @Override
    public void onInstallStart() {
        // 安装过程开始
        Log.d("AppListAdapter", "收到onInstallStart回调: " + app.name);
        final AppViewHolder holderView = holder;
        View itemView = holderView.itemView;
        // Only an Activity offers runOnUiThread, so a view whose context is some other Context
        // gets no status update.
        if (itemView.getContext() instanceof Activity) {
            Activity activity = (Activity) itemView.getContext();
            final App app = this.app;
            final AppInstallListener self = this;
            // Code 0 marks the install start; failure posts 2 and success posts 1.
            activity.runOnUiThread(new AppStatusUpdater(0, app, self, holderView));
        }
    }

    @Override
    public void onProgress(int progress) {
        // 可根据需要显示进度
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onDownloadComplete() {
        // 可根据需要提示错误
    }

    @Override
    public void onInstallFailure() {
        // 安装失败
        Log.d("AppListAdapter", "收到onInstallFailure回调: " + this.app.name);

        AppViewHolder viewHolder = this.holder;
        View itemView = viewHolder.itemView;
        // Same Activity check as onInstallStart; without it the cast would throw for a
        // non-Activity context.
        if (itemView.getContext() instanceof Activity) {
            ((Activity) itemView.getContext())
                    .runOnUiThread(new AppStatusUpdater(2, this.app, this, viewHolder));
        }
    }

    @Override
    public void onInstallSuccess() {
        // 安装成功
        Log.d("AppListAdapter", "收到onInstallSuccess回调: " + app.name);
        Activity activity;

        AppViewHolder viewHolder = holder;
        View itemView = viewHolder.itemView;
        if (itemView.getContext() instanceof Activity) {
            activity = (Activity) itemView.getContext();
            AppStatusUpdater runnable = new AppStatusUpdater(1, app, this, viewHolder);
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Same fields as the first constructor with the holder and app arguments in the other order.
     */
    public AppInstallListener(AppListAdapter owner, AppViewHolder holder, App app) {
        this.owner = owner;
        this.holder = holder;
        this.app = app;
    }
}
