/*
 * Lets the user set, query and clear the device's internet numbers by SMS, one list row per slot.
 * Rows exist only for the 7016G and 8218G device names, and any other name gives an empty list.
 * Each row button builds a command from the stored password, a device-dependent prefix and a slot
 * number. It sends that command through an SMS object bound to the stored device number. Set and
 * delete also pass the change to the database as records tagged isMes "2" for the current user,
 * and initData loads these records to prefill the fields.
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
 * 网络号码的设置
 */
public class InternetActivity extends BaseActivity implements OnClickListener {
	private TextView tvTitle;
	private Button btnBack;
	private CusListView lv;
	private ArrayList<YuJingHaoMaBean> mBeans;
	private SMS sms;
	private SharedPreferences preferences;
	private String deviceName;
	/**
	 * Row count for the adapter, which stays 0 unless initData recognises the device name.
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
		tvTitle.setText(getResources().getString(R.string.setting_internet));
		lv = findViewById(R.id.lv);
		sms = new SMS(this, preferences.getString("device_number", ""));
	}

	private void initData() {
		YuJingHaoMaBean bean = new YuJingHaoMaBean();
		// The bean carries isMes "2" and the user name into queryYuJingHaoMa, while the
		// emergency-number screen passes "1" instead.
		bean.setIsMes("2");
		bean.setUsername(preferences.getString("user_name", ""));
		// 从数据库中查询对应数据
		mBeans = DBHelper.getInstance(this).queryYuJingHaoMa(bean);
		deviceName = preferences.getString("device_name", "");
		if ("7016G".equals(deviceName) || "8218G".equals(deviceName)) {
			size = 2;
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
			// A fresh row is inflated on every call and convertView is ignored, so each row's text
			// and listeners are rebuilt from mBeans and the preferences.
			View view = getLayoutInflater().inflate(
					R.layout.operate_item, null);
			final String password = preferences.getString("password", "");
			// positionNew is the 1-based row number shown in the hint. Adding 6 gives the device
			// slot, so rows 0 and 1 use slots 7 and 8.
			final int positionNew = position+1;
			final EditText et = view.findViewById(R.id.et_number);

			et.setHint(String.format(
					getResources().getString(
							R.string.plaase_input_internet_number),
					positionNew));

			Button btnSetting = view.findViewById(R.id.btn_setting);
			Button btnSearch = view.findViewById(R.id.btn_search);
			Button btnDelete = view.findViewById(R.id.btn_delete);
			int i = 0;
			// Records store the 0-based position as their index, so row 0 matches index "0", and
			// the first match wins.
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
					String sendString = "";
					if (TextUtils.isEmpty(et.getText().toString().trim())) {
						Toast.makeText(InternetActivity.this,
								String.format(getResources().getString(
										R.string.plaase_input_internet_number),
										positionNew),
								Toast.LENGTH_SHORT).show();
					} else {
						// With password P on a 7016G, row 0 and number 555, the command is "P" +
						// "3" + 7 + "555" + "#", giving "P37555#". An 8218G uses "4" and sends
						// "P47555#".
						sendString = "8218G".equals(deviceName) ? "4" : "3";
						sms.sendSMS(password + sendString +(positionNew +6)
								+ et.getText().toString().trim() + "#");
						YuJingHaoMaBean bean = new YuJingHaoMaBean();
						bean.setIsMes("2");
						bean.setUsername(preferences.getString("user_name", ""));
						bean.setIndex(position + "");
						// The stored tel keeps the untrimmed text, while the SMS used the trimmed
						// value.
						bean.setTel(et.getText().toString());
						bean.setDevicetitle(preferences.getString(
								"device_name", ""));
						// 插入到数据库中
						DBHelper.getInstance(InternetActivity.this)
								.insertrYuJingHaoMa(bean);
					}
				}
			});
			btnSearch.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The query form pads the slot to two digits, and slots here are only 7 or 8.
					// Row 0 therefore becomes "07", and the 7016G command is "P3007#", or "P4007#"
					// on an 8218G.
					String slot = ((positionNew + 6) + "");
					if((positionNew +6) < 10){
						slot = "0"+(positionNew+6);
					}
					String sendString = "8218G".equals(deviceName) ? "40" : "30";
					sms.sendSMS(password + sendString + slot + "#");
				}
			});

			btnDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String sendString = "8218G".equals(deviceName) ? "4" : "3";
					// Delete sends the prefix and unpadded slot with no number, e.g. "P37#". It
					// then clears the field and hands deleYuJingHaoMa a bean with isMes, user name
					// and 0-based index but no tel.
					sms.sendSMS(password + sendString + (positionNew + 6) + "#");
					YuJingHaoMaBean bean = new YuJingHaoMaBean();
					et.setText("");
					bean.setIsMes("2");
					bean.setUsername(preferences.getString("user_name", ""));
					bean.setIndex(position + "");
					DBHelper.getInstance(InternetActivity.this).deleYuJingHaoMa(
							bean);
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
