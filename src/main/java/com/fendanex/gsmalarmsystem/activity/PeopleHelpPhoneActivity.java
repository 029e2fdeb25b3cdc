/*
 * Reuses JieJinSMSActivity; kind "4" keeps these numbers in database rows separate from kind "3".
 */
package com.fendanex.gsmalarmsystem.activity;

import com.fendanex.gsmalarmsystem.gsmsevenpic.R;

/**
 * 求助循环拨号号码设置（8218G）：指令 密码+"7"+序号+号码+"#"，查询 密码+"70"+两位序号+"#"
 */
public class PeopleHelpPhoneActivity extends JieJinSMSActivity {
	{
		isMes = "4";
		code = "7";
		titleId = R.string.setting_people_help;
		hintId = R.string.please_input_people_help;
	}
}
