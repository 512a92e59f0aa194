/*
 * Serves two lists from one RecyclerView adapter, picked by the final mode set in the constructor:
 * mode 0 shows File entries with a type icon and size, mode 1 shows AppInfo rows with open and
 * uninstall buttons. Each of onCreateViewHolder, getItemCount and onBindViewHolder switches on
 * mode, and items must hold File or AppInfo to match or the casts fail. Row clicks go to
 * FileItemClickListener, FileLongClickListener and AppActionListener, which read context and
 * currentPackage back from this adapter, so those fields must be set before the rows are tapped.
 */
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
    /**
     * Raw list whose element type follows mode: File in mode 0, AppInfo in mode 1.
     */
    public final ArrayList items;
    /**
     * Set to the FileManagerActivity in mode 0; AppActionListener casts it to AppPageHolder.
     */
    public Object context;
    public final int mode;
    /**
     * In mode 1 an equal String here marks that row protected; FileLongClickListener casts this
     * same field to AppPageHolder.
     */
    public Object currentPackage;

    /**
     * Mode 1 constructor; context and currentPackage start as null.
     */
    public FileAppAdapter(ArrayList list) {
        this.mode = 1;
        this.items = list;
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (mode) {
            case 0:
                // Mode 0 inflates with the stored activity, so context must be set; mode 1 uses
                // the parent's context.
                view = LayoutInflater.from((FileManagerActivity) context).inflate(R.layout.item_file, parent, false);
                return new FileViewHolder(view);
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_installed_app, parent, false);
        return new InstalledAppViewHolder(view);
    }

    /**
     * Both branches return items.size(); mode does not change the count.
     */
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
        String sizeText;
        ArrayList list = items;
        switch (mode) {
            case 0:
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
                File file = (File) list.get(position);
                fileViewHolder.nameView.setText(file.getName());
                // Directories show a fixed folder label in place of a size.
                if (file.isDirectory()) {
                    fileViewHolder.iconView.setImageResource(R.drawable.ic_folder);
                    fileViewHolder.infoView.setText("文件夹");
                } else {
                    // Lowercased so uppercase extensions match, e.g. "Photo.JPG" becomes
                    // "photo.jpg" and gets the image icon.
                    String fileName = file.getName().toLowerCase();
                    int iconRes = R.drawable.ic_file_default;
                    // The first matching group wins; a name with none of these extensions keeps
                    // ic_file_default.
                    if (fileName.endsWith(".apk")) {
                        iconRes = R.drawable.ic_file_apk;
                    } else if (fileName.endsWith(".mp3") || fileName.endsWith(".wav") || fileName.endsWith(".ogg")
                            || fileName.endsWith(".m4a")) {
                        iconRes = R.drawable.ic_file_audio;
                    } else if (fileName.endsWith(".mp4") || fileName.endsWith(".avi") || fileName.endsWith(".mkv")
                            || fileName.endsWith(".mov")) {
                        iconRes = R.drawable.ic_file_video;
                    } else if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif")
                            || fileName.endsWith(".jpeg") || fileName.endsWith(".bmp")) {
                        iconRes = R.drawable.ic_file_image;
                    } else if (fileName.endsWith(".txt") || fileName.endsWith(".log") || fileName.endsWith(".pdf")
                            || fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".xls")
                            || fileName.endsWith(".xlsx")) {
                        iconRes = R.drawable.ic_file_document;
                    } else if (fileName.endsWith(".zip") || fileName.endsWith(".rar") || fileName.endsWith(".7z")) {
                        iconRes = R.drawable.ic_file_zip;
                    }
                    fileViewHolder.iconView.setImageResource(iconRes);
                    long length = file.length();
                    // Limits are 1024, 1024² and 1024³ bytes: 500 gives "500 B", 1536 gives "1.5
                    // KB", and 1048575 gives "1024.0 KB" because %.1f rounds 1023.999 up.
                    if (length < 1024) {
                        sizeText = length + " B";
                    } else if (length < 1048576L) {
                        sizeText = String.format(Locale.getDefault(), "%.1f KB", ((double) length) / 1024.0d);
                    } else if (length < 1073741824L) {
                        sizeText = String.format(Locale.getDefault(), "%.1f MB", ((double) length) / 1048576.0d);
                    } else {
                        sizeText = String.format(Locale.getDefault(), "%.1f GB", ((double) length) / 1073741824.0d);
                    }
                    fileViewHolder.infoView.setText(sizeText);
                }
                // Each bind sets new listeners, replacing those left on a reused row view.
                fileViewHolder.itemView.setOnClickListener(new FileItemClickListener(this, file, 1));
                fileViewHolder.itemView.setOnLongClickListener(new FileLongClickListener(this, file));
                return;
        }
        
        InstalledAppViewHolder installedAppViewHolder = (InstalledAppViewHolder) holder;
        AppInfo appInfo = (AppInfo) list.get(position);
        // A null icon leaves whatever drawable the reused view already showed.
        if (appInfo.icon != null) {
            installedAppViewHolder.iconView.setImageDrawable(appInfo.icon);
        }
        installedAppViewHolder.nameView.setText(appInfo.label);
        installedAppViewHolder.packageView.setText(appInfo.packageName);
        // For versionCode 12 and versionName "1.2" this shows "版本: 12 (1.2)".
        installedAppViewHolder.versionView.setText("版本: " + appInfo.versionCode + " (" + appInfo.versionName + ")");
        // Every row gets the same type label whatever the app.
        installedAppViewHolder.typeView.setText("用户应用");
        String packageName = appInfo.packageName;
        Object current = currentPackage;
        // A row is protected when its package equals currentPackage or one of the eight listed
        // system packages; packageName must not be null, and a non-String currentPackage never
        // matches.
        boolean isProtected = (current != null && packageName.equals(current)) || (
                ((packageName).equals("com.android.settings") || (packageName).equals("com.android.phone") || (packageName).equals("com.android.dialer") || (packageName).equals("com.android.messaging") || (packageName).equals("com.android.camera") || (packageName).equals("com.android.gallery") || (packageName).equals("com.android.browser") || (packageName).equals("com.android.calendar")));
        installedAppViewHolder.openButton.setOnClickListener(new AppActionListener(this, appInfo, 0));
        if (isProtected) {
            installedAppViewHolder.uninstallButton.setEnabled(false);
            installedAppViewHolder.uninstallButton.setAlpha(0.5f);
            installedAppViewHolder.uninstallButton.setText("保护");
            // Clearing the listener stops a reused button from keeping an uninstall listener from
            // an earlier bind.
            installedAppViewHolder.uninstallButton.setOnClickListener(null);
        } else {
            installedAppViewHolder.uninstallButton.setEnabled(true);
            installedAppViewHolder.uninstallButton.setAlpha(1.0f);
            installedAppViewHolder.uninstallButton.setText("卸载");
            installedAppViewHolder.uninstallButton.setOnClickListener(new AppActionListener(this, appInfo, 1));
        }
        android.view.View itemView = installedAppViewHolder.itemView;

        // The first row gets no up target and the last no down target; other rows get a newly
        // generated id on each bind.
        if (position > 0) {
            itemView.setNextFocusUpId(View.generateViewId());
        }
        if (position < list.size() - 1) {
            itemView.setNextFocusDownId(View.generateViewId());
        }
        // Open and uninstall point at each other for left/right and up/down D-pad moves within the
        // row.
        installedAppViewHolder.openButton.setNextFocusRightId(installedAppViewHolder.uninstallButton.getId());
        installedAppViewHolder.uninstallButton.setNextFocusLeftId(installedAppViewHolder.openButton.getId());
        installedAppViewHolder.openButton.setNextFocusDownId(installedAppViewHolder.uninstallButton.getId());
        installedAppViewHolder.uninstallButton.setNextFocusUpId(installedAppViewHolder.openButton.getId());
    }

    /**
     * Mode 0 constructor; items starts empty and is filled by the caller.
     */
    public FileAppAdapter(FileManagerActivity activity) {
        this.mode = 0;
        this.items = new ArrayList<>();
        this.context = activity;
    }

}
