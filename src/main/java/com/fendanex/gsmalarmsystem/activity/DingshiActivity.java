/*
 * Edits one scheduled arm/disarm entry and hands it back to the caller as a result. When an entry
 * arrives in the "obj" extra, its times and weekday digits fill in the pickers and boxes. On OK
 * the pickers are read back into HH:mm strings and the checked boxes into a digit string. These,
 * plus a combined command body, return with RESULT_OK.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;

import java.util.Locale;

/**
 * 选择一组定时布撤防：布防时间、撤防时间和星期（1 周一 到 7 周日）
 */
public class DingshiActivity extends Activity implements View.OnClickListener {
	private TimePicker tpBufang, tpChefang;
	private CheckBox[] cbDays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingshi);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.setting_dingshi));
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		tpBufang = findViewById(R.id.tp_bufang);
		tpChefang = findViewById(R.id.tp_chefang);
		tpBufang.setIs24HourView(true);
		tpChefang.setIs24HourView(true);
		cbDays = new CheckBox[] { findViewById(R.id.cb_1), findViewById(R.id.cb_2),
				findViewById(R.id.cb_3), findViewById(R.id.cb_4),
				findViewById(R.id.cb_5), findViewById(R.id.cb_6),
				findViewById(R.id.cb_7) };
		DingShiBuCheFangBean bean = (DingShiBuCheFangBean) getIntent().getSerializableExtra("obj");
		if (bean != null) {
			setTime(tpBufang, bean.getBufang());
			setTime(tpChefang, bean.getChefang());
			for (int i = 0; i < cbDays.length; i++) {
				// Box i stands for weekday i + 1, so an xingqi of "135" checks the first, third
				// and fifth boxes.
				cbDays[i].setChecked(bean.getXingqi().contains((i + 1) + ""));
			}
		}
	}

	/**
	 * Expects "H:mm" or "HH:mm", and each part must parse as an integer.
	 */
	private void setTime(TimePicker tp, String time) {
		String[] hm = time.split(":");
		tp.setHour(Integer.parseInt(hm[0]));
		tp.setMinute(Integer.parseInt(hm[1]));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			String bufang = String.format(Locale.US, "%02d:%02d", tpBufang.getHour(), tpBufang.getMinute());
			String chefang = String.format(Locale.US, "%02d:%02d", tpChefang.getHour(), tpChefang.getMinute());
			// Stays empty when no day is checked; the command body then ends right after the two
			// times.
			String xingqi = "";
			for (int i = 0; i < cbDays.length; i++) {
				if (cbDays[i].isChecked()) {
					xingqi += (i + 1);
				}
			}
			Intent data = new Intent();
			data.putExtra("bufang", bufang);
			data.putExtra("chefang", chefang);
			data.putExtra("xingqi", xingqi);
			// 与 DingshiChefangActivity 从数据库重建的指令体相同
			data.putExtra("date", bufang.replace(":", "") + chefang.replace(":", "") + xingqi + "#");
			setResult(RESULT_OK, data);
		}
		// Back also finishes, but without setResult, so the caller receives RESULT_CANCELED and no
		// data.
		finish();
	}
}
