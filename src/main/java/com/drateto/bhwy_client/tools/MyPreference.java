/*
 * Stores the login name, the password and the save-password choice in a private SharedPreferences
 * file named after the package plus "userinfo". Each setter commits at once. getInstance keeps one
 * shared instance built from the first Context it receives, while the public constructor creates
 * separate instances over the same file.
 */
package com.drateto.bhwy_client.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 获得用户登陆相关的共享信息及从共享中获取数据
 */
public class MyPreference {
	private static final String LOGINNAME = "loginname";
	private static final String PASSWORD = "password";
	private static final String IS_SAVE_PWD = "is_save_pwd";
	
	private static MyPreference preference = null;
	private String packageName = "";
	private SharedPreferences sharedPreference;

	public MyPreference(Context context) {
		packageName = context.getPackageName()+"userinfo";
		sharedPreference = context.getSharedPreferences(packageName,
				android.content.Context.MODE_PRIVATE);
	}

	// getInstance
	public synchronized static MyPreference getInstance(Context context) {
		// Once the instance exists, later Context arguments are ignored.
		if (preference == null) {
			preference = new MyPreference(context);
		}
		return preference;
	}

	// LoginName
	public String getLoginName() {
		// Gives an empty string, not null, when no name is stored.
		String loginName = sharedPreference.getString(LOGINNAME, "");
		return loginName;
	}

	public void SetLoginName(String loginName) {
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putString(LOGINNAME, loginName);
		// commit() writes to disk synchronously and returns whether it succeeded; that result is
		// dropped here.
		editor.commit();
	}

	// Password
	public String getPassword() {
		String password = sharedPreference.getString(PASSWORD, "");
		return password;
	}

	public void setPassword(String password) {
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putString(PASSWORD, password);
		editor.commit();
	}
	
	// whether save password when user login
	public boolean isSavePwd() {
		// Defaults to false when the key has never been written.
		Boolean isSavePwd = sharedPreference.getBoolean(IS_SAVE_PWD, false);
		return isSavePwd;
	}

	public void setIsSavePwd(Boolean isSave) {
		SharedPreferences.Editor editor = sharedPreference.edit();
		editor.putBoolean(IS_SAVE_PWD, isSave);
		editor.commit();
	}
}
