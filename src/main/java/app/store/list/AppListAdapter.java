/*
 * Shows store apps in a RecyclerView list, one row per App, with icon, name, a description,
 * version, size and one install button. onBindViewHolder fills a row and gives its button an
 * InstallClickListener. bindInstallState works out the button label from AppInstallManager state
 * and the APK file on disk. It is a static method because AppStatusUpdater and
 * InstallResultNotifier also call it after a download or install finishes. The button's tag holds
 * the App it was last bound for, so those callers can tell when a row now shows another app.
 */
package app.store.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.app.bean.App;
import com.app.util.AppInstallManager;
import com.bumptech.glide.Glide;
import com.elvetec.appstore.R;

import java.io.File;
import java.util.ArrayList;

import app.store.list.FocusListener;
import app.store.recycler.RecyclerAdapter;
import app.store.recycler.RecyclerViewHolder;

/**
 * 应用列表适配器类
 * 功能：负责应用列表的展示，并根据安装、下载状态更新每一项的安装按钮
 */
public final class AppListAdapter extends RecyclerAdapter {

    // 应用数据列表
    public final ArrayList items;

    /**
     * 构造函数
     * 功能描述：初始化应用列表适配器
     *
     * @param itemList 应用数据列表
     */
    public AppListAdapter(ArrayList itemList) {
        // Keeps the caller's list itself rather than a copy, so getItemCount follows later changes
        // to that list. onBindViewHolder casts every element to App.
        this.items = itemList;
    }

