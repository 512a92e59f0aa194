/*
 * Shows a long-press menu for one file row, titled with the file name, with three items for a file
 * and two for a directory. The chosen index goes to a FileDialogClickListener with mode 0. The
 * press is consumed only when the adapter's currentPackage holds an AppPageHolder.
 */
package app.store.list;

import android.app.AlertDialog;
import android.view.View;

import com.elvetec.appstore.ui.enhanced.FileManagerActivity;

import page.AppPageHolder;

import app.store.task.FileDialogClickListener;

import java.io.File;

// 文件列表的长按菜单: 文件 打开/删除/查看详细信息, 文件夹 删除/查看详细信息
public final class FileLongClickListener implements View.OnLongClickListener {
    public final FileAppAdapter adapter;
    public final File file;

    public FileLongClickListener(FileAppAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public final boolean onLongClick(View view) {
        AppPageHolder holder = (AppPageHolder) this.adapter.currentPackage;
        boolean handled = false;
        if (holder != null) {
            FileManagerActivity activity = (FileManagerActivity) holder.target;
            File file = this.file;
            // The same index means different actions by type: 0 opens a file but deletes a
            // directory.
            String[] items = file.isDirectory() ?
                new String[]{"删除", "查看详细信息" } 
                : new String[]{"打开", "删除", "查看详细信息" };
            
            new AlertDialog.Builder(activity)
                .setTitle(file.getName())
                .setItems(items, new FileDialogClickListener(activity, file, 0))
                .show();
            handled = true;
        }
        // Returning false when there is no holder reports the long press as unhandled.
        return handled;
    }

}
