/*
 * Builds the zone settings page, where each row either expands or collapses a group, opens another
 * activity, or sends a text command with the stored password to the alarm unit. onCreateView loads
 * the "config.xml" preferences, and findViews binds the rows, registers this fragment as listener,
 * creates the SMS sender from the stored device number and shows or hides model-specific rows. For
 * the two zone queries, onClick either sends a fixed command (G11, G12) or stores an action tag
 * and opens a zone-number picker. The picker's callback pads the chosen zone to the model's width
 * and sends the matching query. The action, password and deviceName fields link onClick to that
 * callback.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

/**
 * 查询模块、防区属性模块
 * 
 */

public class HomePager3Fragment extends Fragment implements View.OnClickListener {
	private SharedPreferences preferences;

	private LinearLayout layoutSearchFangquSMS;// 查询防区报警短信
	private LinearLayout layoutBaojinPassword;// 修改布撤防密码
	private LinearLayout layoutCID;// 改CID
	private LinearLayout layoutFangquAttr;// 防区属性
	private LinearLayout layoutFangquSet;// 设置防区属性
	private LinearLayout layoutFangquSearch;// 防区属性查询
	private LinearLayout layoutFangquInternet;// 防区上网
	private LinearLayout layoutSettingFangquSMS;// 防区报警短信
	private LinearLayout layoutSetFangquSMS;// 设置防区报警短信

	private ImageView iv_fangqubaojin;
	private ImageView ivFangquAttr;
	private ImageView divider1;
	private ImageView divider2;
	private ImageView divider3;
	private ImageView divider4;
	private SMS sms;
	/**
	 * Read in findViews and again on every click; the picker callback uses the value loaded by the
	 * click that opened it.
	 */
	private String password;
	/**
	 * Set by the two zone-query rows before the picker opens; the callback chooses the command
	 * code from it.
	 */
	private String action = "";

	private DateTimePick dateTimePick = null;
	/**
	 * Read once when the view is built; it drives row visibility, the picker range and the zone
	 * padding.
	 */
	private String deviceName;

