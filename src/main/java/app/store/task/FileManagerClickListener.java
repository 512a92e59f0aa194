/*
 * Handles a click in FileManagerActivity according to a mode fixed at construction: mode 0 closes
 * the activity, mode 1 moves to the parent of the current directory, and any other value returns
 * to the activity's root directory.
 */
package app.store.task;

import android.view.View;

import com.elvetec.appstore.ui.enhanced.FileManagerActivity;

import java.io.File;

public final class FileManagerClickListener implements View.OnClickListener {
    public final int mode;
    public final FileManagerActivity activity;

    public FileManagerClickListener(FileManagerActivity fileManagerActivity, int mode) {this.mode = mode;this.activity = fileManagerActivity;
    }

    @Override
    public final void onClick(View view) {
        FileManagerActivity fileManagerActivity = activity;
        switch (mode) {
            case 0:{
                fileManagerActivity.finish();break;
            }
                        case 1:
                File parentDir = fileManagerActivity.currentDir.getParentFile();
                // Stays in the current directory when it is a filesystem root, where getParentFile
                // returns null, or when the parent cannot be read.
                if (parentDir != null && parentDir.canRead()) {
                    fileManagerActivity.openDirectory(parentDir);
                }
                break;
            default:
                fileManagerActivity.openDirectory(fileManagerActivity.rootDir); break;
        }
    }
}
