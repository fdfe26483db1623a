/*
 * First step of binding a phone. It reuses the phone/captcha layout with the captcha row hidden,
 * takes a number and asks the server through isPhoneCanBindV2 whether it can be bound. On success
 * it starts the step-two screen with a BindPhoneConditionInfo that carries the old phone, if any,
 * and the new one, then closes itself. The old phone comes from the serializable extra this screen
 * was started with, so the same class serves both first-time binding and changing a number.
 */
package com.cn.quanerel.userinfo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.userinfo.bean.BindPhoneConditionInfo;
import com.cn.quanerel.util.SZToast;

/**
 * 绑定手机号第一步：输入新手机号，查询可否绑定后转到验证码一步。
 */
public abstract class SZBindPhoneStep1Activity extends SZBaseActivity implements SZInterfaceActivity {
    protected EditText edtPhone;

    public abstract Class<?> getBindPhoneActivity();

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
        findViewById(R.id.sz_btn_submit).setOnClickListener(v -> next());
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt(R.string.sz_txt_bind_phone);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }

    /** 上一步验证过的旧手机号，绑定新号时为null */
    protected String getOldPhone() {
        BindPhoneConditionInfo info = (BindPhoneConditionInfo) getSerializableExtra();
        // No extra means a first-time binding and gives null. When this screen is opened from the
        // old-number check, the extra holds the verified old phone and a null new phone.
        return info == null ? null : info.getOldPhone();
    }

    private void next() {
        String phone = edtPhone.getText().toString().trim();
        // Only the trimmed length is checked here: any 11 characters pass, and the server decides
        // the rest.
        if (phone.length() != 11) {
            SZToast.warning(getString(R.string.sz_txt_phone_wrong));
            return;
        }
        showBar();
        request(SZRetrofitManager.getInstance().getSZRequest().isPhoneCanBindV2(phone), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                closeBar();
                // The old phone is read again from this screen's extra, so step two receives it
                // unchanged next to the new number.
                startActivity(new BindPhoneConditionInfo(getOldPhone(), phone), getBindPhoneActivity());
                // Finishing removes this step, so backing out of step two returns to whatever
                // opened step one.
                finish();
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                // Only the progress bar is closed here; the user stays on this step to correct the
                // number.
                closeBar();
            }
        });
    }
}
