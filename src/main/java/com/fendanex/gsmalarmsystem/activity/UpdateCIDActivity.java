/*
 * Screen that edits one four-digit value for the current user's switch record, sends it to the
 * alarm by SMS and stores it in the database. onCreate opens the "config.xml" preferences.
 * findViews then reads the device number, alarm password and user name from them, and prefills the
 * field from any record it finds. Pressing send checks the field, sends the command and writes the
 * record. Back just closes the screen.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.regex.Pattern;

public class UpdateCIDActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private Button btnBack, btnSend;
    private TextView tvCID;
    private EditText etPwd;
    private SharedPreferences preferences;
    private SMS sms;
    private String password = "";
    /**
     * Switch record for the user named in preferences; null until one is found in findViews or
     * built on the first valid send.
     */
    private DianQiKaiGuanBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the password-change layout; findViews retitles it and relabels its field for the
        // CID.
        setContentView(R.layout.activity_update_password);
        preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
        findViews();
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.setting_cid_number));
        tvCID = findViewById(R.id.tv_cid);
        tvCID.setText(getResources().getString(R.string.cid));
        btnSend = findViewById(R.id.btn_send);
        btnBack = findViewById(R.id.btn_back);
        etPwd = findViewById(R.id.et_password);
        etPwd.setHint(getResources().getString(R.string.please_input_cid));
        btnSend.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        sms = new SMS(this, preferences.getString("device_number", ""));
        password = preferences.getString("password", "");

        //得到数据库中电器开关的信息
        bean = DBHelper.getInstance(this).queryDeviceKaiGuan
                (preferences.getString("user_name", ""));
        if(bean != null){
            etPwd.setText(bean.getCid());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send:
                String pwdStr = etPwd.getText().toString().trim();

                //正则表达式做判断，4个数字
                Pattern p = Pattern.compile("^\\d{4}");
                // matches() must cover the whole trimmed text, so only exactly four digits pass:
                // "0123" is accepted, while "123" or "12345" only show the toast.
                if(!p.matcher(pwdStr).matches()){
                    Toast.makeText(this, getResources().getString(R.string.please_input_cid), Toast.LENGTH_SHORT).show();
                }
                else{
                    // The message is the stored password, "92", the four digits and "#": password
                    // "1234" with value "5678" gives "1234925678#".
                    sms.sendSMS(password + "92" + pwdStr + "#");
                    // With no record yet, a new one is built with the dianqi flag set to "true";
                    // an existing record keeps its other fields and only its CID and user name are
                    // set.
                    if(bean == null){
                        bean = new DianQiKaiGuanBean();
                        bean.setCid(etPwd.getText().toString());
                        bean.setUsername(preferences.getString("user_name", ""));
                        bean.setDianqi("true");
                    }
                    else{
                        bean.setCid(etPwd.getText().toString());
                        bean.setUsername(preferences.getString("user_name", ""));
                    }
                    DBHelper.getInstance(this).insertrDeviceKaiGuan(bean);
                    break;
                }

                break;
        }
    }
}
