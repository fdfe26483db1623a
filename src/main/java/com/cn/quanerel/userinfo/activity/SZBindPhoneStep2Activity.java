/*
 * Second step of binding a phone. It reads the BindPhoneConditionInfo passed from step one and
 * shows which number the captcha goes to. On request it sends a captcha to the new phone, then
 * submits the user id, old phone, new phone and captcha to updateBindingConsumerPhoneV2. On
 * success the subclass gets the new phone through onPhoneSaveSuccess and the screen closes. info
 * is set in onChildViewCreated and both click handlers dereference it, so the screen must be
 * started with that extra.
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
 * 绑定手机号第二步：向新手机号发送验证码，凭验证码保存。
 */
public abstract class SZBindPhoneStep2Activity extends SZBaseActivity implements SZInterfaceActivity {
    private EditText edtCaptcha;
    /**
     * Taken from the start extra. The old phone is null for a first binding and set when a number
     * is being changed.
     */
    private BindPhoneConditionInfo info;

    public abstract String getUserId_2();

    public abstract void onPhoneSaveSuccess(String phone);

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_phone_captcha;
    }

    @Override
    public void onBindChildViews() {
        edtCaptcha = findViewById(R.id.sz_edt_captcha);
        // The number was entered in step one, so only the captcha row is used here.
        findViewById(R.id.sz_edt_phone).setVisibility(View.GONE);
    }

    @Override
    public void onBindChildListeners() {
        // Each tap sends a new request for a code to the new phone; only a success is shown to the
        // user.
        findViewById(R.id.sz_btn_captcha).setOnClickListener(v -> request(SZRetrofitManager.getInstance().getSZRequest()
                .getVerificationCodeV2(info.getNewPhone()), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                SZToast.success(getString(R.string.sz_txt_captcha_sent));
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
            }
        }));
        findViewById(R.id.sz_btn_submit).setOnClickListener(v -> save());
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt(R.string.sz_txt_bind_phone);
        // This must run before the hint below and before any click, because both read info.
        info = (BindPhoneConditionInfo) getSerializableExtra();
        ((TextView) findViewById(R.id.sz_txt_phone_hint)).setText(getString(R.string.sz_txt_captcha_to, info.getNewPhone()));
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }

    private void save() {
        String captcha = edtCaptcha.getText().toString().trim();
        // Only emptiness is checked locally; the server judges the code itself.
        if (captcha.isEmpty()) {
            SZToast.warning(getString(R.string.sz_txt_phone_captcha_empty));
            return;
        }
        showBar();
        request(SZRetrofitManager.getInstance().getSZRequest().updateBindingConsumerPhoneV2(getUserId_2(),
                info.getOldPhone(), info.getNewPhone(), captcha), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                closeBar();
                // The subclass is notified first, then the toast is shown, then the screen closes.
                onPhoneSaveSuccess(info.getNewPhone());
                SZToast.success(getString(R.string.sz_txt_bind_phone_success));
                finish();
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                // On failure the screen stays open, so the user can request another code or fix
                // the one entered.
                closeBar();
            }
        });
    }
}
