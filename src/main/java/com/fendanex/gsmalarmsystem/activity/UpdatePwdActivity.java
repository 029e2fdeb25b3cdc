/*
 * Screen that changes the alarm's four-digit password. It saves the new value to the "config.xml"
 * preferences and to the user's database row, then sends the change to the device by SMS.
 * findViews prefills the field with the stored password and keeps it in password, which each later
 * send uses as its prefix.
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
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.regex.Pattern;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private Button btnBack, btnSend;
    private EditText etPwd;
    private SharedPreferences preferences;
    private SMS sms;
    private String password = "";
    /**
     * Editor on the same preferences; commit() writes synchronously, so values read back right
     * after already see the new password.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        preferences = getSharedPreferences("config.xml", MODE_PRIVATE);

        editor = preferences.edit();
        findViews();
    }

    private void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.setting_baojin_password));
        btnSend = findViewById(R.id.btn_send);
        btnBack = findViewById(R.id.btn_back);
        etPwd = findViewById(R.id.et_password);
        btnSend.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        sms = new SMS(this, preferences.getString("device_number", ""));
        // The password that the alarm holds now, used as the SMS prefix; each change sent replaces it.
        password = preferences.getString("password", "");
        etPwd.setText(password);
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
                // Only exactly four digits pass; anything else shows a toast, and nothing is saved
                // or sent.
                if(!p.matcher(pwdStr).matches()){
                    Toast.makeText(this, getResources().getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
                }
                else{
                    //这里还得操作数据库,记录用户在这个设备下设置的密码
                    editor.putString("password", pwdStr);
                    editor.commit();
                    //修改数据库中密码值
                    UserBean mBean = new UserBean();
                    // Built from preferences after the commit, so the row gets the new password
                    // together with the current device number, device name and user name.
                    mBean.setDevicepaw(preferences.getString("password", ""));
                    mBean.setDevicetel(preferences.getString("device_number", ""));
                    mBean.setDevicetitle(preferences.getString("device_name", ""));
                    mBean.setUsername(preferences.getString("user_name", ""));
                    DBHelper.getInstance(this).alterUserAll(mBean);

                    // The old password must be the prefix, so this runs before password is
                    // replaced: old "1234" and new "4321" give "1234504321#".
                    sms.sendSMS(password + "50" + pwdStr + "#");
                    // Later sends from this same screen use the new password as their prefix.
                    password = pwdStr;
                    Toast.makeText(this, getResources().getString(R.string.please_password_success), 1000).show();
                }
                break;
        }
    }
}
