/*
 * Saves the dialog's credentials and remember choice to the activity's prefs, then starts the
 * login.
 */
package com.elvetec.appstore.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * 登陆事件监听器
 */
public final class RememberLoginClickListener implements DialogInterface.OnClickListener {
	public final EditText passwordInput;

	public final CheckBox rememberBox;

	public final SimpleLoginActivity activity;

	public final EditText usernameInput;

	public RememberLoginClickListener(SimpleLoginActivity activity, EditText usernameInput, EditText passwordInput, CheckBox rememberBox) {
		this.activity = activity;
		this.usernameInput = usernameInput;
		this.passwordInput = passwordInput;
		this.rememberBox = rememberBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// Both values are trimmed, so surrounding spaces never reach the saved prefs or the
		// server.
		String username = usernameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// An unchecked box stores a null password, which SharedPreferences treats as removing the
		// key, so onCreate will not auto-login next time.
		boolean remember = rememberBox.isChecked();

		// 保存登录信息
		activity.prefs.edit()
			.putBoolean("remember_password", remember)
			.putString("saved_username", username)
			.putString("saved_password", remember ? password : null)
			.apply();

		// 执行登录
		activity.doLogin(username, password);
	}
}
