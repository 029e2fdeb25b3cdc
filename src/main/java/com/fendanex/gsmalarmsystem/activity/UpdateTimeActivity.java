/*
 * Screen that sends the alarm a date-and-time setting by SMS. findViews fills two buttons with the
 * phone's current date and time. Tapping either button opens a DateTimePick dialog whose result
 * replaces that button's text, and the shared action field tells the single listener which button
 * to update. Send strips the separators and checks that both parts are non-empty. It then sends
 * the stored password, "56", the date digits, the time digits and "#", shortening the year for the
 * G11 and G12 models.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateTimeActivity extends BaseActivity implements View.OnClickListener {

    private Button btnBack, btnSend;
    /**
     * Buttons used as display fields; findViews fills them as yyyy-MM-dd and HH:mm:ss, and a
     * picker result replaces that text as returned.
     */
    private Button etHMS, etYMD;

    private TextView tvTitle;
    private SMS sms;
    private SharedPreferences preferences;
    /**
     * Which button the open picker belongs to, "YMD" or "HMS"; set before the dialog is shown and
     * read when a value is chosen.
     */
    private String action = "";
    private String password = "";
    private DateTimePick dateTimePick = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatetime);

        preferences = getSharedPreferences("config.xml",
                MODE_PRIVATE);
        findViews();
    }

    private void findViews() {
        btnBack = findViewById(R.id.btn_back);
        btnSend = findViewById(R.id.btn_send);
        etHMS = findViewById(R.id.et_HMS);
        etYMD = findViewById(R.id.et_YMD);
        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        etHMS.setOnClickListener(this);
        etYMD.setOnClickListener(this);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.setting_gengxin));

        sms = new SMS(this, preferences.getString("device_number", ""));
        password = preferences.getString("password", "");

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        // Formatting once and splitting on "_" keeps the date and time from the same instant;
        // index 0 is the date, index 1 the time.
        String dates[] = format.format(new Date()).split("_");

        etYMD.setText(dates[0]);
        etHMS.setText(dates[1]);
    }

    @Override
    public void onClick(View v) {
        String YMD = "", HMS = "";
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send:
                YMD = etYMD.getText().toString().trim();
                HMS = etHMS.getText().toString().trim();

                // Removing separators turns yyyy-MM-dd into yyyyMMdd and HH:mm:ss into HHmmss; the
                // empty checks run on these stripped strings.
                YMD = YMD.replace("-","");
                HMS = HMS.replace(":", "");
                if (TextUtils.isEmpty(YMD)) {
                    Toast.makeText(this, getResources().getString(R.string.please_input_year_month_day), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(HMS)) {
                    Toast.makeText(this, getResources().getString(R.string.please_input_hour_min_second), Toast.LENGTH_SHORT).show();
                } else {
                    String deviceName = preferences.getString("device_name", "");
                    // G11 and G12 get the year without its first two digits: substring(2) turns
                    // yyyyMMdd into yyMMdd, so the message reads password, "56", yyMMddHHmmss,
                    // "#". Other models get the full eight-digit date.
                    if ("G11".equals(deviceName) || "G12".equals(deviceName)) {
                        sms.sendSMS(password+"56"+YMD.substring(2, YMD.length())+
                                HMS+"#");
                    } else {
                        sms.sendSMS(password+"56"+YMD+
                                HMS+"#");
                    }
                }
                break;
            case R.id.et_YMD:
                action = "YMD";
                // action is set first so the listener registered inside setDateTime writes back to
                // the right button.
                setDateTime("", 3,0);
                dateTimePick.setmTitle(getResources().getString(R.string.please_choose_date));
                break;
            case R.id.et_HMS:
                action = "HMS";
                setDateTime("", 7,0);
                dateTimePick.setmTitle(getResources().getString(R.string.please_choose_time));
                break;
        }
    }

    /**
     * Builds a new picker on each tap, so each dialog carries its own style and initial text. The
     * listener is registered before show so a choice made in the dialog reaches the buttons.
     */
    private void setDateTime(String dateTime, int style, int endNum) {
        dateTimePick = new DateTimePick(this, dateTime, style);
        addDialogListener();
        if (style == 8) {
            dateTimePick.setEndNum(endNum);
            dateTimePick.setStartNum(0);
            dateTimePick.setNumbeLable("mins");
        }
        dateTimePick.show(dateTime);
    }

    private void addDialogListener() {
        dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

            @Override
            public void onDateSet(String datetime) {
                Log.d("Result", "time:" + datetime);
                // Any other action value, such as the initial empty string, leaves both buttons
                // unchanged.
                if ("YMD".equals(action)) {
                    etYMD.setText(datetime);
                } else if ("HMS".equals(action)) {
                    etHMS.setText(datetime);
                }
            }

            @Override
            public void onDataCanceled(String datetime) {
            }
        });

    }
}
