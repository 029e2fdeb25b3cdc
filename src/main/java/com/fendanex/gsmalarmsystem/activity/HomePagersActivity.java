/*
 * Shows the home screen: a three-page ViewPager of fragments, a title taken from the stored device
 * name, and a line naming the stored user. Both values come from the shared "config.xml"
 * preferences, which findViews reads once. Whenever the activity resumes, receives a new intent or
 * saves its state, languageSet reapplies the stored language to the app Resources. The settings
 * button opens SettingActivity for a result. That result, or the users button, can replace this
 * screen with ChooseUserActivity.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 主页界面
 */
public class HomePagersActivity extends FragmentActivity implements
		OnClickListener {
	private Button btnSetting;
	private Button btnUsers;
	private ViewPager viewPager;// 左右viewpager
	private TextView tvTitle;
	private TextView tvUser;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepagers);
		// findViews must follow setContentView because it looks views up in that layout, and init
		// needs the viewPager that findViews assigns.
		findViews();
		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		languageSet();
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		languageSet();
	}

	@Override
	protected void onResume() {
		super.onResume();
		languageSet();
	}

	/**
	 * Maps the stored language code to a locale: 1 gives simplified Chinese, 2 gives English, and
	 * any other value keeps the current locale. updateConfiguration runs in every case, even when
	 * the locale was left unchanged.
	 */
	protected void languageSet() {
		Resources mResources = getResources();
		Configuration config = mResources.getConfiguration();
		DisplayMetrics dm = mResources.getDisplayMetrics();
		int language = SharePrefrenceUtils.getConfig(HomePagersActivity.this)
				.getLanguage();
		switch (language) {
		case 1:
			config.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case 2:
			config.locale = Locale.ENGLISH;
			break;
		default:
			break;
		}
		mResources.updateConfiguration(config, dm);
	}

	private void findViews() {
		btnSetting = findViewById(R.id.btn_setting);
		btnUsers = findViewById(R.id.btn_users);
		viewPager = findViewById(R.id.viewPager);
		tvTitle = findViewById(R.id.tv_title);
		tvUser = findViewById(R.id.tv_user);
		btnSetting.setOnClickListener(this);
		btnUsers.setOnClickListener(this);
		// "config.xml" in private mode is the same preference file the other screens read.
		// Keys such as device_name and user_name are shared with them.
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		tvTitle.setText(preferences.getString("device_name", ""));
		// With no stored user, the fallback "**" becomes the format argument of current_longinId.
		String name = preferences.getString("user_name", "**");
		tvUser.setText(String.format(
				getResources().getString(R.string.current_longinId), name));
	}

	private void init() {
		Fragment homePager1Fragment = HomePager1Fragment.newInstance();
		Fragment homePager2Fragment = HomePager2Fragment.newInstance();
		Fragment homePager3Fragment = HomePager3Fragment.newInstance();
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(homePager1Fragment);
		fragments.add(homePager2Fragment);
		fragments.add(homePager3Fragment);
		// FragmentPagerAdapter calls getItem only for a page it has not already attached, and then
		// takes the instance from this list.
		viewPager.setAdapter(new CusFragmentAdapter(getSupportFragmentManager(),
				fragments));
		viewPager.setCurrentItem(0);
	}

	class CusFragmentAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragmentsList;

		public CusFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public CusFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragmentsList = fragments;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int position) {
			// position indexes the list directly, so it must stay below getCount(), which is 3
			// here.
			return fragmentsList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

	}

	@Override
	public void onClick(View v) {
		// The settings path keeps this activity open and waits for a result under request code 11.
		// The users path finishes this activity, so the back stack no longer returns here.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_setting:
			intent.setClass(HomePagersActivity.this, SettingActivity.class);
			intent.putExtra("flag", true);
			startActivityForResult(intent, 11);
			break;
		case R.id.btn_users:
			intent.setClass(HomePagersActivity.this, ChooseUserActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to Utils.exitAppDialog instead of the default finish.
		Utils.exitAppDialog(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so a 12 from any started activity switches to
		// ChooseUserActivity and finishes this screen.
		if (resultCode == 12) {
			Intent intent = new Intent(HomePagersActivity.this,
					ChooseUserActivity.class);
			startActivity(intent);
			finish();
		}
	}

}
