/*
 * Screen with one row per phone-number slot; each row sets, queries or deletes its number by SMS
 * and mirrors sets and deletes into the yujinghaoma table. The slot count comes from the model.
 * Numbers already saved for this user and number kind are loaded once in onCreate to fill in the
 * rows. Subclasses change the number kind, command code, title and hint in an instance
 * initializer, which runs before onCreate reads those fields.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * 紧急短信号码设置：指令 密码+"4"+序号+号码+"#"
 */
public class JieJinSMSActivity extends BaseActivity implements OnClickListener {
	// 号码种类、指令代码、标题和提示，求助循环拨号界面改写它们
	protected String isMes = "3";
	protected String code = "4";
	protected int titleId = R.string.setting_jiejing_sms;
	protected int hintId = R.string.please_input_jiejin_sms;
	private ArrayList<YuJingHaoMaBean> mBeans;
	private SMS sms;
	private SharedPreferences preferences;
	private String deviceName;
	/**
	 * Stays 0 for a model not listed below, which gives an empty list.
	 */
	private int size = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate);
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViewById(R.id.btn_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(titleId));
		sms = new SMS(this, preferences.getString("device_number", ""));

		YuJingHaoMaBean bean = new YuJingHaoMaBean();
		bean.setIsMes(isMes);
		bean.setUsername(preferences.getString("user_name", ""));
		// The query filters by number kind and user only, so the model is not part of the match.
		mBeans = DBHelper.getInstance(this).queryYuJingHaoMa(bean);
		deviceName = preferences.getString("device_name", "");
		// 个数与紧急电话相同
		if ("7016G".equals(deviceName) || "G11".equals(deviceName)
				|| "G12".equals(deviceName) || "8218G".equals(deviceName)) {
			size = 6;
		} else if ("5800G".equals(deviceName) || "5900G".equals(deviceName)
				|| "6120G".equals(deviceName)) {
			size = 9;
		}
		((CusListView) findViewById(R.id.lv)).setAdapter(new NumberAdapter());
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row; convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.operate_item, null);
			final EditText et = view.findViewById(R.id.et_number);
			final String hint = String.format(getResources().getString(hintId), position + 1);
			et.setHint(hint);
			final String password = preferences.getString("password", "");
			for (YuJingHaoMaBean item : mBeans) {
				// Stored indexes are zero-based list positions, while the commands use position +
				// 1.
				if ((position + "").equals(item.getIndex())) {
					et.setText(item.getTel());
				}
			}
			final YuJingHaoMaBean bean = new YuJingHaoMaBean();
			bean.setIsMes(isMes);
			bean.setUsername(preferences.getString("user_name", ""));
			bean.setIndex(position + "");
			bean.setDevicetitle(deviceName);

			view.findViewById(R.id.btn_setting).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String number = et.getText().toString().trim();
					if (TextUtils.isEmpty(number)) {
						Toast.makeText(JieJinSMSActivity.this, hint, Toast.LENGTH_SHORT).show();
					} else {
						// Example: password "1234", code "4", first row and number "888" send
						// "123441888#"; the slot number is not padded.
						sms.sendSMS(password + code + (position + 1) + number + "#");
						bean.setTel(number);
						// The insert replaces any earlier row with the same kind, user and index.
						DBHelper.getInstance(JieJinSMSActivity.this).insertrYuJingHaoMa(bean);
					}
				}
			});
			view.findViewById(R.id.btn_search).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// G11、G12 查询所有号码用 "21#"，其它型号用 代码+"0"+两位序号+"#"
					if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
						sms.sendSMS(password + "21#");
					} else {
						// Pads the slot to two digits: the first row queries "1234401#" and the
						// tenth "12344010#".
						sms.sendSMS(password + code + "0" + (position + 1 < 10 ? "0" : "") + (position + 1) + "#");
					}
				}
			});
			view.findViewById(R.id.btn_delete).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deleting sends the set command with no number, for example "123441#" for the
					// first row.
					sms.sendSMS(password + code + (position + 1) + "#");
					et.setText("");
					DBHelper.getInstance(JieJinSMSActivity.this).deleYuJingHaoMa(bean);
				}
			});
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this activity as its listener.
		finish();
	}
}
