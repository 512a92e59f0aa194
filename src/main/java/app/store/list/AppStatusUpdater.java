/*
 * Runs one button update for an app row, picked by action: 0 shows installing, 1 shows installed
 * and disables the button, 2 shows failure, and any other value re-runs
 * AppListAdapter.bindInstallState. Cases 0, 1 and 2 also show a toast. Cases 0 and 1 then ask the
 * adapter held by the listener to redraw just this row. Case 2 schedules a second updater, built
 * with action 3, that recomputes the button after three seconds.
 */
package app.store.list;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.App;
import com.elvetec.appstore.R;

/**
 * 应用状态实时更新器
 * 功能：更新应用条目的安装按钮状态并给出提示，提供实时视觉反馈.
 */
public final class AppStatusUpdater implements Runnable {
    /**
     * Its owner field is the adapter told to redraw the row in cases 0 and 1.
     */
    public final AppInstallListener listener;
    public final App app;
    public final int action;
    public final AppViewHolder viewHolder;

    /**
     * 构造方法
     */
    public AppStatusUpdater(int type, App app, AppInstallListener listener, AppViewHolder viewHolder) {
        this.action = type;
        this.listener = listener;
        this.app = app;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                Log.d("AppListAdapter", "实时更新UI为安装中状态: " + app.name);
                viewHolder.installButton.setText("安装中");
                viewHolder.installButton.setBackgroundResource(R.drawable.installing_button_bg);
                Toast.makeText(viewHolder.itemView.getContext(), app.name + " 正在安装", Toast.LENGTH_SHORT).show();
                // 只通知当前ViewHolder更新，而不是整个列表
                int pos = viewHolder.getAdapterPosition();
                // The position is read when the runnable runs, not when it was posted, so it
                // follows the row's current place in the list. The App is passed as the change
                // payload.
                listener.owner.notifyItemChanged(pos, app);
                break;
            case 1:
                Log.d("AppListAdapter", "实时更新UI为已安装状态: " + app.name);
                viewHolder.installButton.setText("已安装");
                viewHolder.installButton.setBackgroundResource(R.drawable.installed_button_bg);
                viewHolder.installButton.setEnabled(false);
                Toast.makeText(viewHolder.itemView.getContext(), app.name + " 安装成功", Toast.LENGTH_SHORT).show();
                // 只通知当前ViewHolder更新，而不是整个列表
                int position = viewHolder.getAdapterPosition();
                listener.owner.notifyItemChanged(position, app);
                break;
            case 2:
                Log.d("AppListAdapter", "更新UI为安装失败状态: " + app.name);
                viewHolder.installButton.setText("安装失败");
                viewHolder.installButton.setBackgroundResource(R.drawable.install_button_bg);
                Toast.makeText(viewHolder.itemView.getContext(), app.name + " 安装失败", Toast.LENGTH_LONG).show();
                // 延迟3秒后重新刷新按钮状态
                new Handler().postDelayed(new AppStatusUpdater(listener, viewHolder, app), 3000);
                break;
            default:
                // The tag check skips the refresh when the row has been bound to another App
                // during the three-second delay.
                if (viewHolder.installButton.getTag() == app) { // 行已复用给其他应用时不刷新
                    AppListAdapter.bindInstallState(viewHolder, app);
                }
                break;
        }
    }

    /**
     * 构造方法：用于延迟刷新按钮状态
     */
    public AppStatusUpdater(AppInstallListener listener, AppViewHolder viewHolder, App app) {
        // The value 3 matches no case, so run() takes the default branch that recomputes the
        // button.
        this.action = 3;
        this.listener = listener;
        this.viewHolder = viewHolder;
        this.app = app;
    }
}
