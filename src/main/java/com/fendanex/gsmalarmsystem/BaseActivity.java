/*
 * Base for input screens: viewIsEmpty checks a field, shows the formatted toast and tells the
 * caller to stop.
 */
package com.fendanex.gsmalarmsystem;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.utils.ToastShow;

public class BaseActivity extends Activity {

	/**
	 * 输入框为空时提示"<label>不能为空"并返回 true
	 */
	protected boolean viewIsEmpty(EditText et, String label) {
		// A field holding only spaces counts as empty because of trim().
		if (TextUtils.isEmpty(et.getText().toString().trim())) {
			ToastShow.showMessage(this, String.format(getResources().getString(R.string.is_empty), label));
			return true;
		}
		return false;
	}
}
