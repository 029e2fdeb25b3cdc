/*
 * Builds a scroll-wheel dialog in code: show() lays out one NumberPicker for type 8 or three for
 * the other types, and both OK and Cancel format the wheels' current values back into text for the
 * listener. Range, label and listener setters must be called before show(), which reads them while
 * building. Only the title also reaches a dialog that already exists. Any type other than 3 or 8
 * behaves as the time picker.
 */
package com.fendanex.gsmalarmsystem.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.gsmsevenpic.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 滚轮选择对话框。type 3：日期 "yyyy-MM-dd"；type 7：时间 "HH:mm:ss"；type 8：从 startNum 到 endNum 的一个数字
 */
public class DateTimePick {
	private Activity activity;
	private int type;
	/**
	 * Range used only by type 8; both default to 0, so unless they are set the picker offers the
	 * single value 0.
	 */
	private int startNum = 0;
	private int endNum = 0;
	private String numbeLable = "";
	private String mTitle;
	private AlertDialog dialog;
	private NumberPicker[] pickers;
	private OnDateSetListener listener;

	public interface OnDateSetListener {
		void onDateSet(String datetime);

		void onDataCanceled(String datetime);
	}

	public DateTimePick(Activity activity, String initDateTime, int type) {
		this.activity = activity;
		this.type = type;
		mTitle = activity.getResources().getString(R.string.please_choose);
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}

	public void setNumbeLable(String numbeLable) {
		this.numbeLable = numbeLable;
	}

	public void setmTitle(String title) {
		mTitle = title;
		// A dialog from an earlier show() is retitled at once; otherwise the title is used at the
		// next show().
		if (dialog != null) {
			dialog.setTitle(title);
		}
	}

	public void setOnDateSetListener(OnDateSetListener listener) {
		this.listener = listener;
	}

	/**
	 * 以 initDateTime 为初值弹出；为空时取今天、现在或起始数字
	 */
	public void show(String initDateTime) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		if (type == 8) {
			// An empty initial value starts at startNum; a non-empty one must be a plain integer
			// or parseInt throws.
			int value = TextUtils.isEmpty(initDateTime) ? startNum : Integer.parseInt(initDateTime);
			pickers = new NumberPicker[] { picker(layout, startNum, endNum, value) };
			TextView label = new TextView(activity);
			label.setText(numbeLable);
			layout.addView(label);
		} else {
			String pattern = type == 3 ? "yyyy-MM-dd" : "HH:mm:ss";
			if (TextUtils.isEmpty(initDateTime)) {
				// Defaults to the current date or time, formatted with the same pattern so the
				// split below finds three numbers.
				initDateTime = new SimpleDateFormat(pattern, Locale.US).format(new Date());
			}
			// Splits on either '-' or ':', so "2026-02-28" gives 2026, 02, 28 and "09:05:07" gives
			// 09, 05, 07; fewer than three parts throws in the loop below.
			String[] parts = initDateTime.split("[-:]");
			// Years run from 2000 to 2099, and the day wheel starts with a maximum of 31 that
			// dayLimit then trims.
			int[] min = type == 3 ? new int[] { 2000, 1, 1 } : new int[] { 0, 0, 0 };
			int[] max = type == 3 ? new int[] { 2099, 12, 31 } : new int[] { 23, 59, 59 };
			pickers = new NumberPicker[3];
			for (int i = 0; i < 3; i++) {
				// Wheel order follows the pattern: year, month, day or hour, minute, second.
				pickers[i] = picker(layout, min[i], max[i], Integer.parseInt(parts[i]));
			}
			if (type == 3) {
				// 日的上限随年、月变化
				NumberPicker.OnValueChangeListener dayLimit = new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
						Calendar c = Calendar.getInstance();
						// Calendar months are zero-based, so the wheel's month 2 is passed as 1;
						// with the day set to 1, the actual maximum gives 28 for 2026-02 and 29
						// for 2028-02.
						c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
						// Lowering the maximum also pulls a current day of 31 down to the new last
						// day.
						pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
					}
				};
				pickers[0].setOnValueChangedListener(dayLimit);
				pickers[1].setOnValueChangedListener(dayLimit);
				// Runs once so the day range fits the initial year and month before the dialog
				// opens; the picker argument is not read, so null is accepted.
				dayLimit.onValueChange(null, 0, 0);
			}
		}
		dialog = new AlertDialog.Builder(activity).setTitle(mTitle).setView(layout)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							// Reads the wheels at click time, after any scrolling the user did.
							listener.onDateSet(getValue());
						}
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							// Cancel still reports the wheels' current value, not the initial one.
							listener.onDataCanceled(getValue());
						}
					}
				}).create();
		dialog.show();
	}

	private NumberPicker picker(LinearLayout layout, int min, int max, int value) {
		NumberPicker picker = new NumberPicker(activity);
		// Min and max are set before the value, because NumberPicker clamps the value into the
		// range in force when setValue runs.
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		layout.addView(picker);
		return picker;
	}

	private String getValue() {
		if (type == 8) {
			return String.valueOf(pickers[0].getValue());
		}
		// Each field is zero-padded back into the input pattern, so 2026, 2, 28 gives "2026-02-28"
		// and 9, 5, 7 gives "09:05:07".
		String format = type == 3 ? "%04d-%02d-%02d" : "%02d:%02d:%02d";
		return String.format(Locale.US, format, pickers[0].getValue(), pickers[1].getValue(),
				pickers[2].getValue());
	}
}
