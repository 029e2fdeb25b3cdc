/*
 * Settings screen where each button stores a choice or sets a result and then closes. Language
 * choices go to SharePrefrenceUtils. The change-user button returns result code 12 and is made
 * visible only when the caller passed flag true.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;

/**
 * 设置界面：选择语言；从主页打开（flag 为 true）时可切换用户
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.setting));
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_chinese).setOnClickListener(this);
		findViewById(R.id.btn_english).setOnClickListener(this);
		View btnChangeUser = findViewById(R.id.btn_change_user);
		btnChangeUser.setOnClickListener(this);
		if (getIntent().getBooleanExtra("flag", false)) {
			btnChangeUser.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chinese:
			// Only the stored setting changes; this screen does not recreate any activity.
			SharePrefrenceUtils.getConfig(this).setLanguage(1);
			finish();
			break;
		case R.id.btn_english:
			SharePrefrenceUtils.getConfig(this).setLanguage(2);
			finish();
			break;
		case R.id.btn_change_user:
			// 主页收到 12 后打开用户选择界面
			setResult(12);
			finish();
			break;
		default:
			// Back closes without a result, so the caller gets RESULT_CANCELED.
			finish();
			break;
		}
	}
}
