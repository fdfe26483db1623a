/*
 * Shows the sign-in screen with the subclass's logo and app name, links to the agreement and
 * privacy pages, and buttons for phone and WeChat sign-in. WeChat sign-in starts only once the
 * agreement box is ticked. The third-party authorization code is then sent to the server with
 * getThirdPlatform(), and the returned ticket goes to the subclass through onGetTokenSuccess. A
 * progress bar is shown for the whole exchange and is closed here only on cancel, failure or a
 * server error.
 */
package com.cn.quanerel.loginplugin.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.loginplugin.bean.SZUserInfo;
import com.cn.quanerel.loginplugin.common.socialized.ThirdLogin;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.util.SZToast;

import io.reactivex.Observable;

/**
 * 登录：同意协议后微信登录（三方授权码换取登录凭证），或转到手机号登录。
 */
public abstract class SZLoginActivity extends SZBaseActivity implements SZInterfaceActivity {
    /**
     * Bound in onBindChildViews and read on each WeChat tap to gate sign-in on consent.
     */
    private CheckBox chkAgree;

    public abstract Class<?> getPhoneLoginActivity();

    public abstract Class getWebViewActivity();

    public abstract String getThirdPlatform();

    public abstract String getProtocolUrl();

    public abstract String getPrivacyUrl();

    public abstract int getLogoRes();

    /**
     * Returns a string resource id, since the value goes to TextView.setText(int).
     */
    public abstract int getAppName();

    public abstract Observable getDealTokenObservable(String platform);

    public abstract void onDealTokenSuccess(SZUserInfo token, String platform);

    /** 凭证已取得，子类换取用户信息 */
    public abstract void onGetTokenSuccess(String code);

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_login;
    }

    @Override
    public void onBindChildViews() {
        chkAgree = findViewById(R.id.sz_chk_agree);
        ((ImageView) findViewById(R.id.sz_img_logo)).setImageResource(getLogoRes());
        ((TextView) findViewById(R.id.sz_txt_app_name)).setText(getAppName());
    }

    @Override
    public void onBindChildListeners() {
        // Both links open their URL in the subclass's web view activity through the base
        // activity's startActivity overload.
        findViewById(R.id.sz_txt_protocol).setOnClickListener(v -> startActivity(getProtocolUrl(), getWebViewActivity()));
        findViewById(R.id.sz_txt_privacy).setOnClickListener(v -> startActivity(getPrivacyUrl(), getWebViewActivity()));
        findViewById(R.id.sz_btn_login_phone).setOnClickListener(v -> startActivity(getPhoneLoginActivity()));
        findViewById(R.id.sz_btn_login_wechat).setOnClickListener(v -> loginWeChat());
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }

    private void loginWeChat() {
        if (!chkAgree.isChecked()) {
            SZToast.warning(getString(R.string.sz_txt_agree_first));
            return;
        }
        showBar();
        new ThirdLogin(this, ThirdLogin.WE_CHAT_PLATFORM, new ThirdLogin.OnThirdLoginResponseListener() {
            @Override
            public void onSuccess(String code) {
                // The code is exchanged for a ticket; the platform name sent comes from
                // getThirdPlatform(), not from the WE_CHAT_PLATFORM used for authorization.
                request(SZRetrofitManager.getInstance().getSZRequest().loginThirdV2(getThirdPlatform(), code), new SZCommonResponseListener() {
                    @Override
                    public void onResponseSuccess(String ticket) {
                        // closeBar is not called on this path, so the bar is still up when the
                        // subclass receives the ticket.
                        onGetTokenSuccess(ticket);
                    }

                    @Override
                    public void onResponseError(int errCode, String errMsg) {
                        closeBar();
                    }
                });
            }

            @Override
            public void onCancel() {
                closeBar();
            }

            @Override
            public void onFailed() {
                closeBar();
            }
        }).login();
    }
}
