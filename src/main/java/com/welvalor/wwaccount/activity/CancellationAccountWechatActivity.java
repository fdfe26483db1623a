/*
 * Provides the second-login-mode verification step of account cancellation. The openId received
 * from the base class goes to the same cancellationAccount request that the phone step uses with
 * its code, and both steps name CancellationAccountSuccessActivity as the success screen.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.userinfo.activity.SZCancellationAccountWechatActivity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;

import io.reactivex.Observable;

public class CancellationAccountWechatActivity extends SZCancellationAccountWechatActivity {
    @Override
    public String getUserId_2() {
        return MyApp.getInstance().getUserInfo().getId();
    }

    @Override
    public Observable<String> getCancellationAccountObservable(String openId) {
        return MyApp.getInstance().getCommonRequest().cancellationAccount(openId);
    }

    @Override
    public Class getCancellationAccountSuccessClass() {
        return CancellationAccountSuccessActivity.class;
    }

    @Override
    public int getAppLogo() {
        return R.mipmap.ic_app;
    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public void onChildViewCreatedPre() {

    }
}
