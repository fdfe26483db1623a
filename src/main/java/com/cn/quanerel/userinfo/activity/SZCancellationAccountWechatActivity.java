/*
 * Confirms the account holder through WeChat before cancelling. The info layout shows the app
 * logo, an explanation and a verify button. Tapping the button runs WeChat authorization; the
 * returned code is exchanged through loginThirdV2 under "WECHAT_2", and that call's response is
 * passed to the subclass's cancellation observable. Success opens the success screen and closes
 * this one, and each failure closes the progress bar and leaves the user here to try again.
 */
package com.cn.quanerel.userinfo.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.loginplugin.common.socialized.ThirdLogin;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;

import io.reactivex.Observable;

/**
 * 注销账号：微信授权验证本人，凭授权换得的凭证注销。
 */
public abstract class SZCancellationAccountWechatActivity extends SZBaseActivity implements SZInterfaceActivity {

    public abstract String getUserId_2();

    /**
     * The parameter named openId receives the raw response string of the third-party login call.
     */
    public abstract Observable<String> getCancellationAccountObservable(String openId);

    public abstract Class<?> getCancellationAccountSuccessClass();

    public abstract int getAppLogo();

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_info;
    }

    @Override
    public void onBindChildViews() {
        ((ImageView) findViewById(R.id.sz_img_logo)).setImageResource(getAppLogo());
        ((TextView) findViewById(R.id.sz_txt_info)).setText(R.string.sz_txt_cancellation_wechat);
        ((TextView) findViewById(R.id.sz_btn_ok)).setText(R.string.sz_txt_check_wechat);
    }

    @Override
    public void onBindChildListeners() {
        findViewById(R.id.sz_btn_ok).setOnClickListener(v -> new ThirdLogin(this, ThirdLogin.WE_CHAT_PLATFORM, new ThirdLogin.OnThirdLoginResponseListener() {
            @Override
            public void onSuccess(String code) {
                // One progress bar covers both chained requests. It is closed by the final success
                // or by whichever request fails.
                showBar();
                request(SZRetrofitManager.getInstance().getSZRequest().loginThirdV2("WECHAT_2", code), new SZCommonResponseListener() {
                    @Override
                    public void onResponseSuccess(String ticket) {
                        // The cancellation request only starts after the login exchange succeeds,
                        // so on this screen it always follows a fresh WeChat check.
                        request(getCancellationAccountObservable(ticket), new SZCommonResponseListener() {
                            @Override
                            public void onResponseSuccess(String response) {
                                closeBar();
                                startActivity(getCancellationAccountSuccessClass());
                                finish();
                            }

                            @Override
                            public void onResponseError(int errCode, String errMsg) {
                                closeBar();
                            }
                        });
                    }

                    @Override
                    public void onResponseError(int errCode, String errMsg) {
                        closeBar();
                    }
                });
            }

            // Cancelling or failing authorization does nothing; no bar has been shown yet, so none
            // needs closing.
            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed() {
            }
        }).login());
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt(R.string.sz_txt_cancellation);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }
}
