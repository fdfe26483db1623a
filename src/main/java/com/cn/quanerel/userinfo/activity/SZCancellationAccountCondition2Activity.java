/*
 * Loads the account's cancellation info from the subclass's observable and shows a membership hint
 * when the subclass allows it and the account has a membership. On submit, once the agreement box
 * is checked, it opens the verification screen that matches how the account signs in. info is only
 * set by a successful load, and the submit handler reads it.
 */
package com.cn.quanerel.userinfo.activity;

import android.view.View;
import android.widget.CheckBox;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.userinfo.bean.AccountConditionInfo;
import com.cn.quanerel.util.SZToast;
import com.google.gson.Gson;

import io.reactivex.Observable;

/**
 * 注销账号的条件与协议；同意后按登录方式转到微信或手机号验证。
 */
public abstract class SZCancellationAccountCondition2Activity extends SZBaseActivity implements SZInterfaceActivity {
    private CheckBox chkAgree;
    private AccountConditionInfo info;

    public abstract Observable<String> getUserCancellationAccountInfoObservable();

    public abstract Class<?> getCancellationAccountWechatActivityClass();

    public abstract Class<?> getCancellationAccountPhoneActivityClass();

    public abstract Class<?> getCancellationAccountAlipayActivityClass();

    public abstract void onCancellationAccountClickAgreement();

    public abstract boolean isShowVipHint();

    /** 微信登录的账号按新版微信（WECHAT_2）验证 */
    public abstract boolean isWeChat2LoginMode();

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_cancellation_condition;
    }

    @Override
    public void onBindChildViews() {
        chkAgree = findViewById(R.id.sz_chk_agree);
    }

    @Override
    public void onBindChildListeners() {
        findViewById(R.id.sz_txt_agreement).setOnClickListener(v -> onCancellationAccountClickAgreement());
        findViewById(R.id.sz_btn_submit).setOnClickListener(v -> {
            if (!chkAgree.isChecked()) {
                SZToast.warning(getString(R.string.sz_txt_agree_cancellation_first));
                return;
            }
            // The checks run in a fixed order: phone first, then Alipay, then WeChat, where
            // isWeChat2LoginMode decides whether the WECHAT_2 type or the older WeChat type
            // counts. Example: an account reporting both the phone type and a WeChat type goes to
            // phone verification. When no type matches, next stays null and the tap does nothing.
            Class<?> next = info.isPhoneType() ? getCancellationAccountPhoneActivityClass()
                    : info.isAlipayType() ? getCancellationAccountAlipayActivityClass()
                    : (isWeChat2LoginMode() ? info.isWeChat2Type() : info.isWeChatType()) ? getCancellationAccountWechatActivityClass() : null;
            // This screen stays open beneath the verification screen.
            if (next != null) startActivity(next);
        });
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt(R.string.sz_txt_cancellation);
        // Loaded once at creation and not again on resume.
        onReloadData(false);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        showBar(true);
        request(getUserCancellationAccountInfoObservable(), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                closeBar();
                info = new Gson().fromJson(response, AccountConditionInfo.class);
                // The hint needs both the subclass flag and a non-null logic member in the
                // response.
                findViewById(R.id.sz_txt_vip_hint).setVisibility(isShowVipHint() && info.getLogicMember() != null ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                // On failure the error goes through showErrorWithMsg, and info keeps its earlier
                // value.
                showErrorWithMsg(errCode, errMsg);
            }
        });
    }
}
