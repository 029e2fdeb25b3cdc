/*
 * Manages the device's emergency phone numbers by SMS, one list row per slot. There are six rows
 * for 7016G, G11, G12 and 8218G, nine for 5800G, 5900G and 6120G, and none for any other stored
 * device name. Each row sends set, query or delete commands built from the stored password and its
 * 1-based slot, through an SMS object addressed to the stored device number. Set and delete also
 * update the database records tagged isMes "1" for the current user. initData reads these records
 * once to prefill the fields, matching each record's index to the 0-based row position.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.model.YuJingHaoMaBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.CusListView;

import java.util.ArrayList;

/**
 * 接紧电话号码设置
 */
public class JieJinPhoneActivity extends BaseActivity implements
		OnClickListener {
	private TextView tvTitle;
	private Button btnBack;
	private CusListView lv;
	private ArrayList<YuJingHaoMaBean> mBeans;
	private SMS sms;
	private SharedPreferences preferences;
	private String deviceName;
	/**
	 * Adapter row count, chosen in initData from the device name and left at 0 for unlisted names.
	 */
	private int size = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate);
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		initData();

	}

	private void findViews() {
		btnBack = findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(
				R.string.setting_jiejing_phoneNumber));
		lv = findViewById(R.id.lv);
		sms = new SMS(this, preferences.getString("device_number", ""));
	}

	private void initData() {
		YuJingHaoMaBean bean = new YuJingHaoMaBean();
		// isMes "1" tags this screen's records, as against "2" in the internet-number screen.
		bean.setIsMes("1");
		bean.setUsername(preferences.getString("user_name", ""));
		// 从数据库中查询对应数据
		mBeans = DBHelper.getInstance(this).queryYuJingHaoMa(bean);
		deviceName = preferences.getString("device_name", "");
		// 根据设备类型判读个数
		if ("7016G".equals(deviceName) || "G11".equals(deviceName)
				|| "G12".equals(deviceName) || "8218G".equals(deviceName)) {
			size = 6;
		} else if ("5800G".equals(deviceName) || "5900G".equals(deviceName)
				|| "6120G".equals(deviceName)) {
			size = 9;
		}
		// 设置对应选项个数
		lv.setAdapter(new NumberAdapter());
	}

	class NumberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row view is inflated on every call, ignoring convertView, so its hint, text
			// and listeners are rebuilt each time.
			View view = getLayoutInflater().inflate(
					R.layout.operate_item, null);
			final EditText et = view.findViewById(R.id.et_number);
			et.setHint(String.format(getResources().getString(
					R.string.please_input_jiejin_phone), position + 1));
			Button btnSetting = view.findViewById(R.id.btn_setting);
			Button btnSearch = view.findViewById(R.id.btn_search);
			Button btnDelete = view.findViewById(R.id.btn_delete);
			final String password = preferences.getString("password", "");
			// Linear scan over every loaded record. A row with no matching record keeps an empty
			// field that shows only the hint.
			int i = 0;
			while (i < mBeans.size()) {
				// 如果mBeans与position一致，则EditText中设置已设置力的号码
				if ((position + "").equals(mBeans.get(i).getIndex())) {
					et.setText(mBeans.get(i).getTel());
					break;
				}
				i++;
			}

			btnSetting.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(et.getText().toString().trim())) {
						Toast.makeText(
								JieJinPhoneActivity.this,
								String.format(
										getResources().getString(
												R.string.please_input_jiejin_phone),
										position + 1), Toast.LENGTH_SHORT)
								.show();
					} else {
						// The prefix is "3" for every device, and the slot is position + 1 without
						// padding. Row 0 with number 555 sends "P31555#", and row 8 sends
						// "P39555#".
						sms.sendSMS(password + "3" + (position + 1)
								+ et.getText().toString().trim() + "#");
						YuJingHaoMaBean bean = new YuJingHaoMaBean();
						bean.setIsMes("1");
						bean.setUsername(preferences
								.getString("user_name", ""));
						bean.setIndex(position + "");
						// tel keeps the untrimmed text, while the SMS used the trimmed value.
						bean.setTel(et.getText().toString());
						bean.setDevicetitle(preferences.getString(
								"device_name", ""));
						// 插入到数据库中
						DBHelper.getInstance(JieJinPhoneActivity.this)
								.insertrYuJingHaoMa(bean);
					}

				}
			});
			btnSearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 7016G等需要发指令“30+两位序号+#”，G11、G12需要“21#”
					if ("7016G".equals(deviceName)
							|| "5800G".equals(deviceName)
							|| "5900G".equals(deviceName)
							|| "6120G".equals(deviceName)
							|| "8218G".equals(deviceName)) {
						// Slots here never exceed 9, so the padding always applies: row 0 becomes
						// "01" and sends "P3001#".
						String slot = position + 1 + "";
						if((position + 1)<10){
							slot = "0"+(position + 1);
						}
						sms.sendSMS(password + "30"
								+ slot + "#");
					} else if ("G11".equals(deviceName)
							|| "G12".equals(deviceName)) {
						// This query does not depend on the row, so every row's search button
						// sends the same "P21#".
						sms.sendSMS(password + "21#");
					}
				}
			});

			btnDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Delete reuses the set form without a number, e.g. "P31#" for row 0. It then
					// clears the field and hands deleYuJingHaoMa the isMes, user name and 0-based
					// index.
					sms.sendSMS(password + "3" + (position + 1) + "#");
					YuJingHaoMaBean bean = new YuJingHaoMaBean();
					et.setText("");
					bean.setIsMes("1");
					bean.setUsername(preferences.getString("user_name", ""));
					bean.setIndex(position + "");
					DBHelper.getInstance(JieJinPhoneActivity.this)
							.deleYuJingHaoMa(bean);
				}
			});
			return view;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

}
