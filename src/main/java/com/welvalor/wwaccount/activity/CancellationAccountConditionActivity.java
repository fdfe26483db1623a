/*
 * Configures the inherited account-cancellation conditions screen. It supplies the observable for
 * the user's cancellation info and the phone and second-login-mode verification activities to
 * continue with. Clicking the agreement opens its page in WebActivity.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.userinfo.activity.SZCancellationAccountCondition2Activity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;

import io.reactivex.Observable;

public class CancellationAccountConditionActivity extends SZCancellationAccountCondition2Activity {
    @Override
    public Observable<String> getUserCancellationAccountInfoObservable() {
        return MyApp.getInstance().getCommonRequest().getUserCancellationAccountInfo();
    }

    @Override
    public Class getCancellationAccountWechatActivityClass() {
        return CancellationAccountWechatActivity.class;
    }

    @Override
    public Class getCancellationAccountPhoneActivityClass() {
        return CancellationAccountPhoneActivity.class;
    }

    /**
     * Returns null rather than an activity class, so no Alipay verification screen is provided by
     * this subclass.
     */
    @Override
    public Class getCancellationAccountAlipayActivityClass() {
        return null;
    }

    @Override
    public void onCancellationAccountClickAgreement() {
        // Opens the agreement URL through the shared startActivity(url, class) helper, with
        // WebActivity as the hosting page.
        startActivity("http://license.agreement-host.example/agreement/1319224947054247937.html", WebActivity.class);
    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public void onChildViewCreatedPre() {

    }

    @Override
    public boolean isShowVipHint() {
        return true;
    }

    @Override
    public boolean isWeChat2LoginMode() {
        return true;
    }
}
