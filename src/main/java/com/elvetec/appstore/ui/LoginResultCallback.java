/*
 * Handles the results of two HTTP requests, with the handling chosen by kind. For kind 0, a login,
 * the payload is the username and the activity is a SimpleLoginActivity. Code 200 stores the
 * logged-in state and opens the app list; any other outcome drops the saved password and shows the
 * form again. For other kinds, the payload is an App whose download, version and size are filled
 * from a detail response. A CallbackTask is then posted to the UI thread when any of them changed.
 */
package com.elvetec.appstore.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import app.task.queue.TaskDispatcher;

import com.app.bean.App;
import com.app.bean.Msg;
import com.app.util.CallbackTask;
import com.app.util.GsonHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity;

import compat.CompatActivity;
import result.TaskResult;

import java.io.Serializable;

/**
 * 登录与应用详情请求回调
 */
public final class LoginResultCallback extends TaskDispatcher {
	/**
	 * Holds a username String for kind 0 and an App for other kinds; the casts below rely on this
	 * pairing.
	 */
	public final Serializable payload;

	public final int kind;

	public final CompatActivity activity;

	public LoginResultCallback(CompatActivity activity, Serializable payload, int kind) {
		super(0);
		this.kind = kind;
		this.activity = activity;
		this.payload = payload;
	}

	@Override
	public final void onFailure(TaskResult response) {
		switch (kind) {
			case 0 -> {
                SimpleLoginActivity activity = (SimpleLoginActivity) this.activity;
                // Removing the saved password makes SimpleLoginActivity.onCreate find an empty
                // value, so it will not auto-login with it on the next start.
                activity.prefs.edit().remove("saved_password").apply();
				activity.showLoginForm();
				Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
			}
			default -> Log.e("SimpleEnhancedAppListActivity", "获取应用详情请求失败: " + ((App) payload).name);
		}
	}

	@Override
	public final void onSuccess(TaskResult response) {
		switch (kind) {
			case 0 -> {
				String username = (String) payload;
                SimpleLoginActivity activity = (SimpleLoginActivity) this.activity;
				// 获取完整的响应数据
				String responseBody = (String) response.body;
				System.out.println("登录响应: " + responseBody);
				
				// 解析JSON判断登录是否成功
				try {
					JsonElement json = JsonParser.parseString(responseBody);
					if (!(json instanceof JsonObject)) {
						throw new IllegalStateException("Not a JSON Object: " + json);
					}
					JsonObject jsonObject = (JsonObject) json;
					
					// 安全地检查字段是否存在
					int code = -1;
					String msg = "登录失败";
					
					if (jsonObject.has("code")) {
						code = jsonObject.get("code").getAsInt();
					}
					
					if (code == 200) {
						// 登录成功
						SharedPreferences userPrefs = activity.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
						userPrefs.edit()
							.putBoolean("isLoggedIn", true)
							.putString("username", username)
							.putString("token", "token_" + System.currentTimeMillis())
							.apply();
						
						Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
						activity.startActivity(new Intent(activity, com.elvetec.appstore.ui.enhanced.SimpleEnhancedAppListActivity.class));
						// Finishing after starting the list keeps the login page from being
						// returned to with Back.
						activity.finish();
					} else {
						// 登录失败
						activity.prefs.edit().remove("saved_password").apply();
						activity.showLoginForm();
						// The server's msg text replaces the default message only when that field
						// is present.
						if (jsonObject.has("msg")) {
							msg = jsonObject.get("msg").getAsString();
						}
						Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A non-object body or a code that is not a number lands here and is handled
					// as a failed login.
					e.printStackTrace();
					// 如果解析失败，按登录失败处理
					activity.prefs.edit().remove("saved_password").apply();
					activity.showLoginForm();
					Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
				}
			}
			default -> {
				App app = (App) payload;
				try {
					// If the model comes back null, reading model.msg throws, and the catch below
					// logs it.
					Msg<App> model = new Gson().fromJson((String) response.body, GsonHelper.getMsgAppType());

					if (model.msg != null) {
						App appDetail = model.msg;
						boolean shouldUpdate = false;

						// 检查download字段
						if (appDetail.download != null && !appDetail.download.isEmpty()) {
							app.download = appDetail.download;
							shouldUpdate = true;
							Log.d("SimpleEnhancedAppListActivity", "获取到download: " + app.name + " -> " + app.download);
						}

						// 检查是否有版本号
						if (appDetail.version != null && !appDetail.version.isEmpty()) {
							app.version = appDetail.version;
							shouldUpdate = true;
							Log.d("SimpleEnhancedAppListActivity", "获取到version: " + app.name + " -> " + app.version);
						}

						// 检查是否有文件大小
						if (appDetail.size != null && !appDetail.size.isEmpty()) {
							app.size = appDetail.size;
							shouldUpdate = true;
							Log.d("SimpleEnhancedAppListActivity", "获取到size: " + app.name + " -> " + app.size);
						}

						// 如果有任何更新，回到主线程处理
						if (shouldUpdate) {
                            SimpleEnhancedAppListActivity activity = (SimpleEnhancedAppListActivity) this.activity;
                            // The refresh is handed to the activity's UI thread as a CallbackTask
                            // of kind 1 carrying this callback.
                            activity.runOnUiThread(new CallbackTask(1, this));
						}
					}
				} catch (Exception e) {
					Log.e("SimpleEnhancedAppListActivity", "获取应用详情失败: " + app.name, e);
					e.printStackTrace();
				}
			}
		}
	}
}
