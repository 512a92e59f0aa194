package com.app.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.app.bean.Config;
import com.app.util.AssetReader;
import com.app.util.HawkConfig;
import com.app.util.PackageInstallReceiver;
import com.app.util.RootManager;
import com.app.util.ToastHelper;
import com.google.gson.Gson;

import java.io.IOException;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        try {
            String json = new AssetReader(getAssets()).readAsset(HawkConfig.CONFIG_FILE_NAME);
            HawkConfig.CONFIG = new Gson().fromJson(json, Config.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ToastHelper.getInstance().setApplication(this);
        RootManager.configureHttpClient();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        registerReceiver(new PackageInstallReceiver(), filter);
    }
}
