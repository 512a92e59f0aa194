/*
 * Dispatches clicks on the app management screen by the type given at construction. Type 0 closes
 * the activity, 1 reloads the installed app list, 2 opens the file manager and any other value
 * opens the memory cleaner. Both navigation cases catch any exception from starting the activity,
 * log it and show a toast instead.
 */
package app.store.task;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elvetec.appstore.ui.enhanced.FileManagerActivity;
import com.elvetec.appstore.ui.enhanced.ManageAppsActivity;
import com.elvetec.appstore.ui.enhanced.MemoryCleanerActivity;

public final class ManageAppsClickListener implements View.OnClickListener {

    public final ManageAppsActivity activity;

    public final int type;

    public ManageAppsClickListener(ManageAppsActivity activity, int type) {

        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                // 返回
                this.activity.finish();
                return;
            }
            case 1: {
                // 刷新应用列表
                this.activity.loadApps();
                return;
            }
            case 2: {
                // 跳转到文件管理
                ManageAppsActivity activity = this.activity;
                // A failure to start FileManagerActivity is logged and reported in a toast, and
                // the user stays on this screen.
                try {
                    Intent intent = new Intent(activity, FileManagerActivity.class);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "无法打开文件管理", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Every type above 2, and any negative type, opens the memory cleaner.
            default: {
                // 跳转到内存清理
                ManageAppsActivity activity = this.activity;
                try {
                    Intent intent = new Intent(activity, MemoryCleanerActivity.class);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "无法打开内存清理", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
