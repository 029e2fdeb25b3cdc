/*
 * Reuses the zone SMS screen's picker and padding, changing only the layout, the title and the
 * command that is sent.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.widget.RadioButton;

import com.fendanex.gsmalarmsystem.gsmsevenpic.R;

/**
 * 防区上网（7016G、8218G）：指令 密码+"62"+两位防区+"1"或"0"+"#"
 */
public class FangquInternetActivity extends FangquSMSActivity {
	{
		// The initializer runs after the parent's field initializers and before onCreate, so these
		// values are the ones used.
		layoutId = R.layout.activity_fangqu_internet;
		titleId = R.string.setting_fangqu_internet;
	}

	@Override
	protected void send(String fangquStr) {
		String isInternet = ((RadioButton) findViewById(R.id.rb_true)).isChecked() ? "1" : "0";
		sms.sendSMS(password + "62" + fangquStr + isInternet + "#");
	}
}
