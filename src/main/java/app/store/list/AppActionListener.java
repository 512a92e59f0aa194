/*
 * Handles taps on the open and uninstall buttons of an installed-app row. Action 0 asks the
 * package manager for the package's launch intent and starts it, with a short toast when there is
 * no intent or launching throws. Any other action first rejects packages the activity reports as
 * protected, then shows a confirmation dialog whose positive button passes the app to a
 * FileDialogClickListener with command 2. Both paths reach the activity through the adapter's
 * context, cast to AppPageHolder whose target is a ManageAppsActivity; if that context is null the
 * tap does nothing.
 */
package app.store.list;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elvetec.appstore.ui.enhanced.ManageAppsActivity;

import page.AppPageHolder;

import app.store.dialog.AppDialogBuilder;

import app.store.alert.AlertParams;

import app.store.task.AppInfo;
import app.store.task.FileDialogClickListener;

public final class AppActionListener implements View.OnClickListener {
    public final int action;
    public final AppInfo appInfo;
    public final FileAppAdapter adapter;

    public AppActionListener(FileAppAdapter adapter, AppInfo appInfo, int action) {
        this.action = action;
        this.adapter = adapter;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View view) {
        AppInfo info = this.appInfo;
        FileAppAdapter adapter = this.adapter;
        // FileAppAdapter passes 0 for the open button and 1 for the uninstall button, so default
        // covers uninstall.
        switch (action) {
            case 0:
                // The adapter's context must hold an AppPageHolder here, or the cast throws
                // ClassCastException.
                AppPageHolder holder = (AppPageHolder) adapter.context;
                if (holder != null) {
                    ManageAppsActivity manageAppsActivity = (ManageAppsActivity) holder.target;
                    try {
                        Intent intent = manageAppsActivity.getPackageManager()
                                .getLaunchIntentForPackage(info.packageName);
                        // getLaunchIntentForPackage returns null for a package with no launchable
                        // activity, which is reported by toast instead of an exception.
                        if (intent != null) {
                            manageAppsActivity.startActivity(intent);
                        } else {
                            Toast.makeText(manageAppsActivity, "无法打开该应用", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(manageAppsActivity, "打开应用失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            default:
                holder = (AppPageHolder) adapter.context;
                if (holder != null) {
                    ManageAppsActivity manageAppsActivity = (ManageAppsActivity) holder.target;
                    // The protection check runs before any dialog is built, so a protected package
                    // never reaches the uninstall confirmation.
                    if (manageAppsActivity.isProtectedPackage(info.packageName)) {
                        Toast.makeText(manageAppsActivity, "该应用为系统关键应用，无法卸载", Toast.LENGTH_LONG)
                                .show();
                        return;
                    }

                    // 仅在决定卸载之后设置对话框
                    AppDialogBuilder builder = new AppDialogBuilder(manageAppsActivity);
                    // 1. 标题
                    ((AlertParams) builder.params).title = "确认卸载";
                    // 2. 消息
                    ((AlertParams) builder.params).message = "确定要卸载应用 " + info.label + " 吗？";
                    // 3. 卸载命令
                    FileDialogClickListener listener = new FileDialogClickListener(manageAppsActivity, info,
                            2);
                    // 4. 确认按钮
                    ((AlertParams) builder.params).positiveButtonText = "卸载";
                    ((AlertParams) builder.params).positiveButtonListener = listener;
                    // 5. cancel
                    ((AlertParams) builder.params).negativeButtonText = "取消";
                    // The uninstall itself runs only from the positive button's listener; the
                    // negative button has no listener attached.
                    builder.create().show();
                }
        }
    }

}
