/*
 * Login screen that either logs in automatically with remembered credentials or shows a form.
 * onCreate auto-logs in only when remember_password is set and both saved values are non-empty;
 * otherwise showLoginForm sets the layout and wires the login and exit buttons. doLogin sends the
 * account, password, device code and a timestamp in seconds to the login API. It leaves the result
 * to LoginResultCallback, which shows the form again on failure.
 */
package com.elvetec.appstore.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.app.util.HawkConfig;
import com.elvetec.appstore.R;

import compat.CompatActivity;
import http.HttpRequest;

/**
 * 简单的登录验证页面
 */
public class SimpleLoginActivity extends CompatActivity {

    public static final int MODE = 0;
    /**
     * Holds the secure_login preferences, which are set in onCreate and also read and written by
     * the dialog listener and the result callback.
     */
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 初始化SharedPreferences
        prefs = getSharedPreferences("secure_login", MODE_PRIVATE);
        
        // 检查是否有保存的登录信息
        if (prefs.getBoolean("remember_password", false)) {
            String savedUsername = prefs.getString("saved_username", "");
            String savedPassword = prefs.getString("saved_password", "");
            
            // The empty defaults send a missing or removed value to the form; during auto-login no
            // layout is set until the callback shows the form or finishes.
            if (!savedUsername.isEmpty() && !savedPassword.isEmpty()) {
                // 自动登录
                doLogin(savedUsername, savedPassword);
            } else {
                // 显示登录表单
                showLoginForm();
            }
        } else {
            // 显示登录表单
            showLoginForm();
        }
    }
    
    /**
     * Called from onCreate and again by LoginResultCallback after a failed login, each time
     * resetting the content view and button listeners.
     */
    public final void showLoginForm() {
        // 设置布局
        setContentView(R.layout.my_login);
        
        // 设置登录按钮点击事件
        findViewById(R.id.loginButton).setOnClickListener(new LoginButtonListener(this, 0));
        
        // 设置退出按钮点击事件
        findViewById(R.id.exitButton).setOnClickListener(new LoginButtonListener(this, 1));
    }

    /**
     * 主动登录
     */
    public final void doLogin(String username, String password) {
        // 显示加载提示
        Toast.makeText(this, "正在登录...", Toast.LENGTH_SHORT).show();

        // 获取登录URL
        String loginUrl = HawkConfig.CONFIG.www + "/api.php?act=user_logon&app=" + HawkConfig.CONFIG.appId;

        // 生成设备码
        String deviceCode = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; the fallback includes the current time, so it differs on every
        // call.
        if (deviceCode == null) {
            deviceCode = "default_device_" + System.currentTimeMillis();
        }

        // 打印登录信息用于调试（不输出密码明文）
        System.out.println("登录URL: " + loginUrl);
        System.out.println("设备码: " + deviceCode);
        System.out.println("用户名: " + username);
        System.out.println("密码: ******");

        HttpRequest request = new HttpRequest(loginUrl);
        request.param("account", username);
        request.param("password", password);
        request.param("markcode", deviceCode);
        // The time is sent in whole seconds: 1234567 ms becomes "1234".
        request.param("t",
                String.valueOf(System.currentTimeMillis() / 1000));
        // The username is passed as payload with kind 0, so the callback handles the response as a
        // login.
        request.execute(new LoginResultCallback(this, username, 0));
    }
    
}
