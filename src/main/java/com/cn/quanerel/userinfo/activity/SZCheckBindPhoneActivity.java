/*
 * Confirms that the user knows the currently bound phone before it is changed. The captcha row is
 * hidden, the hint shows the masked stored number, and the entered number must equal it exactly
 * after trimming. A match starts the change screen with the old phone and a null new phone, which
 * is the form step one reads through getOldPhone, and then closes this screen.
 */
package com.cn.quanerel.userinfo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZApp;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.userinfo.bean.BindPhoneConditionInfo;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;

/**
 * 更换手机号前验证已绑定的手机号：输入完整的旧手机号。
 */
public abstract class SZCheckBindPhoneActivity extends SZBaseActivity implements SZInterfaceActivity {
    private EditText edtPhone;
    /**
     * Read from the signed-in user in onChildViewCreated and compared against in the click
     * handler.
     */
    private String phone;

    public abstract Class<?> getChangePoneActivity();

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_phone_captcha;
    }

    @Override
    public void onBindChildViews() {
        edtPhone = findViewById(R.id.sz_edt_phone);
        findViewById(R.id.sz_llt_captcha).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.sz_btn_submit)).setText(R.string.sz_txt_next);
    }

    @Override
    public void onBindChildListeners() {
        findViewById(R.id.sz_btn_submit).setOnClickListener(v -> {
            // Exact string equality after trimming the input; when the stored phone is null, no
            // input can match.
            if (edtPhone.getText().toString().trim().equals(phone)) {
                startActivity(new BindPhoneConditionInfo(phone, null), getChangePoneActivity());
                // Finishing means that backing out of the change screen does not return to this
                // check.
                finish();
            } else {
                SZToast.warning(getString(R.string.sz_txt_old_phone_wrong));
            }
        });
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt(R.string.sz_txt_check_phone);
        phone = SZApp.getInstance().getUserInfo().getPhone();
        ((TextView) findViewById(R.id.sz_txt_phone_hint)).setText(getString(R.string.sz_txt_input_old_phone, SZUtil.getHidePhoneStr(phone)));
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }
}
