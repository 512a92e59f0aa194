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
    public final AppInstallListener adapterHolder;
    public final App app;
    public final int action;
    public final AppViewHolder viewHolder;

    /**
     * 构造方法
     */
    public AppStatusUpdater(int type, App app, AppInstallListener holder, AppViewHolder viewHolder) {
        this.action = type;
        this.adapterHolder = holder;
        this.app = app;
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                adapterHolder.getClass();
                Log.d("AppListAdapter", "实时更新UI为安装中状态: " + app.name);
                viewHolder.installButton.setText("安装中");
                viewHolder.installButton.setBackgroundResource(R.drawable.installing_button_bg);
                Toast.makeText(viewHolder.itemView.getContext(), app.name + " 正在安装", Toast.LENGTH_SHORT).show();
                // 只通知当前ViewHolder更新，而不是整个列表
                int pos = viewHolder.getAdapterPosition();
                adapterHolder.owner.notifyItemChanged(pos, app);
                break;
            case 1:
                adapterHolder.getClass();
                Log.d("AppListAdapter", "实时更新UI为已安装状态: " + app.name);
                viewHolder.installButton.setText("已安装");
                viewHolder.installButton.setBackgroundResource(R.drawable.installed_button_bg);
                viewHolder.installButton.setEnabled(false);
                Toast.makeText(viewHolder.itemView.getContext(), app.name + " 安装成功", Toast.LENGTH_SHORT).show();
                // 只通知当前ViewHolder更新，而不是整个列表
                int position = viewHolder.getAdapterPosition();
                adapterHolder.owner.notifyItemChanged(position, app);
                break;
            case 2:
                adapterHolder.getClass();
                Log.d("AppListAdapter", "更新UI为安装失败状态: " + app.name);
                viewHolder.installButton.setText("安装失败");
                viewHolder.installButton.setBackgroundResource(R.drawable.install_button_bg);
                Toast.makeText(viewHolder.itemView.getContext(), app.name + " 安装失败", Toast.LENGTH_LONG).show();
                // 延迟3秒后重新刷新按钮状态
                new Handler().postDelayed(new AppStatusUpdater(adapterHolder, viewHolder, app), 3000);
                break;
            default:
                adapterHolder.owner.getClass();
                if (viewHolder.installButton.getTag() == app) { // 行已复用给其他应用时不刷新
                    AppListAdapter.bindInstallState(viewHolder, app);
                }
                break;
        }
    }

    /**
     * 构造方法：用于延迟刷新按钮状态
     */
    public AppStatusUpdater(AppInstallListener holder, AppViewHolder viewHolder, App app) {
        this.action = 3;
        this.adapterHolder = holder;
        this.viewHolder = viewHolder;
        this.app = app;
    }
}
