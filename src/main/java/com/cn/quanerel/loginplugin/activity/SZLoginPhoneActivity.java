/*
 * Phone sign-in screen. The captcha button sends a verification code to an 11-character number,
 * and the submit button trades the number and code for a ticket that is handed to
 * onGetTokenSuccess. While the ticket request runs, the submit button is disabled and a progress
 * bar is shown; both are restored only when the request fails, so after success the subclass
 * receives them still locked. The agreement row is made visible, and both policy links open in the
 * subclass's web view activity.
 */
package com.cn.quanerel.loginplugin.activity;

import android.widget.Button;
import android.widget.EditText;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.loginplugin.bean.SZUserInfo;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.util.SZToast;

import io.reactivex.Observable;

/**
 * 手机号登录：发送验证码，凭验证码取得登录凭证。
 */
public abstract class SZLoginPhoneActivity extends SZBaseActivity implements SZInterfaceActivity {
    /**
     * Protected, so subclasses can reach it; it stays disabled while a ticket request is pending.
     */
    protected Button btnLoginPhone;
    private EditText edtPhone, edtCaptcha;

    public abstract Class getWebViewActivity();

    public abstract String getProtocolUrl();

    public abstract String getPrivacyUrl();

    public abstract Observable getDealTokenObservable(String platform);

    public abstract void onDealTokenSuccess(SZUserInfo token, String platform);

    public abstract void onGetTokenSuccess(String token);

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_phone_captcha;
    }

    @Override
    public void onBindChildViews() {
        edtPhone = findViewById(R.id.sz_edt_phone);
        edtCaptcha = findViewById(R.id.sz_edt_captcha);
        btnLoginPhone = findViewById(R.id.sz_btn_submit);
    }

    @Override
    public void onBindChildListeners() {
        findViewById(R.id.sz_txt_protocol).setOnClickListener(v -> startActivity(getProtocolUrl(), getWebViewActivity()));
        findViewById(R.id.sz_txt_privacy).setOnClickListener(v -> startActivity(getPrivacyUrl(), getWebViewActivity()));
        findViewById(R.id.sz_btn_captcha).setOnClickListener(v -> {
            String phone = edtPhone.getText().toString().trim();
            // Only the length after trimming is checked, not that every character is a digit:
            // "1380000000" (10 characters) is rejected, while "abcdefghijk" passes.
            if (phone.length() != 11) {
                SZToast.warning(getString(R.string.sz_txt_phone_wrong));
                return;
            }
            request(SZRetrofitManager.getInstance().getSZRequest().getVerificationCodeV2(phone), new SZCommonResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    SZToast.success(getString(R.string.sz_txt_captcha_sent));
                }

                @Override
                public void onResponseError(int errCode, String errMsg) {
                }
            });
        });
        btnLoginPhone.setOnClickListener(v -> login());
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt(R.string.sz_txt_login_phone);
        // Shows the agreement row of the shared layout on this screen.
        findViewById(R.id.sz_llt_agree).setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }

    private void login() {
        String phone = edtPhone.getText().toString().trim();
        String captcha = edtCaptcha.getText().toString().trim();
        // Applies the same 11-character rule as the captcha button, plus a non-empty code; either
        // failure shows one combined warning.
        if (phone.length() != 11 || captcha.isEmpty()) {
            SZToast.warning(getString(R.string.sz_txt_phone_captcha_empty));
            return;
        }
        // Disabled before the request so that a second tap cannot start a parallel login;
        // onResponseError turns it back on.
        btnLoginPhone.setEnabled(false);
        showBar();
        request(SZRetrofitManager.getInstance().getSZRequest().getTokenByVerificationCodeV2(phone, captcha), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String ticket) {
                // On success neither the bar nor the button is restored here, so the subclass
                // takes over with both still in their busy state.
                onGetTokenSuccess(ticket);
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                closeBar();
                btnLoginPhone.setEnabled(true);
            }
        });
    }
}
