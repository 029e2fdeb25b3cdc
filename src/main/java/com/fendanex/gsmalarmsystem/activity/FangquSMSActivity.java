/*
 * Screen that picks a zone number and sends a command about it to the device by SMS. onCreate
 * reads the device number, password and model from config.xml. Tapping the zone button opens a
 * number picker bounded by the model's zone count. The send button pads the chosen zone and passes
 * it to send, which subclasses override to build a different command.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

/**
 * 设置防区报警短信：指令 密码+"81"+防区+短信内容+"#"
 */
public class FangquSMSActivity extends BaseActivity implements View.OnClickListener {
	// 布局和标题，防区上网界面改写它们
	protected int layoutId = R.layout.activity_fangqu_sms;
	protected int titleId = R.string.setting_fangqu_sms;
	protected SMS sms;
	protected String password = "";
	private String deviceName = "";
	private String fangqu = "";
	private Button etFangqu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		SharedPreferences preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(titleId));
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		etFangqu = findViewById(R.id.et_fangqu);
		etFangqu.setOnClickListener(this);
		// The SMS helper is created once per screen with the number saved when the user entry was
		// chosen.
		sms = new SMS(this, preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_fangqu:
			// 防区数与防区属性界面相同
			int fangquNums = 0;
			if ("7016G".equals(deviceName)) {
				fangquNums = 16;
			} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
				fangquNums = 10;
			} else if ("5800G".equals(deviceName) || "5900G".equals(deviceName) || "8218G".equals(deviceName)) {
				fangquNums = 99;
			} else if ("6120G".equals(deviceName)) {
				fangquNums = 120;
			}
			DateTimePick dateTimePick = new DateTimePick(this, "", 8);
			dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
				@Override
				public void onDateSet(String datetime) {
					// Only this callback stores fangqu, so cancelling keeps the previous choice,
					// or none.
					fangqu = datetime;
					etFangqu.setText(String.format(getResources().getString(R.string.fangqu_number), datetime));
				}

				@Override
				public void onDataCanceled(String datetime) {
				}
			});
			// fangquNums stays 0 for a model not matched above.
			dateTimePick.setEndNum(fangquNums);
			dateTimePick.setStartNum(1);
			dateTimePick.setmTitle(getResources().getString(R.string.please_input_fangqu));
			dateTimePick.setNumbeLable(getResources().getString(R.string.txt_fangqu));
			dateTimePick.show("");
			break;
		case R.id.btn_send:
			// Sending is refused until a zone has been picked at least once.
			if (TextUtils.isEmpty(fangqu)) {
				Toast.makeText(this, getResources().getString(R.string.please_input_fangqu_number), Toast.LENGTH_SHORT).show();
			} else {
				// 6120G 防区为三位，其它两位
				String pad = "6120G".equals(deviceName) ? "000" : "00";
				// Left-pads by putting zeros in front and keeping the last pad-length characters.
				// Zone 7 gives "07", or "007" on the three-digit model; zone 120 gives "000120",
				// cut to "120".
				send((pad + fangqu).substring((pad + fangqu).length() - pad.length()));
			}
			break;
		// Only the back button reaches here, since it is the only other view with this listener.
		default:
			finish();
			break;
		}
	}

	protected void send(String fangquStr) {
		EditText etText = findViewById(R.id.et_text);
		// Empty or blank text shows the toast and sends nothing.
		if (!viewIsEmpty(etText, getResources().getString(R.string.txt_sms_content))) {
			sms.sendSMS(password + "81" + fangquStr + etText.getText().toString().trim() + "#");
		}
	}
}
