/*
 * Runs the shared second bind-phone step for the logged-in user. It supplies that user's id, and
 * once the phone is saved it writes the new number into the app's user info and hands that object
 * back to setUserInfo.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.userinfo.activity.SZBindPhoneStep2Activity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;

public class BindPhoneStep2Activity extends SZBindPhoneStep2Activity {

    @Override
    public String getUserId_2() {
        return MyApp.getInstance().getUserInfo().getId();
    }

    @Override
    public void onPhoneSaveSuccess(String phone) {
        MyApp.getInstance().getUserInfo().setPhone(phone);
        MyApp.getInstance().setUserInfo(MyApp.getInstance().getUserInfo());
    }

    @Override
    public void onChildViewCreatedPre() {

    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }
}
