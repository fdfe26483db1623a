/*
 * Cancels the account after a phone captcha. The shared phone/captcha layout is shown with the
 * phone field hidden, and the hint shows the masked number from getHidePhoneStr. The captcha
 * button sends a code to getPhone, and submit passes the entered code to the subclass's
 * cancellation observable. On success the success screen opens and this one closes.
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
import com.cn.quanerel.util.SZToast;

import io.reactivex.Observable;

/**
 * 注销账号：向绑定的手机号发送验证码，凭验证码注销。
 */
public abstract class SZCancellationAccountPhoneActivity extends SZBaseActivity implements SZInterfaceActivity {
    private EditText edtCaptcha;

    public abstract String getUserId_2();

    public abstract String getPhone();

    /**
     * Used for display only, while the code is sent to getPhone, so a subclass should make both
     * describe the same number.
     */
    public abstract String getHidePhoneStr();

    public abstract Observable<String> getCancellationAccountObservable(String code);

    public abstract Class<?> getCancellationAccountSuccessClass();

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_phone_captcha;
    }

    @Override
    public void onBindChildViews() {
        edtCaptcha = findViewById(R.id.sz_edt_captcha);
        findViewById(R.id.sz_edt_phone).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.sz_btn_submit)).setText(R.string.sz_txt_cancellation);
    }

    @Override
    public void onBindChildListeners() {
        findViewById(R.id.sz_btn_captcha).setOnClickListener(v -> request(SZRetrofitManager.getInstance().getSZRequest()
                .getVerificationCodeV2(getPhone()), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                SZToast.success(getString(R.string.sz_txt_captcha_sent));
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
            }
        }));
        findViewById(R.id.sz_btn_submit).setOnClickListener(v -> {
            String captcha = edtCaptcha.getText().toString().trim();
            // Only emptiness is checked locally; the server judges the code.
            if (captcha.isEmpty()) {
                SZToast.warning(getString(R.string.sz_txt_phone_captcha_empty));
                return;
            }
            showBar();
            // The subclass builds the request from the code, so the endpoint and the account it
            // targets are chosen there.
            request(getCancellationAccountObservable(captcha), new SZCommonResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    closeBar();
                    startActivity(getCancellationAccountSuccessClass());
                    // Finishing removes the captcha screen, so it does not sit behind the success
                    // screen.
                    finish();
                }

                @Override
                public void onResponseError(int errCode, String errMsg) {
                    // On failure the user stays here and can request a new code or retry.
                    closeBar();
                }
            });
        });
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt(R.string.sz_txt_cancellation);
        ((TextView) findViewById(R.id.sz_txt_phone_hint)).setText(getString(R.string.sz_txt_captcha_to, getHidePhoneStr()));
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }
}
