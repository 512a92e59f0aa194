package app.store.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvetec.appstore.R;
import com.elvetec.appstore.ui.enhanced.FileManagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.store.task.AppInfo;

import app.store.file.FileItemClickListener;

import app.store.recycler.RecyclerAdapter;
import app.store.recycler.RecyclerViewHolder;

public final class FileAppAdapter extends RecyclerAdapter {
    public final ArrayList items;
    public Object context;
    public final int mode;
    public Object currentPackage;

    public FileAppAdapter(ArrayList list) {
        this.mode = 1;
        this.items = list;
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        switch (mode) {
            case 0:
                inflate = LayoutInflater.from((FileManagerActivity) context).inflate(R.layout.item_file, parent, false);
                return new FileViewHolder(inflate);
        }
        inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_installed_app, parent, false);
        return new InstalledAppViewHolder(inflate);
    }

    @Override
    public final int getItemCount() {
        int itemCount;
        switch (mode) {
            case 0:
            itemCount = items.size();
                return itemCount;
        }
        itemCount = items.size();
        return itemCount;
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
        String str;
        ArrayList list = items;
        switch (mode) {
            case 0:
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
                File file = (File) list.get(position);
                fileViewHolder.nameView.setText((CharSequence) file.getName());
                if (file.isDirectory()) {
                    fileViewHolder.iconView.setImageResource(R.drawable.ic_folder);
                    fileViewHolder.infoView.setText("文件夹");
                } else {
                    str = file.getName().toLowerCase();
                    int intValue = R.drawable.ic_file_default;
                    if (str.endsWith(".apk")) {
                        intValue = R.drawable.ic_file_apk;
                    } else if (str.endsWith(".mp3") || str.endsWith(".wav") || str.endsWith(".ogg")
                            || str.endsWith(".m4a")) {
                        intValue = R.drawable.ic_file_audio;
                    } else if (str.endsWith(".mp4") || str.endsWith(".avi") || str.endsWith(".mkv")
                            || str.endsWith(".mov")) {
                        intValue = R.drawable.ic_file_video;
                    } else if (str.endsWith(".jpg") || str.endsWith(".png") || str.endsWith(".gif")
                            || str.endsWith(".jpeg") || str.endsWith(".bmp")) {
                        intValue = R.drawable.ic_file_image;
                    } else if (str.endsWith(".txt") || str.endsWith(".log") || str.endsWith(".pdf")
                            || str.endsWith(".doc") || str.endsWith(".docx") || str.endsWith(".xls")
                            || str.endsWith(".xlsx")) {
                        intValue = R.drawable.ic_file_document;
                    } else if (str.endsWith(".zip") || str.endsWith(".rar") || str.endsWith(".7z")) {
                        intValue = R.drawable.ic_file_zip;
                    }
                    fileViewHolder.iconView.setImageResource(intValue);
                    long length = file.length();
                    if (length < 1024) {
                        str = length + " B";
                    } else if (length < 1048576L) {
                        str = String.format(Locale.getDefault(), "%.1f KB", Double.valueOf(((double) length) / 1024.0d));
                    } else if (length < 1073741824L) {
                        str = String.format(Locale.getDefault(), "%.1f MB", Double.valueOf(((double) length) / 1048576.0d));
                    } else {
                        str = String.format(Locale.getDefault(), "%.1f GB", Double.valueOf(((double) length) / 1073741824.0d));
                    }
                    fileViewHolder.infoView.setText((CharSequence) str);
                }
                fileViewHolder.itemView.setOnClickListener(new FileItemClickListener(this, file, 1));
                fileViewHolder.itemView.setOnLongClickListener(new FileLongClickListener(this, file));
                return;
        }
        
        InstalledAppViewHolder installedAppViewHolder = (InstalledAppViewHolder) holder;
        AppInfo appInfo = (AppInfo) list.get(position);
        if (appInfo.icon != null) {
            installedAppViewHolder.iconView.setImageDrawable(appInfo.icon);
        }
        installedAppViewHolder.nameView.setText((CharSequence) appInfo.label);
        installedAppViewHolder.packageView.setText((CharSequence) appInfo.packageName);
        installedAppViewHolder.versionView.setText((CharSequence) ("版本: " + appInfo.versionCode + " (" + appInfo.versionName + ")"));
        installedAppViewHolder.typeView.setText("用户应用");
        str = appInfo.packageName;
        Object obj = currentPackage;
        boolean z = (obj != null && str.equals(obj)) || (
                ((str).equals("com.android.settings") || (str).equals("com.android.phone") || (str).equals("com.android.dialer") || (str).equals("com.android.messaging") || (str).equals("com.android.camera") || (str).equals("com.android.gallery") || (str).equals("com.android.browser") || (str).equals("com.android.calendar")));
        installedAppViewHolder.openButton.setOnClickListener(new AppActionListener(this, appInfo, 0));
        if (z) {
            installedAppViewHolder.uninstallButton.setEnabled(false);
            installedAppViewHolder.uninstallButton.setAlpha(0.5f);
            installedAppViewHolder.uninstallButton.setText("保护");
            installedAppViewHolder.uninstallButton.setOnClickListener(null);
        } else {
            installedAppViewHolder.uninstallButton.setEnabled(true);
            installedAppViewHolder.uninstallButton.setAlpha(1.0f);
            installedAppViewHolder.uninstallButton.setText("卸载");
            installedAppViewHolder.uninstallButton.setOnClickListener(new AppActionListener(this, appInfo, 1));
        }
        android.view.View itemView = installedAppViewHolder.itemView;

        if (position > 0) {
            itemView.setNextFocusUpId(View.generateViewId());
        }
        if (position < list.size() - 1) {
            itemView.setNextFocusDownId(View.generateViewId());
        }
        installedAppViewHolder.openButton.setNextFocusRightId(installedAppViewHolder.uninstallButton.getId());
        installedAppViewHolder.uninstallButton.setNextFocusLeftId(installedAppViewHolder.openButton.getId());
        installedAppViewHolder.openButton.setNextFocusDownId(installedAppViewHolder.uninstallButton.getId());
        installedAppViewHolder.uninstallButton.setNextFocusUpId(installedAppViewHolder.openButton.getId());
    }

    public FileAppAdapter(FileManagerActivity FileManagerActivity) {
        this.mode = 0;
        this.items = new ArrayList<>();
        this.context = FileManagerActivity;
    }

}
