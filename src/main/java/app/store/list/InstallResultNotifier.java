/*
 * Reports a download or install result for one app row with a toast, then recomputes the button
 * with AppListAdapter.bindInstallState. Action 0 is download failure, 1 is install success, 2 is
 * install failure, and any other value is treated as a cancelled download. Unlike
 * AppStatusUpdater's refresh, there is no tag check, so the row is recomputed for this App even if
 * it now shows another app.
 */
package app.store.list;

import android.widget.Toast;

import com.app.bean.App;

/**
 * 下载与安装结果通知器
 * 功能：提示下载或安装结果，并刷新安装按钮状态
 */
public final class InstallResultNotifier implements Runnable {
    public final App app;
    public final AppInstallListener callback;
    public final AppViewHolder viewHolder;
    public final int action;

    /**
     * 构造方法
     */
    public InstallResultNotifier(int type, App app, AppInstallListener callback, AppViewHolder viewHolder) {
        this.action = type;
        this.callback = callback;
        this.viewHolder = viewHolder;
        this.app = app;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // Each case only changes the toast text. The button itself comes from the
                // manager's state and the APK file, not from the action code.
                Toast.makeText(viewHolder.itemView.getContext(), app.name + " 下载失败: 下载失败", Toast.LENGTH_SHORT).show();
                AppListAdapter.bindInstallState(viewHolder, app);
                break;
            case 1:
                Toast.makeText(viewHolder.itemView.getContext(), app.name + " 安装成功", Toast.LENGTH_SHORT).show();
                AppListAdapter.bindInstallState(viewHolder, app);
                break;
            case 2:
                Toast.makeText(viewHolder.itemView.getContext(), app.name + " 安装失败", Toast.LENGTH_SHORT).show();
                AppListAdapter.bindInstallState(viewHolder, app);
                break;
            default:
                Toast.makeText(viewHolder.itemView.getContext(), app.name + " 下载已取消", Toast.LENGTH_SHORT).show();
                AppListAdapter.bindInstallState(viewHolder, app);
                // A cancelled download normally leaves no pending record and no saved APK, so the
                // button usually returns to "下载".
                break;
        }
    }
}
