/*
 * Provides the phone-verification step of account cancellation. The user id and phone come from
 * the app's cached user info, and the masked phone string is derived from getPhone. The code the
 * user enters is sent through the common request object, and CancellationAccountSuccessActivity is
 * named as the screen for a completed cancellation.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.userinfo.activity.SZCancellationAccountPhoneActivity;
import com.cn.quanerel.util.SZUtil;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;

import io.reactivex.Observable;

public class CancellationAccountPhoneActivity extends SZCancellationAccountPhoneActivity {
    @Override
    public String getUserId_2() {
        return MyApp.getInstance().getUserInfo().getId();
    }

    @Override
    public String getPhone() {
        return MyApp.getInstance().getUserInfo().getPhone();
    }

    @Override
    public String getHidePhoneStr() {
        return SZUtil.getHidePhoneStr(getPhone());
    }

    @Override
    public Observable<String> getCancellationAccountObservable(String code) {
        return MyApp.getInstance().getCommonRequest().cancellationAccount(code);
    }

    @Override
    public Class getCancellationAccountSuccessClass() {
        return CancellationAccountSuccessActivity.class;
    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public void onChildViewCreatedPre() {

    }
}
