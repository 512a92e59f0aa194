package app.store.file;

import android.view.View;

import com.elvetec.appstore.ui.enhanced.FileManagerActivity;

import java.io.File;

import app.store.list.FileAppAdapter;
import app.store.task.FileDialogClickListener;
import page.AppPageHolder;

/**
 * 文件点击: 文件夹则打开, 文件则用查看器打开
 */
public final class FileItemClickListener implements View.OnClickListener {
    public final FileAppAdapter adapter;
    public final File file;
    public final int code;

    public FileItemClickListener(FileAppAdapter adapter, File file, int code) {
        this.adapter = adapter;
        this.file = file;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        FileManagerActivity activity = (FileManagerActivity) ((AppPageHolder) adapter.currentPackage).target;
        if (file.isDirectory()) {
            activity.openDirectory(file);
        } else {
            new FileDialogClickListener(activity, file, 0).onClick(null, 0);
        }
    }
}
