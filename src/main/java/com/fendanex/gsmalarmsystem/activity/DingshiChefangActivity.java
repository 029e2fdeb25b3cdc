/*
 * Manages four numbered slots, each holding a bufang value, a chefang value and a xingqi value,
 * for the device whose name, number and password are kept in the config.xml preferences. Values
 * are picked in DingshiActivity and come back through onActivityResult into per-slot fields, which
 * are shown on the slot's number button. Pressing a slot's setting button sends them as an SMS
 * command and stores them through DBHelper. Stored rows are reloaded by user_name and device_name
 * on start and on every slot lookup. The device name decides both how many slot groups are shown
 * and which command text each button sends.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.ArrayList;

public class DingshiChefangActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btnBack;
	private TextView tvTitle;
	private LinearLayout group1, group2, group3, group4;
	private Button btnNumber1, btnNumber2, btnNumber3, btnNumber4;
	private Button btnDelete1, btnDelete2, btnDelete3, btnDelete4;
	private Button btnSearch1, btnSearch2, btnSearch3, btnSearch4;
	private Button btnSetting1, btnSetting2, btnSetting3, btnSetting4;
	private String deviceName;
	private SharedPreferences preferences;
	private String password;
	private ArrayList<DingShiBuCheFangBean> mBeans;
	// 短讯控制类
	private SMS sms;
	
	/**
	 * Slot values picked in this session; they stay null until onActivityResult fills them, and a
	 * null or empty value makes the setting button fall back to the stored database row.
	 */
	private String bufang1;
	private String bufang2;
	private String bufang3;
	private String bufang4;
	private String chefang1;
	private String chefang2;
	private String chefang3;
	private String chefang4;
	/**
	 * Command body sent after the slot prefix: either the picker's "date" extra or a body rebuilt
	 * from the stored row, always ending in "#".
	 */
	private String cmd1="";
	private String cmd2="";
	private String cmd3="";
	private String cmd4="";
	/**
	 * The picker's "xingqi" extra for each slot, copied into the bean that is saved when the slot
	 * is set.
	 */
	private String xingqi1="";
	private String xingqi2="";
	private String xingqi3="";
	private String xingqi4="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate_dingshi);
		// Must be loaded before findViews and initData, because both read device, user and
		// password entries from it.
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		initData();
	}

	private void findViews() {
		btnBack = findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_dingshi));
		group1 = findViewById(R.id.group1);
		group2 = findViewById(R.id.group2);
		group3 = findViewById(R.id.group3);
		group4 = findViewById(R.id.group4);
		btnNumber1 = findViewById(R.id.et_number1);
		btnNumber2 = findViewById(R.id.et_number2);
		btnNumber3 = findViewById(R.id.et_number3);
		btnNumber4 = findViewById(R.id.et_number4);
		btnDelete1 = findViewById(R.id.btn_delete1);
		btnDelete2 = findViewById(R.id.btn_delete2);
		btnDelete3 = findViewById(R.id.btn_delete3);
		btnDelete4 = findViewById(R.id.btn_delete4);
		btnSearch1 = findViewById(R.id.btn_search1);
		btnSearch2 = findViewById(R.id.btn_search2);
		btnSearch3 = findViewById(R.id.btn_search3);
		btnSearch4 = findViewById(R.id.btn_search4);
		btnSetting1 = findViewById(R.id.btn_setting1);
		btnSetting2 = findViewById(R.id.btn_setting2);
		btnSetting3 = findViewById(R.id.btn_setting3);
		btnSetting4 = findViewById(R.id.btn_setting4);
		btnNumber1.setOnClickListener(this);
		btnNumber2.setOnClickListener(this);
		btnNumber3.setOnClickListener(this);
		btnNumber4.setOnClickListener(this);
		btnDelete1.setOnClickListener(this);
		btnDelete2.setOnClickListener(this);
		btnDelete3.setOnClickListener(this);
		btnDelete4.setOnClickListener(this);
		btnSearch1.setOnClickListener(this);
		btnSearch2.setOnClickListener(this);
		btnSearch3.setOnClickListener(this);
		btnSearch4.setOnClickListener(this);
		btnSetting1.setOnClickListener(this);
		btnSetting2.setOnClickListener(this);
		btnSetting3.setOnClickListener(this);
		btnSetting4.setOnClickListener(this);
		// The SMS target is the saved device_number, read once here; a number changed later in
		// preferences is not seen until the activity is recreated.
		sms = new SMS(this,preferences.getString("device_number", ""));
	}

	/**
	 * Fills each slot button from the stored rows and shows or hides slot groups 3 and 4 by device
	 * name.
	 */
	private void initData(){
		
		DingShiBuCheFangBean bean = new DingShiBuCheFangBean();
		bean.setUsername(preferences.getString("user_name", ""));
		bean.setDevicetitle(preferences.getString("device_name", ""));
		// Every row for the current user_name and device_name is loaded.
		mBeans = DBHelper.getInstance(this).queryDingShiBuCheFang(bean);
		
		// Cached for onClick, which branches on deviceName for every command and prefixes every
		// SMS with password.
		deviceName =preferences.getString("device_name", "");
		password = preferences.getString("password", "");
		// Any name not listed in either branch leaves groups 3 and 4 as the layout defines them.
		if("7016G".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName) 
				|| "6120G".equals(deviceName)|| "8218G".equals(deviceName) ){
			group3.setVisibility(View.VISIBLE);
			group4.setVisibility(View.VISIBLE);
		} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
			// 只有两组布撤防
			group3.setVisibility(View.GONE);
			group4.setVisibility(View.GONE);
		}
		// Rows are applied in list order, so if two rows share a position the later one's text is
		// the one left on the button.
		for(int i=0;i<mBeans.size();i++){
			// Positions are stored as strings and parsed as base-10 here; a non-numeric position
			// throws NumberFormatException, and a number outside 1 to 4 falls to default and is
			// ignored.
			switch (Integer.parseInt(mBeans.get(i).getPosition(), 10)){
			case 1:
				btnNumber1.setText(getResources().getString(R.string.txt_bufang) + mBeans.get(i).getBufang() + ";"
						+ getResources().getString(R.string.txt_chefang) + mBeans.get(i).getChefang() );
				break;
			case 2:
				btnNumber2.setText(getResources().getString(R.string.txt_bufang) + mBeans.get(i).getBufang() + ";"
						+ getResources().getString(R.string.txt_chefang) + mBeans.get(i).getChefang() );
				break;
			case 3:
				btnNumber3.setText(getResources().getString(R.string.txt_bufang) + mBeans.get(i).getBufang() + ";"
						+ getResources().getString(R.string.txt_chefang) + mBeans.get(i).getChefang() );
				break;
			case 4:
				btnNumber4.setText(getResources().getString(R.string.txt_bufang) + mBeans.get(i).getBufang() + ";"
						+ getResources().getString(R.string.txt_chefang) + mBeans.get(i).getChefang() );
				break;
			default:
			}
		}
	}
	/**
	 * Reloads all rows for the current user and device and returns the first whose position string
	 * equals the slot number, for example 3 matches "3" but not "03"; returns null when no row
	 * matches. It also replaces mBeans, and callers call it twice per click, so each call is a
	 * separate query.
	 */
	private DingShiBuCheFangBean queryStoredSlot(int position){
		DingShiBuCheFangBean queryBean = new DingShiBuCheFangBean();
		queryBean.setUsername(preferences.getString("user_name", ""));
		queryBean.setDevicetitle(preferences.getString("device_name", ""));
		mBeans = DBHelper.getInstance(this).queryDingShiBuCheFang(queryBean);
		DingShiBuCheFangBean bean = null;
		for(int i=0;i<mBeans.size();i++){
			if((position+"").equals(mBeans.get(i).getPosition())){
				bean = mBeans.get(i);
				break;
			}
		}
		return bean;
	}
	@Override
	public void onClick(View v) {
		// A fresh bean keyed by user and device is built for every click; the delete branches add
		// only a position, so the delete matches on user, device and position.
		DingShiBuCheFangBean bean = new DingShiBuCheFangBean();
		bean.setUsername(preferences.getString("user_name", ""));
		bean.setDevicetitle(preferences.getString("device_name", ""));
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.et_number1:
			// The stored row, if any, is passed as "obj" so the picker can open with that slot's
			// saved values; the request code 111 ties the reply to slot 1 in onActivityResult.
			intent.setClass(DingshiChefangActivity.this, DingshiActivity.class);
			if(queryStoredSlot(1) != null){
				intent.putExtra("obj", queryStoredSlot(1));
			}
			startActivityForResult(intent, 111);
			break;
		case R.id.btn_setting1:
			// The button text is the only check that the slot has values, whether picked now or
			// loaded by initData.
			if(TextUtils.isEmpty(btnNumber1.getText().toString().trim())){
				Toast.makeText(DingshiChefangActivity.this, getResources().getString(R.string.please_input_buchefang_date), Toast.LENGTH_SHORT).show();
				break;
			}
			// No pick this session, so the stored row supplies both the saved bean and the
			// command. For example bufang "08:30", chefang "18:00" and xingqi X give cmd1
			// "08301800" + X + "#". When no row is stored, bean keeps no position and cmd1 keeps
			// its last value.
			if("".equals(bufang1)  || bufang1  == null){
				if(queryStoredSlot(1) != null){
					bean = queryStoredSlot(1);
					cmd1 = bean.getBufang().trim().replace(":", "") +bean.getChefang().trim().replace(":", "") + bean.getXingqi() + "#";
				}
			} else {
				bean.setPosition("1");
				bean.setXingqi(xingqi1);
				bean.setBufang(bufang1);
				bean.setChefang(chefang1);
			}
			
			// The first device group prefixes slot 1 with "5701", the G11 and G12 group with "57";
			// the slot 2 branch below uses "5702" and "58".
			if ("7016G".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName)
					|| "6120G".equals(deviceName)|| "8218G".equals(deviceName)) {
				sms.sendSMS(password + "5701" +cmd1);
			} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
				sms.sendSMS(password + "57" + cmd1);
			}
			// The row is written after the SMS is handed to SMS.sendSMS, whether or not the device
			// name matched a branch.
			DBHelper.getInstance(this).insertrDingShiBuCheFang(bean);
			break;
		case R.id.btn_search1:
			if ("7016G".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName)
					|| "6120G".equals(deviceName)|| "8218G".equals(deviceName)) {
				// G11 and G12 send the same "22#" query for slots 1 and 2.
				sms.sendSMS(password + "5701"+ "#");
			} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
				sms.sendSMS(password + "22#");
			}
			break;
		// Each model has its own clear command. For G11 and G12 the mixed string and int
		// concatenation gives "5724002401#" after the password. Models outside these branches send
		// nothing, yet the button text and the stored row are still cleared.
		case R.id.btn_delete1:
			if ("7016G".equals(deviceName)) {
				sms.sendSMS(password + "5701**" + "#");
			} else if ("G11".equals(deviceName)) {
				sms.sendSMS(password + "572400" + 24 + "0" + 1 + "#");
			} else if ("G12".equals(deviceName)) {
				sms.sendSMS(password + "572400" + 24 + "0" + 1 + "#");
			} else if ("5800G".equals(deviceName) || "5900G".equals(deviceName) || "8218G".equals(deviceName)) {
				sms.sendSMS(password + "5701240024001#");
			} else if ("6120G".equals(deviceName)) {
				sms.sendSMS(password + "57010#");
			}
			bean.setPosition("1");
			// Clearing the text makes the setting button show the toast until a new value is
			// picked.
			btnNumber1.setText("");
			DBHelper.getInstance(this).deleDingShiBuCheFang(bean);
			break;
		case R.id.et_number2:
			// Same flow as slot 1, with request code 222 for the reply.
			intent.setClass(DingshiChefangActivity.this, DingshiActivity.class);
			if(queryStoredSlot(2) != null){
				intent.putExtra("obj", queryStoredSlot(2));
			}
			startActivityForResult(intent, 222);
			break;
		case R.id.btn_setting2:
			if(TextUtils.isEmpty(btnNumber2.getText().toString().trim())){
				Toast.makeText(DingshiChefangActivity.this, getResources().getString(R.string.please_input_buchefang_date), Toast.LENGTH_SHORT).show();
				break;
			}
			// Same fallback as slot 1: a stored row is reused and cmd2 is rebuilt from it when
			// nothing was picked this session.
			if("".equals(bufang2)  || bufang2  == null){
				if(queryStoredSlot(2) != null){
					bean = queryStoredSlot(2);
					cmd2 = bean.getBufang().trim().replace(":", "") + bean.getChefang().trim().replace(":", "") + bean.getXingqi() + "#";
				}
			} else {
				bean.setPosition("2");
				bean.setXingqi(xingqi2);
				bean.setBufang(bufang2);
				bean.setChefang(chefang2);
			}
			
			if ("7016G".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName)
					|| "6120G".equals(deviceName)|| "8218G".equals(deviceName)) {
				sms.sendSMS(password+"5702" + cmd2);
			} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
				sms.sendSMS(password + "58" + cmd2);
			}
			DBHelper.getInstance(this).insertrDingShiBuCheFang(bean);
			break;
		case R.id.btn_search2:
			if ("7016G".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName)
					|| "6120G".equals(deviceName) || "8218G".equals(deviceName)) {
				sms.sendSMS(password + "5702"+ "#");
			} else if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
				sms.sendSMS(password + "22#");
			}
			break;
		// G11 and G12 concatenate to "5824002401#" here, the slot 2 form of the slot 1 clear
		// string.
		case R.id.btn_delete2:
			if ("7016G".equals(deviceName)) {
				sms.sendSMS(password + "5702" + "**" + "#");
			} else if ("G11".equals(deviceName)) {
				sms.sendSMS(password + "582400" + 24 + "0" + 1 + "#");
			} else if ("G12".equals(deviceName)) {
				sms.sendSMS(password + "582400" + 24 + "0" + 1 + "#");
			} else if ("5800G".equals(deviceName) || "5900G".equals(deviceName) || "8218G".equals(deviceName)) {
				sms.sendSMS(password + "5702240024001#");
			} else if ("6120G".equals(deviceName)) {
				sms.sendSMS(password + "57020#");
			}
			btnNumber2.setText("");
			bean.setPosition("2");
			DBHelper.getInstance(this).deleDingShiBuCheFang(bean);
			break;
		case R.id.et_number3:
			intent.setClass(DingshiChefangActivity.this, DingshiActivity.class);
			if(queryStoredSlot(3) != null){
				intent.putExtra("obj", queryStoredSlot(3));
			}
			startActivityForResult(intent, 333);
			break;
		// Slots 3 and 4 send only for the first device group; for G11 and G12, whose groups 3 and
		// 4 are hidden, the row is still inserted but no SMS goes out.
		case R.id.btn_setting3:
			if(TextUtils.isEmpty(btnNumber3.getText().toString().trim())){
				Toast.makeText(DingshiChefangActivity.this, getResources().getString(R.string.please_input_buchefang_date), Toast.LENGTH_SHORT).show();
				break;
			}
			// Same fallback rule as slots 1 and 2, using cmd3 and the stored row for position 3.
			if("".equals(bufang3)  || bufang3  == null){
				if(queryStoredSlot(3) != null){
					bean = queryStoredSlot(3);
					cmd3 = bean.getBufang().trim().replace(":", "") +  bean.getChefang().trim().replace(":", "") + bean.getXingqi() + "#";
				}
			} else {
				bean.setBufang(bufang3);
				bean.setChefang(chefang3);
				bean.setPosition("3");
				bean.setXingqi(xingqi3);
			}
			
			if ("7016G".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName)
					|| "6120G".equals(deviceName)|| "8218G".equals(deviceName)) {
				sms.sendSMS(password+"5703" + cmd3);
			}
			DBHelper.getInstance(this).insertrDingShiBuCheFang(bean);
			break;
		case R.id.btn_search3:
			if ("7016G".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName)
					|| "6120G".equals(deviceName)|| "8218G".equals(deviceName)) {
				sms.sendSMS(password + "5703"+ "#");
			}
			break;
		case R.id.btn_delete3:
			// G11 and G12 have no branch here, so for them only the text and the stored row are
			// cleared.
			if ("7016G".equals(deviceName)) {
				sms.sendSMS(password + "5703" + "**" + "#");
			} else if ("5800G".equals(deviceName) || "5900G".equals(deviceName) || "8218G".equals(deviceName)) {
				sms.sendSMS(password + "5703240024001#");
			} else if ("6120G".equals(deviceName)) {
				sms.sendSMS(password + "57030#");
			}
			btnNumber3.setText("");
			bean.setPosition("3");
			DBHelper.getInstance(this).deleDingShiBuCheFang(bean);
			break;
		case R.id.et_number4:
			// Request code 444 routes the picker's reply to the slot 4 fields.
			intent.setClass(DingshiChefangActivity.this, DingshiActivity.class);
			if(queryStoredSlot(4) != null){
				intent.putExtra("obj", queryStoredSlot(4));
			}
			startActivityForResult(intent, 444);
			break;
		case R.id.btn_setting4:
			if(TextUtils.isEmpty(btnNumber4.getText().toString().trim())){
				Toast.makeText(DingshiChefangActivity.this, getResources().getString(R.string.please_input_buchefang_date), Toast.LENGTH_SHORT).show();
				break;
			}
			// Same fallback rule as the other slots, using cmd4 and the stored row for position 4.
			if("".equals(bufang4)  || bufang4  == null){
				if(queryStoredSlot(4) != null){
					bean = queryStoredSlot(4);
					cmd4 = bean.getBufang().trim().replace(":", "") + bean.getChefang().trim().replace(":", "") + bean.getXingqi() + "#";
				}
			} else {
				bean.setBufang(bufang4);
				bean.setChefang(chefang4);
				bean.setPosition("4");
				bean.setXingqi(xingqi4);
			}
			
			if ("7016G".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName)
					|| "6120G".equals(deviceName)|| "8218G".equals(deviceName)) {
				sms.sendSMS(password + "5704" + cmd4);
			}
			DBHelper.getInstance(this).insertrDingShiBuCheFang(bean);
			break;
		case R.id.btn_search4:
			if ("7016G".equals(deviceName) || "5800G".equals(deviceName) || "5900G".equals(deviceName)
					|| "6120G".equals(deviceName) || "8218G".equals(deviceName)) {
				sms.sendSMS(password + "5704" + "#");
			}
			break;
		case R.id.btn_delete4:
			// As for slot 3, only the first device group gets a clear SMS; the text and the row
			// are cleared for every device.
			if ("7016G".equals(deviceName)) {
				sms.sendSMS(password + "5704" + "**" + "#");
			} else if ("5800G".equals(deviceName) || "5900G".equals(deviceName) || "8218G".equals(deviceName)) {
				sms.sendSMS(password + "5704240024001#");
			} else if ("6120G".equals(deviceName)) {
				sms.sendSMS(password + "57040#");
			}
			bean.setPosition("4");
			btnNumber4.setText("");
			DBHelper.getInstance(this).deleDingShiBuCheFang(bean);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled picker leaves the slot's fields and button
		// text unchanged. Each request code must match the one its et_number button passed to
		// startActivityForResult, 111 to 444 for slots 1 to 4.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 111:
				// The picked values go only into fields and the button text here; nothing is sent
				// or stored until the matching setting button is pressed, and leaving the screen
				// first loses them.
				bufang1 = data.getStringExtra("bufang");
				chefang1 = data.getStringExtra("chefang");
				btnNumber1.setText(getResources().getString(R.string.txt_bufang) + bufang1 + ";"
						+ getResources().getString(R.string.txt_chefang) + chefang1);
				// The picker supplies the ready-made command body as "date", used as is by the
				// setting branch when bufang1 is non-empty.
				cmd1 = data.getStringExtra("date");
				xingqi1 = data.getStringExtra("xingqi");
				break;
			case 222:
				// Slot 2 result: fields and text are updated the same way as slot 1.
				bufang2 = data.getStringExtra("bufang");
				chefang2 = data.getStringExtra("chefang");
				btnNumber2.setText(getResources().getString(R.string.txt_bufang) + bufang2 + ";"
						+ getResources().getString(R.string.txt_chefang) + chefang2);
				cmd2 = data.getStringExtra("date");
				xingqi2 = data.getStringExtra("xingqi");
				break;
			case 333:
				// Slot 3 result, handled like slots 1 and 2.
				bufang3 = data.getStringExtra("bufang");
				chefang3 = data.getStringExtra("chefang");
				btnNumber3.setText(getResources().getString(R.string.txt_bufang) + bufang3 + ";"
						+ getResources().getString(R.string.txt_chefang) + chefang3);
				cmd3 = data.getStringExtra("date");
				xingqi3 = data.getStringExtra("xingqi");
				break;
			case 444:
				// Slot 4 result, handled like the other slots.
				bufang4 = data.getStringExtra("bufang");
				chefang4 = data.getStringExtra("chefang");
				btnNumber4.setText(getResources().getString(R.string.txt_bufang) + bufang4 + ";"
						+ getResources().getString(R.string.txt_chefang) + chefang4);
				cmd4 = data.getStringExtra("date");
				xingqi4 = data.getStringExtra("xingqi");
				break;
			default:
				break;
			}
		}
	}

}
