/*
 * Reads and writes the language setting in config.xml, the same preferences file that holds the
 * selected user entry. Each getConfig call makes a new wrapper.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置：语言（0 未设置，1 简体中文，2 英文）
 */
public class SharePrefrenceUtils {
	private SharedPreferences preferences;

	private SharePrefrenceUtils(Context context) {
		preferences = context.getSharedPreferences("config.xml", Context.MODE_PRIVATE);
	}

	public static SharePrefrenceUtils getConfig(Context context) {
		return new SharePrefrenceUtils(context);
	}

	public int getLanguage() {
		return preferences.getInt("language", 0);
	}

	public void setLanguage(int language) {
		// commit writes synchronously before returning.
		preferences.edit().putInt("language", language).commit();
	}
}
