/*
 * Form for adding or editing a saved alarm device: user name, four-digit device password, device
 * phone number, and a model chosen from a dropdown. onCreate reads an optional UserBean from the
 * "obj" intent extra. When present, the form is prefilled and saving updates that bean; otherwise
 * saving inserts a new one. The model button opens a popup list built from GSMConfig.listName and
 * listIcon, and a choice updates both the model text and its icon. Finish checks the fields,
 * writes to the database, and closes the screen only on success.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.gsmsevenpic.R;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.utils.ToastShow;

import java.util.regex.Pattern;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtPaw, mEtTel, mEtName;
    private Button mTvDeviceName;// poup list 设备列表
    private Button btn_device_icon1;// 设备图标
    private boolean isNew = true;
    /**
     * Bean being edited, or null for a new device until saveUser creates a fresh one.
     */
    private UserBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);

        Intent mIntent = getIntent();
        // initView must run first because the lines below write into the views it looks up.
        initView();

        // 如果是新增则这里为NULL
        mBean = (UserBean) mIntent.getSerializableExtra("obj");

        // 默认选中列表中第一个GSM
        mTvDeviceName.setText(GSMConfig.listName[0]);
        // Defaults to the first model. For an edit, the branch below replaces the text, and also
        // the icon when the saved title is a known model; otherwise the first model's icon stays
        // beside the saved title.
        btn_device_icon1.setBackgroundResource(GSMConfig.listIcon[0]);

        if (mBean != null) {
            // Switches saveUser from an insert to an update of this same bean.
            isNew = false;
            mTvDeviceName.setText(mBean.getDevicetitle());
            mEtPaw.setText(mBean.getDevicepaw());
            mEtTel.setText(mBean.getDevicetel());
            mEtName.setText(mBean.getUsername());
            String deviceName = mBean.getDevicetitle();
            // This title-to-icon mapping is repeated in the popup's click handler, so a new model
            // needs adding in both places.
            if ("7016G".equals(deviceName)) {
                btn_device_icon1.setBackgroundResource(R.drawable.icon_7016g);
            } else if ("G11".equals(deviceName)) {
                btn_device_icon1.setBackgroundResource(R.drawable.icon_g11);
            } else if ("G12".equals(deviceName)) {
                btn_device_icon1.setBackgroundResource(R.drawable.icon_g12);
            } else if ("5800G".equals(deviceName)) {
                btn_device_icon1.setBackgroundResource(R.drawable.icon_5008g);
            } else if ("5900G".equals(deviceName)) {
                btn_device_icon1.setBackgroundResource(R.drawable.icon_5900g);
            } else if ("6120G".equals(deviceName)) {
                btn_device_icon1.setBackgroundResource(R.drawable.icon_6120g);
            } else if ("8218G".equals(deviceName)) {
                btn_device_icon1.setBackgroundResource(R.drawable.icon_8218g);
            }
        }

        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    private void initView() {
        mTvDeviceName = findViewById(R.id.tv_account);
        mTvDeviceName.setOnClickListener(this);
        btn_device_icon1 = findViewById(R.id.btn_device_icon1);
        mEtPaw = findViewById(R.id.et_device_paw);
        mEtTel = findViewById(R.id.et_device_number);
        mEtName = findViewById(R.id.et_user_name);
    }

    private void saveUser() {
        // Checks run name, password, phone number in that order, and && stops at the first field
        // viewIsEmpty reports, so later fields are not checked.
        if (!viewIsEmpty(mEtName, getResources().getString(R.string.txt_userName))
                && !viewIsEmpty(mEtPaw, getResources().getString(R.string.txt_pwd))
                && !viewIsEmpty(mEtTel, getResources().getString(R.string.txt_deviceName))) {

            String pwdStr = mEtPaw.getText().toString().trim();
            //正则表达式做判断，4个数字
            Pattern p = Pattern.compile("^\\d{4}");
            // The trimmed password must be exactly four digits: "0042" passes, while "42" or
            // "00420" fail.
            if(!p.matcher(pwdStr).matches()){
                Toast.makeText(this, getResources().getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
            }
            else{

                String deviceNum = mEtTel.getText().toString().trim();
                if (TextUtils.isEmpty(deviceNum)) {
                    Toast.makeText(this, getResources().getString(R.string.phone_number_is_11), Toast.LENGTH_SHORT).show();

                } else {
                    if (isNew) {
                        mBean = new UserBean();
                    }
                    // Fields are set on the same object for both paths, so an edit overwrites the
                    // bean taken from the intent.
                    mBean.setDevicepaw(pwdStr);
                    mBean.setDevicetel(deviceNum);
                    mBean.setDevicetitle(mTvDeviceName.getText().toString());
                    mBean.setUsername(mEtName.getText().toString());

                    if (isNew) {
                        // A result of -1 from insertUserBody is treated as the device or user name
                        // already existing. The method returns before finish(), so the form stays
                        // open for correction.
                        if (DBHelper.getInstance(this).insertUserBody(mBean) == -1) {
                            ToastShow.showMessage(this, getResources().getString(R.string.deviceName_or_userName_is_exist));
                            return;
                        }
                    } else {
                        DBHelper.getInstance(this).alterUserAll(mBean);
                    }
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_finish:
                saveUser();
                break;
            case R.id.tv_account:
                // 弹出一个列表
                Log.d("Result", "poupwindow---->");
                showPopupWindow(mTvDeviceName);
                break;
        }
    }

    public PopupWindow showPopupWindow(View anchor) {
        View view = getLayoutInflater().inflate(R.layout.poup, null);
        ListView lv = view.findViewById(R.id.lv);
        lv.setAdapter(new ChooseDeviceAdapter(this, GSMConfig.listName, GSMConfig.listIcon));
        // Width comes from the anchor's measured width so the list lines up with the model button;
        // height wraps the list content.
        final PopupWindow popup = new PopupWindow(view, anchor.getMeasuredWidth(),
                WindowManager.LayoutParams.WRAP_CONTENT);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

                // position indexes GSMConfig.listName, the same array given to the adapter, so the
                // chosen row maps directly to its name.
                String deviceName = GSMConfig.listName[position];
                mTvDeviceName.setText(deviceName);
                if ("7016G".equals(deviceName)) {
                    btn_device_icon1.setBackgroundResource(R.drawable.icon_7016g);
                } else if ("G11".equals(deviceName)) {
                    btn_device_icon1.setBackgroundResource(R.drawable.icon_g11);
                } else if ("G12".equals(deviceName)) {
                    btn_device_icon1.setBackgroundResource(R.drawable.icon_g12);
                } else if ("5800G".equals(deviceName)) {
                    btn_device_icon1.setBackgroundResource(R.drawable.icon_5008g);
                } else if ("5900G".equals(deviceName)) {
                    btn_device_icon1.setBackgroundResource(R.drawable.icon_5900g);
                } else if ("6120G".equals(deviceName)) {
                    btn_device_icon1.setBackgroundResource(R.drawable.icon_6120g);
                } else if ("8218G".equals(deviceName)) {
                    btn_device_icon1.setBackgroundResource(R.drawable.icon_8218g);
                }
                // Dismissing here closes the list once a model is picked; touching outside also
                // closes it via the settings below.
                popup.dismiss();
            }
        });

        // A background drawable is set together with outside-touchable and focusable so taps
        // outside the popup dismiss it and the list takes focus. showAsDropDown then places it
        // directly under the anchor.
        popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.poup_list_bg));
        popup.setOutsideTouchable(true);// 设置其他地方触摸可以取消弹出窗体的效果
        popup.setFocusable(true);
        popup.showAsDropDown(anchor, 0, 0);

        return popup;
    }

}
