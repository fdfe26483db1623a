/*
 * Settings screen for an app password that is already on: the switch starts checked, and turning
 * it off clears the stored password and closes the screen. Rows lead to changing the password,
 * through openCheckUsePassword, and to setting a recovery email, shown masked and re-read on every
 * resume.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.utils.Util;

/**
 * 使用密码输入的设置
 */

public class ManageUsePasswordActivity extends BaseActivity implements View.OnClickListener {
    private Switch switchUsePassword;
    private TextView txtEmail;

    @Override
    public void onBindChildListeners() {
        switchUsePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the off transition acts, so the setChecked(true) in onChildViewCreated has
                // no effect even when this listener already exists.
                if (!isChecked) {
                    Util.setUsePassword(null);
                    SZToast.success("已关闭密码保护！");
                    finish();
                }
            }
        });
    }

    @Override
    public void onBindChildViews() {
        switchUsePassword = findViewById(R.id.switchUsePassword);
        txtEmail = findViewById(R.id.txtEmail);
    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("密码保护");
        switchUsePassword.setChecked(true);
        setEmail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltModifyPassword:
                openCheckUsePassword(SetUsePasswordStepOneActivity.class);
                break;
            case R.id.rltEmailSetting:
                startActivity(SetPasswordEmailActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_manage_use_password;
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on resume, so returning from the email screen shows the newly stored address.
        setEmail();
    }

    private void setEmail() {
        if (txtEmail != null) {
            String text = "未设置";
            String email = Util.getEmailUsePassword();
            if (SZValidatorUtil.isValidString(email)) {
                try {
                    text = "****" + email.substring(email.indexOf("@"));
                } catch (Exception e) {
                    Util.setEmailUsePassword(null);
                    e.printStackTrace();
                }
            }
            txtEmail.setText(text);
        }
    }
}
