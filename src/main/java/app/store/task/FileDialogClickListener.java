/*
 * Handles dialog choices in three cases, picked by the type given at construction, with item read
 * to match. Type 0 is the options menu for a File in FileManagerActivity, and type 1 confirms a
 * recursive delete of a File. Any other type uninstalls the AppInfo item from ManageAppsActivity.
 * The casts of activity and item rely on the creator pairing each type with the matching activity
 * and object; a mismatch throws ClassCastException.
 */
package app.store.task;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elvetec.appstore.ui.BaseActivity;

import com.elvetec.appstore.ui.enhanced.FileManagerActivity;
import com.elvetec.appstore.ui.enhanced.ManageAppsActivity;

import java.io.File;

public final class FileDialogClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity activity;
    public final Object item;

    public final int type;

    public FileDialogClickListener(BaseActivity activity, Object item, int type) {

        this.type = type;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                // 文件选项菜单的点击处理
                FileManagerActivity activity = (FileManagerActivity) this.activity;
                File file = (File) this.item;

                if (file.isDirectory()) {
                    // 目录选项
                    switch (which) {
                        case 0:
                            activity.confirmDelete(file);
                            break;
                        case 1:
                            activity.showFileDetails(file);
                            break;
                    }
                } else {
                    // 文件选项
                    switch (which) {
                        // File options are open, delete and details in that order; any other which
                        // value does nothing.
                        case 0:  // 打开

                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri uri = Uri.fromFile(file);
                                String fileName = file.getName().toLowerCase();

                                // 尝试根据文件扩展名确定MIME类型
                                String mime = "application/octet-stream";
                                // The MIME type comes from the lower-cased extension, with a
                                // generic binary type as the fallback. For example, report.PDF
                                // becomes report.pdf and maps to application/pdf, while notes.md
                                // stays application/octet-stream.
                                if (fileName.endsWith(".apk")) {
                                    mime = "application/vnd.android.package-archive";
                                } else if (fileName.endsWith(".pdf")) {
                                    mime = "application/pdf";
                                } else if (fileName.endsWith(".txt")) {
                                    mime = "text/plain";
                                } else if (fileName.endsWith(".mp3")) {
                                    mime = "audio/mpeg";
                                } else if (fileName.endsWith(".mp4")) {
                                    mime = "video/mp4";
                                } else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")) {
                                    mime = "image/jpeg";
                                } else if (fileName.endsWith(".png")) {
                                    mime = "image/png";
                                }

                                intent.setDataAndType(uri, mime);
                                // The read-permission flag lets the receiving app open the URI,
                                // and NEW_TASK lets it start in its own task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // Reached when no installed app accepts this URI and MIME type;
                                // the user only sees a toast.
                                Toast.makeText(activity, "没有找到可以打开此文件的应用",
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:  // 删除
                            activity.confirmDelete(file);
                            break;
                        case 2:  // 详情
                            activity.showFileDetails(file);
                            break;
                    }
                }
                return;
            }
            case 1: {
                // 递归删除目录
                FileManagerActivity activity = (FileManagerActivity) this.activity;
                File file = (File) this.item;
                boolean success = FileManagerActivity.deleteRecursively(file);

                // The listing and storage figures are refreshed only when deleteRecursively
                // reports success. Otherwise a toast is shown and the current view is kept.
                if (success) {
                    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                    activity.openDirectory(activity.currentDir);
                    activity.updateStorageInfo();
                } else {
                    Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
// 尝试使用系统卸载对话框
                final ManageAppsActivity activity = (ManageAppsActivity) this.activity;
                final AppInfo app = (AppInfo) this.item;

                // The system uninstall screen is used only when an activity resolves the DELETE
                // intent. When none does, or any exception is thrown while building or starting
                // it, requestUninstall handles the app instead.
                try {
                    // 使用DELETE action
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    // The package: URI names the app to remove, and EXTRA_RETURN_RESULT asks for
                    // the outcome to come back to the activity.
                    intent.setData(Uri.parse("package:" + app.packageName));
                    intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);

                    // 检查是否有Activity可以处理
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        // Request code 1 identifies this uninstall when its result returns to
                        // ManageAppsActivity.
                        activity.startActivityForResult(intent, 1);
                        Toast.makeText(activity, "正在卸载: " + app.label, Toast.LENGTH_SHORT).show();
                    } else {
                        // 如果DELETE不可用，改用备用卸载方式
                        activity.requestUninstall(app);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 如果出错，改用备用卸载方式
                    activity.requestUninstall(app);
                }
            }
        }
    }
}
