/*
 * Shows whether a phone number and WeChat are bound to the account, lets the user bind or change
 * either, and opens the account-cancellation flow. Every resume queries the binding info for
 * getUserId_2, stores it in info and rewrites both labels. The click handlers read that same info
 * and ignore taps while it is still null. A successful WeChat bind calls onReloadData again, so
 * the labels follow the server. Subclasses supply the target screens and the user id, and the two
 * callbacks tell them about each loaded result.
 */
package com.cn.quanerel.userinfo.activity;

import android.view.View;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.loginplugin.common.socialized.ThirdLogin;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.userinfo.bean.AccountAllBindInfo;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.google.gson.Gson;

/**
 * 账号与安全：绑定的手机号和微信，注销账号。
 */
public abstract class SZAccountSafeActivity extends SZBaseActivity implements SZInterfaceActivity {
    private TextView txtPhone, txtWeChat;
    /**
     * Null until the first query succeeds, and replaced by each later one; the click handlers
     * check it so that taps before the data arrives do nothing.
     */
    private AccountAllBindInfo info;

    public abstract Class<?> getBindPhoneActivity();

    public abstract Class<?> getCheckOldPhoneActivity();

    public abstract Class<?> getCancellationAccountConditionActivity();

    public abstract String getUserId_2();

    public abstract boolean iShowBindView();

    /** 微信已绑定时可换绑 */
    public abstract boolean isWeChatChangeMode();

    public abstract void onBindPhoneLoaded(String phone);

    public abstract void onGetAccountAllBindInfo(AccountAllBindInfo info);

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_account_safe;
    }

    @Override
    public void onBindChildViews() {
        txtPhone = findViewById(R.id.sz_txt_phone);
        txtWeChat = findViewById(R.id.sz_txt_wechat);
    }

    @Override
    public void onBindChildListeners() {
        findViewById(R.id.sz_rlt_phone).setOnClickListener(v -> {
            // A bound phone must first be confirmed on the old-number check screen; an unbound
            // account goes straight to binding.
            if (info != null) startActivity(info.isBindPhone() ? getCheckOldPhoneActivity() : getBindPhoneActivity());
        });
        findViewById(R.id.sz_rlt_wechat).setOnClickListener(v -> {
            // Ignored before data loads, and also when WeChat is already bound, unless
            // isWeChatChangeMode allows rebinding.
            if (info == null || (info.isBindWeChat2() && !isWeChatChangeMode())) return;
            // WeChat authorization yields a code, and the server binds that code to this user
            // under the "WECHAT_2" platform; cancel and failure are left silent.
            new ThirdLogin(this, ThirdLogin.WE_CHAT_PLATFORM, new ThirdLogin.OnThirdLoginResponseListener() {
                @Override
                public void onSuccess(String code) {
                    request(SZRetrofitManager.getInstance().getSZRequest().bindThirdPlatformV2(getUserId_2(), code, "WECHAT_2"), new SZCommonResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            SZToast.success(getString(R.string.sz_txt_bind_success));
                            // Re-queries the server so the WeChat label switches to bound without
                            // leaving the screen.
                            onReloadData(true);
                        }

                        @Override
                        public void onResponseError(int errCode, String errMsg) {
                        }
                    });
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFailed() {
                }
            }).login();
        });
        findViewById(R.id.sz_rlt_cancellation).setOnClickListener(v -> startActivity(getCancellationAccountConditionActivity()));
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        // The bind section is shown only when iShowBindView returns true.
        findViewById(R.id.sz_llt_bind).setVisibility(iShowBindView() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, and not only once at creation, picks up changes made on the
        // bind and cancellation screens that this screen opens.
        onReloadData(true);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        request(SZRetrofitManager.getInstance().getSZRequest().queryBindingInfo(getUserId_2()), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                // The subclass receives the new object through onGetAccountAllBindInfo before the
                // labels are written.
                info = new Gson().fromJson(response, AccountAllBindInfo.class);
                onGetAccountAllBindInfo(info);
                // phone stays null when no phone is bound. That null picks the "unbound" label and
                // also skips onBindPhoneLoaded, so the callback only ever sees a real number. A
                // bound number is shown masked through SZUtil.getHidePhoneStr.
                String phone = info.isBindPhone() ? info.getPHONE().getBoundName() : null;
                txtPhone.setText(phone == null ? getString(R.string.sz_txt_unbound) : SZUtil.getHidePhoneStr(phone));
                txtWeChat.setText(info.isBindWeChat2() ? getString(R.string.sz_txt_bound) : getString(R.string.sz_txt_unbound));
                if (phone != null) onBindPhoneLoaded(phone);
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
            }
        });
    }
}
