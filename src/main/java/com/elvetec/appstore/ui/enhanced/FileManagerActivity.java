/*
 * Browses external storage as a flat list. Each directory that is opened replaces the adapter's
 * item list with that directory's entries, sorted, and the up button is enabled everywhere except
 * the root. Below API 30 the screen first asks for storage read and write permission: it opens the
 * root only once that is granted and closes on denial. From API 30 it opens the root directly.
 * Clicks go to listener objects built with this activity and an index, dialogs show file details
 * or confirm a deletion, and static helpers delete trees and format byte counts.
 */
package com.elvetec.appstore.ui.enhanced;

import page.AppPageHolder;

import sort.ItemComparator;

import com.elvetec.appstore.ui.BaseActivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetec.appstore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.store.task.FileDialogClickListener;
import app.store.task.FileManagerClickListener;

import app.store.list.FileAppAdapter;

public class FileManagerActivity extends BaseActivity {

    public static final int defaultSortMode = 0;

    // UI组件
    public TextView pathText;
    public TextView storageInfoText;
    public RecyclerView fileRecyclerView;
    public Button upButton;
    public Button homeButton;

    // 数据
    public FileAppAdapter fileAdapter;
    /**
     * Set by every openDirectory call before the listing is read, so it names the shown directory
     * even when that listing is empty or fails.
     */
    public File currentDir;
    /**
     * Fixed in onCreate to the external storage root; openDirectory compares against it to decide
     * whether the up button is enabled.
     */
    public File rootDir;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);

        // 初始化控件
        pathText = findViewById(R.id.path_text);
        storageInfoText = findViewById(R.id.storage_info_text);
        fileRecyclerView = findViewById(R.id.file_recycler_view);
        upButton = findViewById(R.id.up_button);
        homeButton = findViewById(R.id.home_button);

        // 使用 FileManagerClickListener
        findViewById(R.id.back_button).setOnClickListener(new FileManagerClickListener(this, 0));
        upButton.setOnClickListener(new FileManagerClickListener(this, 1));
        homeButton.setOnClickListener(new FileManagerClickListener(this, 2));

        // 初始化RecyclerView
        fileAdapter = new FileAppAdapter(this);
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fileRecyclerView.setAdapter(fileAdapter);

        // 设置点击事件监听器
        fileAdapter.currentPackage = new AppPageHolder(16, this);

        // 设置默认目录
        rootDir = Environment.getExternalStorageDirectory();

        // 检查文件管理权限
        if (Build.VERSION.SDK_INT >= 30) {
            // Android 11 及以上直接打开目录
            openDirectory(rootDir);
            updateStorageInfo();
        } else {
            // Only WRITE is checked, but READ and WRITE are both requested under code 1001; until
            // the result arrives no directory is opened and the list stays empty.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 请求读写存储权限，结果在 onRequestPermissionsResult 中处理
                androidx.core.app.ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
            } else {
                openDirectory(rootDir);
                updateStorageInfo();
            }
        }
    }

    /**
     * Refills the adapter's own item list in place instead of swapping in a new list, then
     * notifies the adapter so the RecyclerView redraws every row.
     */
    public final void openDirectory(File dir) {
        currentDir = dir;
        pathText.setText(dir.getAbsolutePath());

        // listFiles returns null when dir is not a readable directory or an I/O error occurs; that
        // case and an empty directory both take the else branch and show an empty list.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            // 填充列表并按默认方式排序
            List list = Arrays.asList(files);
            ArrayList adapterFiles = fileAdapter.items;
            adapterFiles.clear();
            if (list != null) {
                adapterFiles.addAll(list);
                // The sort runs after addAll, so the order comes from the comparator rather than
                // from listFiles, whose order is not guaranteed.
                Collections.sort(adapterFiles, new ItemComparator(4));
            }
            fileAdapter.notifyDataSetChanged();
        } else {
            ArrayList adapterFiles = fileAdapter.items;
            adapterFiles.clear();
            adapterFiles.addAll(new ArrayList<>());
            Collections.sort(adapterFiles, new ItemComparator(4));
            fileAdapter.notifyDataSetChanged();
        }

        // 更新导航按钮状态
        upButton.setEnabled(!dir.equals(rootDir));
    }

    public final void showFileDetails(File file) {
        String details = "文件名: " + file.getName() + "\n"
                + "路径: " + file.getAbsolutePath() + "\n"
                + "大小: " + formatSize(file.length()) + "\n";

        // 根据扩展名获取文件类型
        String fileName = file.getName().toLowerCase();
        // The name is lower-cased first so that, e.g., PHOTO.PNG matches .png; the first matching
        // branch wins, and any other ending, a folder name included, keeps the unknown type.
        String fileType = "未知类型";
        if (fileName.endsWith(".apk")) {
            fileType = "APK文件";
        } else if (fileName.endsWith(".mp3") || fileName.endsWith(".wav")) {
            fileType = "音频文件";
        } else if (fileName.endsWith(".mp4") || fileName.endsWith(".avi")) {
            fileType = "视频文件";
        } else if (fileName.endsWith(".jpg") || fileName.endsWith(".png")) {
            fileType = "图片文件";
        } else if (fileName.endsWith(".txt") || fileName.endsWith(".pdf")) {
            fileType = "文档文件";
        } else if (fileName.endsWith(".zip") || fileName.endsWith(".rar")) {
            fileType = "压缩文件";
        }
        details += "类型: " + fileType;

        // The close button has a null listener, which just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("文件详情")
                .setMessage(details)
                .setPositiveButton("关闭", null)
                .show();
    }

    /**
     * Nothing is deleted here; removal happens only if the user taps the positive button, whose
     * listener receives the file and mode 1.
     */
    public final void confirmDelete(File file) {
        new AlertDialog.Builder(this)
                .setTitle("确认删除")
                .setMessage("确定要删除 " + file.getName() + " 吗?")
                .setPositiveButton("删除", new FileDialogClickListener(this, file, 1))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Deletes depth first because File.delete fails on a non-empty directory. It returns false at
     * the first entry that cannot be deleted, so entries already removed stay gone and the rest
     * remain. For a tree a/b.txt it deletes b.txt, then a.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            // children is null when the directory cannot be listed; the parent delete is still
            // tried and its result returned.
            if (children != null) {
                for (File child : children) {
                    if (!deleteRecursively(child)) {
                        return false;
                    }
                }
            }
        }
        return fileOrDirectory.delete();
    }

    public final void updateStorageInfo() {
        File storagePath = Environment.getExternalStorageDirectory();
        long totalSpace = storagePath.getTotalSpace();
        long freeSpace = storagePath.getFreeSpace();
        // Used space is total minus free; e.g. 64 GB total with 20 GB free shows 44.0 GB used.
        // This always measures the storage root, not currentDir.
        long usedSpace = totalSpace - freeSpace;

        String info = "总空间: " + formatSize(totalSpace) + " | "
                + "已用: " + formatSize(usedSpace) + " | "
                + "可用: " + formatSize(freeSpace);
        storageInfoText.setText(info);
    }

    /**
     * Picks the largest unit the size reaches, with one decimal: 512 gives 512 B, 1536 gives 1.5
     * KB, 5,242,880 gives 5.0 MB. Everything from 1 GB up stays in GB, so 2 TB reads 2048.0 GB.
     * String.format uses the default locale, so the decimal mark may be a comma.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024 * 1024) {
            return String.format("%.1f KB", (double)size / 1024);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.1f MB", (double)size / (1024 * 1024));
        } else {
            return String.format("%.1f GB", (double)size / (1024 * 1024 * 1024));
        }
    }

    // 处理存储权限请求结果（请求码 1001）
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Only the first result is read, which belongs to READ_EXTERNAL_STORAGE as it comes
            // first in the array requested in onCreate; an empty array, as from a cancelled
            // request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openDirectory(rootDir);
                updateStorageInfo();
            } else {
                Toast.makeText(this, "需要存储权限才能访问文件", Toast.LENGTH_SHORT).show();
                // Without the permission the screen closes instead of showing an empty list.
                finish();
            }
        }
    }
}
