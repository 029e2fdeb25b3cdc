/*
 * Builds one settings page for the alarm unit, where each row either expands or collapses a group
 * of rows, opens another activity, or sends a text command to the device. onCreateView loads the
 * "config.xml" preferences and then calls findViews, which binds the rows, registers this fragment
 * as their click listener and derives per-model settings from the stored device name. onClick
 * routes each tap by view id. The two delay rows store an action tag and open a number picker;
 * when the user confirms, its callback zero-pads the chosen value and sends the password, a
 * command code and "#". The fields action, endNum, password and sms are shared between onClick and
 * that callback.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

/**
 * 临时布撤防模块、查询模块
 *  
 */

public class HomePager2Fragment extends Fragment implements View.OnClickListener{
	private SharedPreferences preferences;
	private LinearLayout layoutYujin;//遥控器安防
	private LinearLayout layoutYujinPhone;//遥控器
	private LinearLayout  layoutPeopleHelp;//求助循环拨号
	private LinearLayout layoutYujinSMS;//遥控器短信控制
	private LinearLayout layoutDate;//定时布撤防
	private LinearLayout layoutDingshi;//定时布撤防
	private LinearLayout layoutGengxin;//更新时间
	private LinearLayout layoutChaxun;//查询指令
	private LinearLayout layoutYanchiBaojin;//延迟告警
	private LinearLayout layoutYanchiBufang;//延迟布防
	
	private LinearLayout layoutInternet;//上网模式
	private LinearLayout layoutWired;//有线布防模式
	
	private ImageView ivArraw1;
	private ImageView ivDate;
	private ImageView divider1;
	private ImageView dividerpeople;
	private ImageView divider2;
	private ImageView divider3;
	private ImageView divider4;
	private ImageView divider5;
	private ImageView divider6;
	private ImageView divider7;
	private SMS sms;
	/**
	 * Reloaded from preferences at the start of every click, so a password saved elsewhere is used
	 * by the next command without rebuilding the view.
	 */
	private String password = "";
	/**
	 * Set by onClick just before the picker opens and read in the picker's callback to choose the
	 * command code; it holds the last delay row tapped.
	 */
	private String action = "";
	/**
	 * Upper bound of the delay picker and, through its digit count, the pad width of the value
	 * sent; it stays 0 for device names not matched in findViews.
	 */
	private int endNum = 0;
	private String deviceName = "";
	/**
	 * Replaced by a new dialog on every delay tap.
	 */
	private DateTimePick dateTimePick = null;
	
