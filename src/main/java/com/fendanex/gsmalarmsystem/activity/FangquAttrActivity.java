/*
 * Lets the user choose an alarm zone, a zone type and alarm and contact options, then sends them
 * to the device by SMS and stores them in the local database. The stored device model sets the
 * zone count and the list of zone types. Tapping the zone button opens a number picker. Its
 * callback sets fangqu, preselects a type from the zone's range, and lets any saved record for
 * that zone override the preset. Grid taps and the two radio groups update selected, isWarn and
 * noc, which the send button packs into one or two SMS strings before it saves a record.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.model.CmdBean;
import com.fendanex.gsmalarmsystem.model.FangQuShuXingBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.CmdAdapter;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域属性类
 * 
 */
public class FangquAttrActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	private TextView tvTitle;
	private Button btnSend, btnBack;
	private Button etFangqu;
	private GridView gv;
	/**
	 * Zone type options shown in the grid. A position in this list is what selected holds and what
	 * the saved record keeps.
	 */
	private List<CmdBean> datas;
	private CmdAdapter adapter;
	private SharedPreferences preferences;
	private SMS sms;
	private String password = "";// 密码
	private RadioGroup groupNOC, groupWarn;

	private String deviceName = "";
	/**
	 * Index into datas of the chosen zone type. The value -1 means none is chosen, and sending is
	 * refused until one is.
	 */
	private int selected = -1;
	/**
	 * Zone number set by the picker callback. It stays 0 until the picker reports a value.
	 */
	private int fangqu;
	/**
	 * Upper bound given to the zone picker. It stays 0 when the stored model matches none of the
	 * branches in findViews.
	 */
	private int fangquNums = 0;
	private int isWarn = 1;// 是否报警，1为报警，0为不报警
	private int noc = 0;// 常开常闭类型，0为常开型
	/**
	 * A new picker is built on every tap of the zone button, so its listener is attached again
	 * each time.
	 */
	private DateTimePick dateTimePick = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangqu_attr);
		// Preferences must load before findViews, which reads the device number, password and
		// model from them. initData in turn depends on the model read there.
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		initData();
	}

	/**
	 * Binds views and listeners, creates the SMS sender for the stored device number, and sets the
	 * zone count from the model: 16, 10, 99 or 120.
	 */
	private void findViews() {
		tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_fangqu_attr));
		btnSend = findViewById(R.id.btn_send);
		btnBack = findViewById(R.id.btn_back);
		etFangqu = findViewById(R.id.et_fangqu);
		groupNOC = findViewById(R.id.group);
		groupWarn = findViewById(R.id.group_isWarn);
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etFangqu.setOnClickListener(this);
		gv = findViewById(R.id.gv);
		gv.setOnItemClickListener(this);
		groupNOC.setOnCheckedChangeListener(this);
		groupWarn.setOnCheckedChangeListener(this);

		// The contact type group stays hidden until the picker callback chooses a zone that takes
		// a contact type.
		groupNOC.setVisibility(View.GONE);
		sms = new SMS(this, preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");
		if ("7016G".equals(deviceName)) {
			fangquNums = 16;
		} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
			fangquNums = 10;
		} else if ("5800G".equals(deviceName) || "5900G".equals(deviceName) || "8218G".equals(deviceName)) {
			fangquNums = 99;
		} else if ("6120G".equals(deviceName)) {
			fangquNums = 120;
		}
	}

	/**
	 * Builds the zone type list for the model. Each entry's position sets its place in the grid,
	 * and its code "1" to "8" is the digit sent in the command.
	 */
	private void initData() {
		if ("7016G".endsWith(deviceName)) {
			datas = new ArrayList<CmdBean>();
			datas.add(new CmdBean(getResources().getString(R.string.txt_common), "1"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_delay), "2"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_intelligent), "3"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_urgent), "4"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_close), "5"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_rang), "6"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_welcome), "7"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_help), "8"));
		} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
			datas = new ArrayList<CmdBean>();
			datas.add(new CmdBean(getResources().getString(R.string.txt_common), "1"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_stay), "2"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_intelligent), "3"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_urgent), "4"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_close), "5"));
		} else if ("6120G".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName) || "8218G".equals(deviceName)) {
			datas = new ArrayList<CmdBean>();
			datas.add(new CmdBean(getResources().getString(R.string.txt_common), "1"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_stay), "2"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_intelligent), "3"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_urgent), "4"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_close), "5"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_rang), "6"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_welcome), "7"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_help), "8"));
		}

		adapter = new CmdAdapter(FangquAttrActivity.this, datas);
		gv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			// 判断"防区"
			if (TextUtils.isEmpty(etFangqu.getText().toString().trim())) {
				Toast.makeText(FangquAttrActivity.this, getResources().getString(R.string.please_input_fangqu_number), Toast.LENGTH_SHORT).show();
				return;
			}
			// 判断"防区类型"
			if (selected == -1) {
				Toast.makeText(FangquAttrActivity.this, getResources().getString(R.string.please_choose_type), Toast.LENGTH_SHORT).show();
				return;
			}

			String fangquStr;
			if ("6120G".equals(deviceName)) {
				// Zero-pads the zone number to the width the command expects. Three digits are
				// used for one model and two for the rest, so zone 7 becomes "07", or "007" with
				// three digits.
				fangquStr = ("000" + fangqu).substring(("000" + fangqu).length() - 3);
			} else {
				fangquStr = ("00" + fangqu).substring(("00" + fangqu).length() - 2);
			}
			// For these zones a single "61" command carries the zone, type code, alarm flag and
			// contact type. For example: password + "61" + "08" + "1" + "1" + "0" + "#".
			if (("G11".equals(deviceName) || "G12".equals(deviceName)) && fangqu > 6 && fangqu < 11) {
				sms.sendSMS(password + "61" + fangquStr + datas.get(selected).getCode() + isWarn + noc + "#");
			} else if (("7016G".equals(deviceName) && (fangqu == 11 || fangqu == 12))
					|| ("5800G".equals(deviceName) && fangqu > 50 && fangqu < 55)
					|| ("5900G".equals(deviceName) && fangqu > 50 && fangqu < 55)
					|| ("8218G".equals(deviceName) && (fangqu == 51 || fangqu == 52)
							|| ("6120G".equals(deviceName) && (fangqu == 51 || fangqu == 52)))) {
				// For these zones the contact type goes in its own "61" message, sent before the
				// "60" message that carries the type code and alarm flag.
				sms.sendSMS(password + "61" + fangquStr + noc + "#");
				sms.sendSMS(password + "60" + fangquStr + datas.get(selected).getCode() + isWarn + "#");
			} else {
				// All other zones get only the "60" message with the type code and alarm flag.
				sms.sendSMS(password + "60" + fangquStr + datas.get(selected).getCode() + isWarn + "#");
			}
			// The record stores the grid index rather than the type code. Restoring it in the
			// picker callback therefore depends on datas keeping the same order for the model.
			FangQuShuXingBean bean = new FangQuShuXingBean();
			bean.setPosition(fangqu + "");
			bean.setXinXi(selected + "");
			bean.setIsShow(isWarn + "");
			bean.setIsYouXian(noc + "");
			bean.setDevicetitle(preferences.getString("device_name", ""));
			bean.setUsername(preferences.getString("user_name", ""));

			DBHelper.getInstance(FangquAttrActivity.this).insertrFangQuShuXing(bean);
			break;
		case R.id.et_fangqu:
			// Style 8 puts the picker in number mode, running from 1 to fangquNums.
			setDateTime("", 8, fangquNums);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A zone must be chosen first, because choosing a zone later resets the type selection in
		// the picker callback.
		if (TextUtils.isEmpty(etFangqu.getText().toString().trim())) {
			Toast.makeText(FangquAttrActivity.this, getResources().getString(R.string.please_input_fangqu), Toast.LENGTH_SHORT).show();
			return;
		}
		// Marks only the tapped cell, so at most one type is selected, and records its index for
		// sending.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (position == i) {
				adapter.isSelected.set(i, true);
				selected = i;
			} else {
				adapter.isSelected.set(i, false);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both radio groups share this listener, so checked ids from either group arrive here.
		// isWarn and noc are read only when sending.
		switch (checkedId) {
		case R.id.rb_true:
			isWarn = 1;
			break;
		case R.id.rb_false:
			isWarn = 0;
			break;
		case R.id.rb_no:
			noc = 0;
			break;
		case R.id.rb_nc:
			noc = 1;
			break;
		default:
			break;
		}
	}

	private void setDateTime(String dateTime, int style, int endNum) {
		// The listener is attached before the picker is shown, so the picker's chosen value always
		// reaches the callback.
		dateTimePick = new DateTimePick(FangquAttrActivity.this, dateTime, style);
		addDialogListener();
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(1);
			dateTimePick.setmTitle(getResources().getString(R.string.please_input_fangqu));
			dateTimePick.setNumbeLable(getResources().getString(R.string.txt_fangqu));
		}
		dateTimePick.show(dateTime);
	}

	private void addDialogListener() {
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			@Override
			public void onDateSet(String datetime) {
				// Integer.valueOf throws NumberFormatException if the picker returns text that is
				// not a number.
				fangqu = Integer.valueOf(datetime);
				etFangqu.setText(String.format(getResources().getString(R.string.fangqu_number), datetime));

				FangQuShuXingBean bean = new FangQuShuXingBean();
				bean.setPosition(fangqu + "");
				bean.setDevicetitle(preferences.getString("device_name", ""));
				bean.setUsername(preferences.getString("user_name", ""));

				// Looks up a saved record using the zone, device name and user name set on the
				// probe bean. A null result leaves the range-based preset below in place.
				FangQuShuXingBean beanCheck = DBHelper.getInstance(FangquAttrActivity.this).queryFangQuShuXingBean(bean);

				// Shows the contact type group only for the same model and zone ranges that send a
				// contact type in onClick.
				if (("G11".equals(deviceName) || "G12".equals(deviceName)) && fangqu > 6 && fangqu < 11) {
					groupNOC.setVisibility(View.VISIBLE);
				} else if (("7016G".equals(deviceName) && (fangqu == 11 || fangqu == 12))
						|| ("5800G".equals(deviceName) && fangqu > 50 && fangqu < 55)
						|| ("5900G".equals(deviceName) && fangqu > 50 && fangqu < 55)
						|| ("8218G".equals(deviceName) && (fangqu == 51 || fangqu == 52))
						|| ("6120G".equals(deviceName) && (fangqu == 51 || fangqu == 52))) {
					groupNOC.setVisibility(View.VISIBLE);
				} else {
					groupNOC.setVisibility(View.GONE);
				}
				// Preselects a type from the zone's range and clears every other cell. On the
				// larger models, zone 65 selects the txt_stay entry and zone 91 selects the
				// txt_rang entry. On the 16-zone model, zone 9 selects txt_intelligent. If no
				// entry matches, selected keeps its earlier value.
				for (int i = 0; i < adapter.getCount(); i++) {
					CmdBean cmdBean = (CmdBean) adapter.getItem(i);
					if ("G11".equals(deviceName) || "G12".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName)
							|| "6120G".equals(deviceName) || "8218G".equals(deviceName)) {
						if ((fangqu >= 1 && fangqu < 60 || fangqu >= 100 && fangqu < 121) && getResources().getString(R.string.txt_common).equals(cmdBean.getName())) {
							adapter.isSelected.set(i, true);
							selected = i;

						} else if (fangqu >= 60 && fangqu < 80 && getResources().getString(R.string.txt_stay).equals(cmdBean.getName())) {// 留守
							adapter.isSelected.set(i, true);
							selected = i;

						} else if (fangqu >= 80 && fangqu < 90 && (getResources().getString(R.string.txt_intelligent).equals(cmdBean.getName()))) {
							adapter.isSelected.set(i, true);
							selected = i;

						} else if (fangqu == 90 && (getResources().getString(R.string.txt_help).equals(cmdBean.getName()))) {
							adapter.isSelected.set(i, true);
							selected = i;

						} else if (fangqu == 91 && getResources().getString(R.string.txt_rang).equals(cmdBean.getName())) {
							adapter.isSelected.set(i, true);
							selected = i;

						} else if (fangqu == 92 && getResources().getString(R.string.txt_welcome).equals(cmdBean.getName())) {
							adapter.isSelected.set(i, true);
							selected = i;
						} else if (fangqu >= 93 && fangqu < 100 && getResources().getString(R.string.txt_urgent).equals(cmdBean.getName())) {
							adapter.isSelected.set(i, true);
							selected = i;

						} else {
							adapter.isSelected.set(i, false);
						}
					} else if ("7016G".equals(deviceName)) {
						if ((fangqu >= 1 && fangqu < 9 || fangqu >= 11 && fangqu < 13) && getResources().getString(R.string.txt_common).equals(cmdBean.getName())) {
							adapter.isSelected.set(i, true);
							selected = i;

						} else if (fangqu == 9 && (getResources().getString(R.string.txt_intelligent).equals(cmdBean.getName()))) {
							adapter.isSelected.set(i, true);
							selected = i;

						} else if (fangqu == 10 && (getResources().getString(R.string.txt_help).equals(cmdBean.getName()))) {
							adapter.isSelected.set(i, true);
							selected = i;

						} else if (fangqu == 13 && getResources().getString(R.string.txt_rang).equals(cmdBean.getName())) {
							adapter.isSelected.set(i, true);
							selected = i;

						} else if (fangqu == 14 && getResources().getString(R.string.txt_welcome).equals(cmdBean.getName())) {
							adapter.isSelected.set(i, true);
							selected = i;
						} else if ((fangqu == 15 || fangqu == 16) && getResources().getString(R.string.txt_urgent).equals(cmdBean.getName())) {
							adapter.isSelected.set(i, true);
							selected = i;

						} else {
							adapter.isSelected.set(i, false);
						}
					}

				}
				// A saved record overrides the preset. Its stored index becomes selected, and the
				// radio buttons are set from the saved flags. Checking a button through its group
				// fires onCheckedChanged, so isWarn and noc follow the restored state.
				if (beanCheck != null) {
					selected = Integer.parseInt(beanCheck.getXinXi());
					for (int i = 0; i < adapter.getCount(); i++) {
						if (selected == i) {
							adapter.isSelected.set(i, true);
							selected = i;
						} else {
							adapter.isSelected.set(i, false);
						}
					}
					if ("1".equals(beanCheck.getIsShow())) {
						((RadioButton) groupWarn.getChildAt(0)).setChecked(true);
					} else {
						((RadioButton) groupWarn.getChildAt(1)).setChecked(true);
					}
					if ("1".equals(beanCheck.getIsYouXian())) {
						((RadioButton) groupNOC.getChildAt(0)).setChecked(true);
					} else {
						((RadioButton) groupNOC.getChildAt(1)).setChecked(true);
					}
				}
				// Redraws the grid once, after the preset and any restore have both updated
				// isSelected.
				adapter.notifyDataSetChanged();
			}

			// Cancelling changes nothing, so the previous zone and selection stay in effect.
			@Override
			public void onDataCanceled(String datetime) {
			}
		});
	}
}
