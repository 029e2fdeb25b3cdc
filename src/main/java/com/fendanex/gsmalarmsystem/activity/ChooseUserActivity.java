/*
 * Start screen that lists every stored user entry. onResume reloads the list from the database
 * each time the screen comes back, so entries added or edited in UserSettingActivity show up. A
 * tap copies the chosen entry into the config.xml preferences that the other screens read, then
 * opens the home screen. A long tap opens the editor with that entry, and the add button opens the
 * editor empty.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.model.UserBean;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 启动界面：选择用户设备条目，长按编辑，按钮新增
 */
public class ChooseUserActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ListView lv;
	private ArrayList<UserBean> mBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_user);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.choose_user));
		findViewById(R.id.btn_add).setOnClickListener(this);
		lv = findViewById(R.id.lv);
		lv.setOnItemClickListener(this);
		lv.setOnItemLongClickListener(this);
		// 发短信权限需在运行时申请
		if (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.SEND_SMS }, 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mBeans keeps the same order as the adapter arrays built below, so a list position
		// indexes it directly in the click handlers.
		mBeans = DBHelper.getInstance(this).queryUserAll();
		String[] names = new String[mBeans.size()];
		int[] icons = new int[mBeans.size()];
		for (int i = 0; i < mBeans.size(); i++) {
			names[i] = mBeans.get(i).getUsername();
			int type = Arrays.asList(GSMConfig.listName).indexOf(mBeans.get(i).getDevicetitle());
			// A model name that is not in GSMConfig.listName gives -1, which falls back to the
			// first icon.
			icons[i] = GSMConfig.listIcon[Math.max(type, 0)];
		}
		lv.setAdapter(new ChooseDeviceAdapter(this, names, icons));
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, UserSettingActivity.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserBean bean = mBeans.get(position);
		SharedPreferences.Editor editor = getSharedPreferences("config.xml", MODE_PRIVATE).edit();
		editor.putString("user_name", bean.getUsername());
		editor.putString("device_name", bean.getDevicetitle());
		editor.putString("device_number", bean.getDevicetel());
		editor.putString("password", bean.getDevicepaw());
		// commit writes synchronously, so the next screen reads the new values.
		editor.commit();
		startActivity(new Intent(this, HomePagersActivity.class));
		// Finishing removes the chooser from the back stack.
		finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, UserSettingActivity.class);
		intent.putExtra("obj", mBeans.get(position));
		startActivity(intent);
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}
}