	public static HomePager3Fragment newInstance() {

		return new HomePager3Fragment();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_homepager3, container,
				false);
		// Loaded before findViews, which reads the device number, password and device name from
		// it.
		preferences = getActivity().getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		findViews(view);
		return view;
	}

	private void findViews(View view) {

		layoutSettingFangquSMS = view
				.findViewById(R.id.layout_setting_fangqu_sms);
		layoutSetFangquSMS = view
				.findViewById(R.id.layout_set_fangqu_sms);
		layoutSearchFangquSMS = view
				.findViewById(R.id.layout_search_fangqu_sms);

		layoutBaojinPassword = view
				.findViewById(R.id.layout_baojin_password);
		layoutCID = view.findViewById(R.id.layout_cid_number);
		layoutFangquAttr = view
				.findViewById(R.id.layout_fangqu_attr);
		layoutFangquSet = view
				.findViewById(R.id.layout_fangqu_set);
		layoutFangquSearch = view
				.findViewById(R.id.layout_fangqu_search);

		layoutFangquInternet = view
				.findViewById(R.id.layout_fangqu_internet);

		layoutSettingFangquSMS.setClickable(true);
		layoutSetFangquSMS.setClickable(true);
		layoutSearchFangquSMS.setClickable(true);
		layoutBaojinPassword.setClickable(true);
		layoutCID.setClickable(true);
		layoutFangquAttr.setClickable(true);
		layoutFangquSet.setClickable(true);
		layoutFangquSearch.setClickable(true);

		layoutFangquInternet.setClickable(true);

		layoutSettingFangquSMS.setOnClickListener(this);
		layoutSetFangquSMS.setOnClickListener(this);
		layoutSearchFangquSMS.setOnClickListener(this);
		layoutBaojinPassword.setOnClickListener(this);
		layoutCID.setOnClickListener(this);
		layoutFangquAttr.setOnClickListener(this);
		layoutFangquSet.setOnClickListener(this);
		layoutFangquSearch.setOnClickListener(this);
		layoutFangquInternet.setOnClickListener(this);

		iv_fangqubaojin = view.findViewById(R.id.iv_fangqubaojin);
		ivFangquAttr = view.findViewById(R.id.iv_fangqu_attr);
		divider1 = view.findViewById(R.id.divider1);
		divider2 = view.findViewById(R.id.divider2);
		divider3 = view.findViewById(R.id.divider3);
		divider4 = view.findViewById(R.id.divider4);

		sms = new SMS(getActivity(),
				preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");
		// 7016G and 8218G show the zone-internet and CID rows; G11, G12, 5800G, 5900G and 6120G
		// hide them; any other name leaves them as the layout defines them.
		if ("7016G".equals(deviceName) || "8218G".equals(deviceName)) {
			layoutFangquInternet.setVisibility(View.VISIBLE);
			layoutCID.setVisibility(View.VISIBLE);
		} else if ("G11".equals(deviceName) || "G12".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName) || "6120G".equals(deviceName)) {
			layoutFangquInternet.setVisibility(View.GONE);
			layoutCID.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		password = preferences.getString("password", "");
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.layout_setting_fangqu_sms:
			// Toggle: if either child row is showing, the group collapses and the arrow points
			// right; otherwise it expands and the arrow points down.
			if (layoutSetFangquSMS.getVisibility() == View.VISIBLE
					|| layoutSearchFangquSMS.getVisibility() == View.VISIBLE) {
				layoutSetFangquSMS.setVisibility(View.GONE);
				layoutSearchFangquSMS.setVisibility(View.GONE);
				iv_fangqubaojin.setBackgroundResource(R.drawable.arraw_right);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			} else {
				layoutSetFangquSMS.setVisibility(View.VISIBLE);
				layoutSearchFangquSMS.setVisibility(View.VISIBLE);
				iv_fangqubaojin.setBackgroundResource(R.drawable.arraw_down);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_set_fangqu_sms:
			intent.setClass(getActivity(), FangquSMSActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_search_fangqu_sms:
			action = "search_fangqu_sms";
			// G11 and G12 get no picker and send password + "80#" at once. Other models pick a
			// zone from 1 up to their zone count: 16 for 7016G, 99 for 5800G, 5900G and 8218G, 120
			// for 6120G, and 0 for unmatched names.
			if (!"G11".equals(deviceName) && !"G12".equals(deviceName)) {
				int fangquNums = 0;
				if ("7016G".equals(deviceName)) {
					fangquNums = 16;
				} else if ("5800G".equals(deviceName) || "5900G".equals(deviceName) || "8218G".equals(deviceName)) {
					fangquNums = 99;
				} else if ("6120G".equals(deviceName)) {
					fangquNums = 120;
				}
				setDateTime("", 8, fangquNums);
			} else {
				sms.sendSMS(password + "80#");
			}
			break;
		case R.id.layout_baojin_password:
			intent.setClass(getActivity(), UpdatePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_cid_number:
			intent.setClass(getActivity(), UpdateCIDActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_fangqu_attr:
			if (layoutFangquSet.getVisibility() == View.VISIBLE
					|| layoutFangquSearch.getVisibility() == View.VISIBLE) {
				layoutFangquSet.setVisibility(View.GONE);
				layoutFangquSearch.setVisibility(View.GONE);
				ivFangquAttr.setBackgroundResource(R.drawable.arraw_right);
				divider3.setVisibility(View.GONE);
				divider4.setVisibility(View.GONE);
			} else {
				layoutFangquSet.setVisibility(View.VISIBLE);
				layoutFangquSearch.setVisibility(View.VISIBLE);
				ivFangquAttr.setBackgroundResource(R.drawable.arraw_down);
				divider3.setVisibility(View.VISIBLE);
				divider4.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_fangqu_set:
			intent.setClass(getActivity(), FangquAttrActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_fangqu_search:
			action = "search_fangqu_attr";
			// Same model split as the zone-SMS query, but G11 and G12 send password + "23#", and
			// the picker leads to code 60.
			if (!"G11".equals(deviceName) && !"G12".equals(deviceName)) {
				int fangquNums = 0;
				if ("7016G".equals(deviceName)) {
					fangquNums = 16;
				} else if ("5800G".equals(deviceName) || "5900G".equals(deviceName) || "8218G".equals(deviceName)) {
					fangquNums = 99;
				} else if ("6120G".equals(deviceName)) {
					fangquNums = 120;
				}
				setDateTime("", 8, fangquNums);
			} else {
				sms.sendSMS(password + "23#");
			}
			break;
		case R.id.layout_fangqu_internet:
			intent.setClass(getActivity(), FangquInternetActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void setDateTime(String initDateTime,int type,int endnum){
		dateTimePick = new DateTimePick(getActivity(),initDateTime,type);
		addDialogListener();
		// type 8: number picker
		if(type == 8){
			dateTimePick.setEndNum(endnum);
			// Zone numbers start at 1, and the dialog gets a zone title and label instead of a
			// unit of time.
			dateTimePick.setStartNum(1);
			dateTimePick.setmTitle(getResources().getString(R.string.please_input_fangqu));
			dateTimePick.setNumbeLable(getResources().getString(R.string.txt_fangqu));
		}
		dateTimePick.show(initDateTime);
	}
	private void addDialogListener(){
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

			@Override
			public void onDateSet(String datetime) {
				String fangqu = datetime;
				// Pads the zone to two digits for 7016G, 5800G, 5900G and 8218G and to three for
				// 6120G, and leaves it unchanged for other names. Example for 6120G picking "7":
				// "000" + "7" = "0007", and the last 3 characters are "007", so the zone-SMS query
				// sends password + "81007#".
				if ("7016G".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName) || "8218G".equals(deviceName)) {
					fangqu = ("00" + datetime).substring(("00" + datetime).length() - 2);
				} else if ("6120G".equals(deviceName)) {
					fangqu = ("000" + datetime).substring(("000" + datetime).length() - 3);
				} 
				
				// Code 81 is used for the zone-SMS query and 60 for the zone-attribute query; any
				// other tag sends nothing.
				if ("search_fangqu_sms".equals(action)) {
					sms.sendSMS(password + "81" + fangqu + "#");
				} else if ("search_fangqu_attr".equals(action)) {
					sms.sendSMS(password + "60" + fangqu + "#");
				}
			}
			
			@Override
			public void onDataCanceled(String datetime) {
				
			}
		});
	}
	
}
