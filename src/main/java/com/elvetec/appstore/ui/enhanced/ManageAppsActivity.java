/*
 * Lists installed apps through a background task and guides the user to uninstall them in system
 * settings. loadApps switches the screen to its loading layout and starts the task on a new
 * thread. It runs on creation, on every resume and after request code 1 returns, so the list is
 * refreshed when the user comes back. Uninstalling falls back through three settings screens: the
 * app's details page, the app list, then the main settings page. isProtectedPackage marks this app
 * and a fixed set of system packages.
 */
package com.elvetec.appstore.ui.enhanced;

import page.AppPageHolder;

import com.elvetec.appstore.ui.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetec.appstore.R;

import java.util.ArrayList;

import app.store.task.AppInfo;
import app.store.task.LoadAppsTask;
import app.store.task.ManageAppsClickListener;

import app.store.list.FileAppAdapter;

public class ManageAppsActivity extends BaseActivity {

    public static final int defaultFilterMode = 0;
    /**
     * Filled in onCreate before the adapter is built, since both the adapter and
     * isProtectedPackage read it.
     */
    public String packageName;

    public RecyclerView appRecyclerView;
    public LinearLayout emptyLayout;
    public LinearLayout loadingLayout;
    public Button backButton;
    public Button refreshButton;
    public Button fileManagerButton;
    public Button memoryCleanerButton;
    public FileAppAdapter appAdapter;
    /**
     * Final and created once, then handed to the adapter; the field cannot be reassigned, so
     * refreshing means changing its contents.
     */
    public final ArrayList appList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_apps);

        // 获取当前包名 (getPackageName 方法)
        packageName = getPackageName();

        // 初始化视图
        appRecyclerView = findViewById(R.id.appRecyclerView);
        emptyLayout = findViewById(R.id.emptyLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        backButton = findViewById(R.id.backButton);
        refreshButton = findViewById(R.id.refreshButton);
        fileManagerButton = findViewById(R.id.fileManagerButton);
        memoryCleanerButton = findViewById(R.id.memoryCleanerButton);

        // 设置按钮点击事件 (使用 ManageAppsClickListener)
        backButton.setOnClickListener(new ManageAppsClickListener(this, 0));
        refreshButton.setOnClickListener(new ManageAppsClickListener(this, 1));
        fileManagerButton.setOnClickListener(new ManageAppsClickListener(this, 2));
        memoryCleanerButton.setOnClickListener(new ManageAppsClickListener(this, 3));

        // 初始化适配器
        appRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appAdapter = new FileAppAdapter(appList);
        appAdapter.currentPackage = this.packageName; // 传递当前包名
        appRecyclerView.setAdapter(appAdapter);

        // 设置点击事件监听器
        appAdapter.context = new AppPageHolder(17, this);

        // 加载应用
        loadApps();
    }

    /**
     * Shows only the loading layout and starts the task on a new thread. Android views may be
     * touched only on the main thread, so the task must post back to it to change these layouts;
     * nothing here hides the loading layout.
     */
    public final void loadApps() {
        // 显示加载中
        loadingLayout.setVisibility(View.VISIBLE);
        appRecyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        // 启动加载任务
        new Thread(new LoadAppsTask(this, 0)).start();
    }

    /**
     * Exact string match, so a name that only starts with a listed one, e.g.
     * com.android.settings.intelligence, is not protected. pkg must not be null, as equals is
     * called on it.
     */
    public final boolean isProtectedPackage(String pkg) {
        if (pkg.equals(packageName)) return true;
        String[] protectedPkgs = {
                "com.android.settings",
                "com.android.phone",
                "com.android.dialer",
                "com.android.messaging",
                "com.android.camera",
                "com.android.gallery",
                "com.android.browser",
                "com.android.calendar"
        };
        for (String p : protectedPkgs) {
            if (pkg.equals(p)) return true;
        }
        return false;
    }

    /**
     * Opens the system details page for the package rather than uninstalling directly.
     * resolveActivity returns null when no activity handles the intent, and then the app list
     * screen is tried. FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
     */
    public final void requestUninstall(AppInfo appInfo) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + appInfo.packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                Toast.makeText(this, "请在系统设置中卸载: " + appInfo.label, Toast.LENGTH_LONG).show();
            } else {
                openManageApplications(appInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开系统设置", Toast.LENGTH_SHORT).show();
        }
    }

    public final void openManageApplications(AppInfo appInfo) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                Toast.makeText(this, "请在应用管理中卸载: " + appInfo.label, Toast.LENGTH_LONG).show();
            } else {
                // Last fallback; openSettingsForUninstall does not check resolveActivity and
                // relies on its own catch if startActivity fails.
                openSettingsForUninstall(appInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "系统不支持应用卸载功能", Toast.LENGTH_LONG).show();
        }
    }

    public final void openSettingsForUninstall(AppInfo appInfo) {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Toast.makeText(this, "请在设置中搜索并卸载: " + appInfo.label, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开系统设置，请手动卸载应用", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; any result code ends in a reload, so the list shows the
        // current state either way.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "卸载成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "卸载取消或失败", Toast.LENGTH_SHORT).show();
            }
            loadApps();
        }
    }

    @Override
    public final void onResume() {
        // onResume also follows onCreate, so on first start loadApps runs twice; later it
        // refreshes the list whenever the user returns, e.g. from settings after an uninstall.
        super.onResume();
        loadApps();
    }
}