	public static HomePager2Fragment newInstance() {

		return new HomePager2Fragment();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_homepager2, container, false);
		// Must be loaded before findViews, which reads the device number, password and device name
		// from it.
		preferences = getActivity().getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		findViews(view);
		return view;
	}
	private void findViews(View view) {
		layoutYujin = view.findViewById(R.id.layout_yujinzhanghao);
		layoutYujinPhone = view.findViewById(R.id.layout_jiejin_phone);
		layoutPeopleHelp = view.findViewById(R.id.layout_people_help);
		layoutYujinSMS = view.findViewById(R.id.layout_jiejin_sms);
		layoutDate = view.findViewById(R.id.layout_date);
		layoutDingshi = view.findViewById(R.id.layout_dingshi);
		layoutGengxin = view.findViewById(R.id.layout_gengxin);
		layoutChaxun = view.findViewById(R.id.layout_chaxun);
		layoutYanchiBufang = view.findViewById(R.id.layout_yanchibufang);
		layoutYanchiBaojin = view.findViewById(R.id.layout_yanchibaojin);
		layoutInternet = view.findViewById(R.id.layout_internet);
		layoutWired = view.findViewById(R.id.layout_wired);
		
		// Rows are made clickable and all share this fragment as listener; onClick tells them
		// apart by view id.
		layoutYujin.setClickable(true);
		layoutYujinPhone.setClickable(true);
		layoutPeopleHelp.setClickable(true);
		layoutYujinSMS.setClickable(true);
		layoutDate.setClickable(true);
		layoutDingshi.setClickable(true);
		layoutYanchiBaojin.setClickable(true);
		layoutYanchiBufang.setClickable(true);
		layoutGengxin.setClickable(true);
		layoutChaxun.setClickable(true);
		layoutInternet.setClickable(true);
		layoutWired.setClickable(true);
		
		layoutYujin.setOnClickListener(this);
		layoutYujinPhone.setOnClickListener(this);
		layoutPeopleHelp.setOnClickListener(this);
		layoutYujinSMS.setOnClickListener(this);
		layoutDate.setOnClickListener(this);
		
		layoutInternet.setOnClickListener(this);
		layoutWired.setOnClickListener(this);
		layoutDingshi.setOnClickListener(this);
		layoutYanchiBaojin.setOnClickListener(this);
		layoutYanchiBufang.setOnClickListener(this);
		layoutGengxin.setOnClickListener(this);
		layoutChaxun.setOnClickListener(this);
		
		divider1 = view.findViewById(R.id.divider1);
		divider2 = view.findViewById(R.id.divider2);
		divider3 = view.findViewById(R.id.divider3);
		divider4 = view.findViewById(R.id.divider4);
		divider5 = view.findViewById(R.id.divider5);
		divider6 = view.findViewById(R.id.divider6);
		divider7 = view.findViewById(R.id.divider7);
		dividerpeople = view.findViewById(R.id.dividerpeoplehelp);
	
		ivArraw1 = view.findViewById(R.id.iv_yujinzhanghao);
		ivDate = view.findViewById(R.id.iv_date);
		
		// The device number and name are read once when the view is created. Changes saved later
		// only take effect after the view is rebuilt; the password is read again on each click.
		sms = new SMS(getActivity(), preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");
		// Per-model picker range: 7016G allows 0 to 255; G11, G12, 5800G, 5900G and 6120G allow 0
		// to 99 and also hide the internet-mode row; 8218G allows 0 to 99 and keeps that row. Any
		// other name leaves endNum at 0 and the row as the layout defines it.
		if("7016G".equals(deviceName)){
			endNum = 255;
		}else if("G11".equals(deviceName) || "G12".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName)|| "6120G".equals(deviceName)){
			endNum = 99;
			layoutInternet.setVisibility(View.GONE);
		}else if("8218G".equals(deviceName)){
			endNum = 99;
		}
	}
	@Override
	public void onClick(View v) {
		password = preferences.getString("password", "");
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.layout_yujinzhanghao:
			// Works as a toggle: if either child row is showing, the group collapses, otherwise it
			// expands. Collapsing also hides the help row, which is only expanded for 8218G, and
			// flips the arrow and dividers to match.
			if(layoutYujinPhone.getVisibility() == View.VISIBLE ||layoutYujinSMS.getVisibility() == View.VISIBLE){
				layoutPeopleHelp.setVisibility(View.GONE);
				dividerpeople.setVisibility(View.GONE);
				layoutYujinPhone.setVisibility(View.GONE);
				layoutYujinSMS.setVisibility(View.GONE);
				ivArraw1.setBackgroundResource(R.drawable.arraw_right);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			}else{
				if("8218G".equals(deviceName)){
					layoutPeopleHelp.setVisibility(View.VISIBLE);
					dividerpeople.setVisibility(View.VISIBLE);
				}
				layoutYujinPhone.setVisibility(View.VISIBLE);
				layoutYujinSMS.setVisibility(View.VISIBLE);
				ivArraw1.setBackgroundResource(R.drawable.arraw_down);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_people_help:
			intent.setClass(getActivity(), PeopleHelpPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_jiejin_phone:
			intent.setClass(getActivity(), JieJinPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_jiejin_sms:
			intent.setClass(getActivity(), JieJinSMSActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_date:
			// Only four of the five child rows are tested, but the query row is hidden and shown
			// together with them.
			if(layoutDingshi.getVisibility() == View.VISIBLE || layoutYanchiBaojin.getVisibility() == View.VISIBLE || layoutYanchiBufang.getVisibility() == View.VISIBLE 
					|| layoutGengxin.getVisibility() == View.VISIBLE){
				layoutDingshi.setVisibility(View.GONE);
				layoutYanchiBaojin.setVisibility(View.GONE);
				layoutYanchiBufang.setVisibility(View.GONE);
				layoutGengxin.setVisibility(View.GONE);
				layoutChaxun.setVisibility(View.GONE);
				ivDate.setBackgroundResource(R.drawable.arraw_right);
				divider3.setVisibility(View.GONE);
				divider4.setVisibility(View.GONE);
				divider5.setVisibility(View.GONE);
				divider6.setVisibility(View.GONE);
				divider7.setVisibility(View.GONE);
			}else{
				layoutDingshi.setVisibility(View.VISIBLE);
				layoutYanchiBaojin.setVisibility(View.VISIBLE);
				layoutYanchiBufang.setVisibility(View.VISIBLE);
				layoutGengxin.setVisibility(View.VISIBLE);
				layoutChaxun.setVisibility(View.VISIBLE);
				ivDate.setBackgroundResource(R.drawable.arraw_down);
				divider3.setVisibility(View.VISIBLE);
				divider4.setVisibility(View.VISIBLE);
				divider5.setVisibility(View.VISIBLE);
				divider6.setVisibility(View.VISIBLE);
				divider7.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_dingshi:
			intent.setClass(getActivity(), DingshiChefangActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_yanchibufang:
			// The tag must be set before setDateTime, because the picker's callback reads it when
			// the user confirms.
			action = "yanchibufang";
			setDateTime("", 8, endNum);
			break;
		case R.id.layout_yanchibaojin:
			action = "yanchibaojin";
			setDateTime("", 8, endNum);
			break;
		case R.id.layout_gengxin:
			intent.setClass(getActivity(), UpdateTimeActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_chaxun:
			// Query command by model: 7016G, 5800G, 5900G, 6120G and 8218G send password + "56#",
			// G11 and G12 send password + "22#", and any other name sends nothing.
			if(!"7016G".equals(deviceName) && !"5800G".equals(deviceName) && !"5900G".equals(deviceName) && !"6120G".equals(deviceName) && !"8218G".equals(deviceName)){
				if("G11".equals(deviceName) || "G12".equals(deviceName)){
					sms.sendSMS(password + "22#");
				}
			}else{
				sms.sendSMS(password + "56#");
			}
			break;
		case R.id.layout_internet:
			intent.setClass(getActivity(), InternetActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void setDateTime(String initDateTime,int type,int endnum){
		dateTimePick = new DateTimePick(getActivity(),initDateTime,type);
		// The listener is attached to the new dialog before show, so a confirmation reaches the
		// callback.
		addDialogListener();
		// type 8: number picker
		if(type == 8){
			dateTimePick.setEndNum(endnum);
			// Delay pickers run from 0 up to the per-model endNum and are labelled in seconds.
			dateTimePick.setStartNum(0);
			dateTimePick.setNumbeLable(getResources().getString(R.string.second));
		}
		dateTimePick.show(initDateTime);
	}
	private void addDialogListener(){
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

			@Override
			public void onDateSet(String datetime) {
				Log.d("Result", "number:" + datetime);
				String item = "";
				// Pad width equals the digit count of endNum: 255 gives 3 and 99 gives 2; endNum 0
				// has one digit, so the width stays 0.
				switch (String.valueOf(endNum).length()) {
				case 2:
					item = "00";
					break;
				case 3:
					item = "000";
					break;
				default:
					break;
				}
				// Keeps the last width characters of the padded value. Example with endNum 255 and
				// the pick "7": "000" + "7" = "0007", and the last 3 characters are "007", so the
				// delayed-alarm row sends password + "52007#". A value longer than the width keeps
				// only its trailing digits.
				item = (item+datetime).substring((item+datetime).length()-item.length());
				// The tag set in onClick picks code 52 or 51; any other tag sends nothing.
				if ("yanchibaojin".equals(action)) {
					sms.sendSMS(password + "52" + item + "#");
				} else if ("yanchibufang".equals(action)) {
					sms.sendSMS(password + "51" + item + "#");
				}
			}
			
			@Override
			public void onDataCanceled(String datetime) {
				
			}
		});
	}
}