    /** 创建 ViewHolder */
    @NonNull
    @Override
    public final RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // passed only so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item, parent, false);
        return new AppViewHolder(view);
    }

    /**
     * 获取数据项数量
     *
     * @return 应用数量
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * 绑定数据到视图
     * 功能描述：为每个应用项绑定数据、图标、安装状态
     *
     * @param holder   视图持有者
     * @param position 数据位置
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        // A ClassCastException is thrown here if the list holds anything other than an App.
        App app = (App) items.get(position);

        // 加载图标
        if (app.icon != null && !app.icon.isEmpty()) {
            Context ctx = viewHolder.itemView.getContext();
            Glide.with(ctx).load(app.icon).placeholder(R.drawable.app_icon_placeholder)
                    .error(R.drawable.app_icon_error).into(viewHolder.iconView);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.app_icon_placeholder);
        }

        // 设置应用名称
        viewHolder.nameView.setText(app.name != null ? app.name : "未知应用");

        // 设置应用描述
        String description = "优质应用";
        // Keywords are tested in order and the first match wins. For example, a name containing
        // both "视频" and "地图" gets the map text. A null name, or a name with no keyword, keeps
        // "优质应用".
        if (app.name != null) {
            String appName = app.name;

            // 根据应用名称判断应用类型
            if (appName.contains("地图") || appName.contains("导航")) {
                description = "专业地图导航应用";
            } else if (appName.contains("视频") || appName.contains("播放器")
                    || appName.contains("影视")) {
                description = "高清视频播放应用";
            } else if (appName.contains("音乐") || appName.contains("音频")) {
                description = "优质音乐播放应用";
            } else if (appName.contains("游戏")) {
                description = "精品娱乐游戏";
            } else if (appName.contains("聊天") || appName.contains("社交")) {
                description = "热门社交聊天应用";
            } else if (appName.contains("浏览器") || appName.contains("上网")) {
                description = "极速浏览器应用";
            } else if (appName.contains("工具") || appName.contains("管理")) {
                description = "实用工具类应用";
            } else if (appName.contains("支付") || appName.contains("钱包")) {
                description = "便捷支付管理应用";
            } else if (appName.contains("购物") || appName.contains("商城")) {
                description = "优质购物应用";
            } else if (appName.contains("新闻") || appName.contains("资讯")) {
                description = "实时新闻资讯应用";
            } else if (appName.contains("天气")) {
                description = "精准天气预报应用";
            } else if (appName.contains("相机") || appName.contains("拍照")) {
                description = "专业相机拍照应用";
            }
        }
        // 优先使用应用实体对象中的描述信息，若无则使用自动生成的描述
        if (app.details != null && !app.details.isEmpty()) {
            description = app.details;
        }
        viewHolder.descView.setText(description);

        // 设置版本号，若无则显示未知
        String version;
        // Only null counts as missing; an empty version string still shows as "版本: " with nothing
        // after it.
        if (app.version != null) {
            version = app.version;
            version = "版本: " + version;
        } else {
            version = "版本: 未知";
        }
        viewHolder.versionView.setText(version);

        // 设置应用大小，若无则显示未知
        String size;
        // As with version, an empty size string is shown as "大小: " rather than "未知".
        if (app.size != null) {
            size = app.size;
            size = "大小: " + size;
        } else {
            size = "大小: 未知";
        }
        viewHolder.sizeView.setText(size);

        // 设置安装状态按钮
        bindInstallState(viewHolder, app);

        // 绑定安装按钮点击事件
        viewHolder.installButton.setOnClickListener(new InstallClickListener(this, app, viewHolder));

        // 绑定聚焦事件监听
        viewHolder.itemView.setOnFocusChangeListener(new FocusListener(1, viewHolder));
    }

    /**
     * 绑定安装状态
     * 功能描述：根据应用的安装、下载状态更新UI按钮
     *
     * @param viewHolder 视图持有者
     * @param app        应用对象
     */
    public static void bindInstallState(AppViewHolder viewHolder, App app) {
        // Sets the label using the first state that applies: installed, then installing, then
        // download pending, then a saved APK ("安装"), and otherwise "下载". The whole check is
        // skipped only when the button is already disabled, labelled "已安装" and tagged with this
        // same App.
        AppInstallManager manager = AppInstallManager.getInstance();

        // 只有在当前不是已安装状态时才进行检查（行复用给其他应用时也要检查）
        if (viewHolder.installButton.getTag() != app || !"已安装".equals(viewHolder.installButton.getText().toString())
                || viewHolder.installButton.isEnabled()) {
            // Tagging the button with the App lets AppStatusUpdater skip rows that were reused for
            // another app. The button is re-enabled because only the installed state disables it,
            // and a reused row may carry that state from an earlier app.
            viewHolder.installButton.setTag(app);
            viewHolder.installButton.setEnabled(true);

            // 第一步：检查应用是否真正安装
            boolean isReallyInstalled = manager.isPackageInstalled(app.only);

            // The installed state clears the manager's record for this download URL, so later
            // binds do not report it as installing or pending.
            if (isReallyInstalled) {
                // 应用确实已安装，进行状态清理
                Log.d("AppListAdapter", "应用已安装: " + app.name);
                manager.clearInstallState(app.download);
                viewHolder.installButton.setText("已安装");
                viewHolder.installButton.setBackgroundResource(R.drawable.installed_button_bg);
                viewHolder.installButton.setEnabled(false);
                viewHolder.installButton.setVisibility(View.VISIBLE);
                return; // 状态已确定，直接返回
            }

            // 第二步：检查是否正在安装中
            if (manager.isInstalling(app.download)) {
                Log.d("AppListAdapter", "应用正在安装中: " + app.name);
                // 再次验证，防止状态不一致
                if (AppInstallManager.isPackageInstalled(app.only)) {
                    Log.d("AppListAdapter", "检测到状态不一致，应用实际已安装，清除错误状态: " + app.name);
                    manager.clearInstallState(app.download);
                    viewHolder.installButton.setText("已安装");
                    viewHolder.installButton.setBackgroundResource(R.drawable.installed_button_bg);
                    viewHolder.installButton.setEnabled(false);
                    viewHolder.installButton.setVisibility(View.VISIBLE);
                } else {
                    // In the installing state the button keeps the enabled state set above, so it
                    // can still be clicked.
                    viewHolder.installButton.setText("安装中");
                    viewHolder.installButton.setBackgroundResource(R.drawable.installing_button_bg);
                    viewHolder.installButton.setVisibility(View.VISIBLE);
                }
                return; // 安装状态确定，返回
            }

            // 第三步：检查是否正在下载中
            if (manager.isDownloadPending(app.download)) {
                // 正在下载中
                viewHolder.installButton.setText("下载中");
                // A pending download takes priority over an existing APK file, so a partly written
                // file is not offered for install.
                viewHolder.installButton.setBackgroundResource(R.drawable.downloading_button_bg);
                viewHolder.installButton.setVisibility(View.VISIBLE);
                return; // 下载状态确定，返回
            }

            // 第四步：检查APK文件是否存在
            String savePath = manager.getApkPath(app.download);
            // The manager maps the download URL to the APK's save path. If a file exists there,
            // the app can be installed without downloading again.
            boolean apkExists = new File(savePath).exists();

            if (apkExists) {
                // APK文件存在，显示安装按钮
                viewHolder.installButton.setText("安装");
                viewHolder.installButton.setBackgroundResource(R.drawable.install_button_bg);
                viewHolder.installButton.setVisibility(View.VISIBLE);
            } else {
                // APK文件不存在，需要下载
                viewHolder.installButton.setText("下载");
                // "安装" and "下载" use the same background and differ only in their text.
                viewHolder.installButton.setBackgroundResource(R.drawable.install_button_bg);
                viewHolder.installButton.setVisibility(View.VISIBLE);
            }
        } else {
            // 按钮已是已安装状态且不可用，跳过更新
            Log.d("AppListAdapter", "按钮已经是已安装状态，跳过更新: " + app.name);
        }
    }
}
