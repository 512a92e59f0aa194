/*
 * Handles the login page's two buttons, with the action chosen by kind. Kind 0 opens a dialog for
 * typing a username and password and choosing whether to remember them. Any other value sends the
 * user to the home screen and closes the page. SimpleLoginActivity.showLoginForm attaches kind 0
 * to the login button and kind 1 to the exit button.
 */
package com.elvetec.appstore.ui;

import app.store.alert.AlertParams;
import app.store.dialog.AppDialogBuilder;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.elvetec.appstore.R;

/**
 * 登录页按钮点击监听器
 */
public final class LoginButtonListener implements View.OnClickListener {
	public final SimpleLoginActivity activity;

	public final int kind;

	public LoginButtonListener(SimpleLoginActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0 -> {
				// 创建手动输入登录对话框
				AppDialogBuilder builder = new AppDialogBuilder(activity);
				View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_manual_login, null);
				EditText usernameInput = dialogView.findViewById(R.id.et_username);
				EditText passwordInput = dialogView.findViewById(R.id.et_password);
				CheckBox rememberCheckbox = dialogView.findViewById(R.id.cb_remember);
				// The custom view and positive button are set on builder.params, cast to
				// AlertParams, before create() and show() are called.
				AlertParams params = (AlertParams) builder.params;
				params.view = dialogView;
				// When the positive button is pressed, the listener reads the three inputs, saves
				// the preferences and starts the login.
				RememberLoginClickListener listener = new RememberLoginClickListener(activity, usernameInput, passwordInput, rememberCheckbox);
				params.positiveButtonText = "登录";
				params.positiveButtonListener = listener;
				builder.create().show();
			}
			default -> {
				Log.d("SimpleLoginActivity", "退出按钮被点击，返回到系统主页");
				Toast.makeText(activity, "正在退出应用...", Toast.LENGTH_SHORT).show();
				// A HOME intent with NEW_TASK brings up the launcher; finishing the activity
				// afterwards removes the login page.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
