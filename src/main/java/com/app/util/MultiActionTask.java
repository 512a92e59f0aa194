/*
 * Runnable whose action code picks one of three main-thread jobs, with owner and payload cast
 * differently in each case. Action 0 shows a root-install toast using the Context owner and calls
 * onInstallStart on the InstallCallback payload. Action 1 replaces a ManageAppsActivity's app list
 * with an ArrayList<App> payload and switches between list and empty views. Any other code shows a
 * download-complete toast for an App, using an AppViewHolder's context.
 */
package com.app.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.store.list.AppViewHolder;

import com.app.bean.App;
import com.elvetec.appstore.ui.enhanced.ManageAppsActivity;

import java.util.ArrayList;

public final class MultiActionTask implements Runnable {
    
    public final int action;
    
    /**
     * Owner and payload are untyped, so a pair that does not match the action fails with
     * ClassCastException when run.
     */
    public final Object owner;
    
    public final Object payload;

    public MultiActionTask(Object owner, Object payload, int action) {
        super();
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }
    
    @Override
    public void run() {
        switch (this.action) {
            case 0:
        // Showing a Toast needs a Looper thread, so this task is posted to the main thread, as
        // SmartInstallTask does through UiUtils.runOnMainThread.
        Toast.makeText((Context)this.owner, "开始Root静默安装", Toast.LENGTH_SHORT).show();

                // 回调安装开始
                InstallCallback callback = (InstallCallback)this.payload;
                if (callback != null) {
                    Log.d("SmartInstall", "调用onInstallStart回调");
                    callback.onInstallStart();
                }
                break;
            case 1:
        // The list is cleared and refilled in place, so any adapter that holds this same list
        // instance sees the new items after notifyDataSetChanged.
        ManageAppsActivity activity = (ManageAppsActivity)this.owner;

                // 清空应用列表
                activity.appList.clear();

                // 添加新的应用列表
                activity.appList.addAll((ArrayList<App>)this.payload);

                // 刷新列表
                activity.appAdapter.notifyDataSetChanged();

                // 根据列表是否为空切换显示
                if (activity.appList.isEmpty()) {
                    // The loading view is hidden in both branches; only the choice between the
                    // empty layout and the list depends on the size.
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.appRecyclerView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.appRecyclerView.setVisibility(View.VISIBLE);
                    activity.emptyLayout.setVisibility(View.GONE);
                }

                break;
            default:
                // A null App payload throws when its name is read for the toast.
                App app = (App)this.payload;

                // 显示成功提示
                Toast.makeText(((AppViewHolder)this.owner).itemView.getContext(), app.name + " 下载完成，开始安装", Toast.LENGTH_SHORT).show();
        }

    }
}
