/*
 * Second step of changing the bound phone; once the base class reports a saved number, the app's
 * cached user info is updated.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.userinfo.activity.SZChangeBindPhoneStep2Activity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;

public class ChangePhoneStep2Activity extends SZChangeBindPhoneStep2Activity {

    @Override
    public String getUserId_2() {
        return MyApp.getInstance().getUserInfo().getId();
    }

    @Override
    public void onPhoneSaveSuccess(String phone) {
        // Writes the phone into the cached object, then passes that same object back through
        // setUserInfo so the change also goes through the app's setter.
        MyApp.getInstance().getUserInfo().setPhone(phone);
        MyApp.getInstance().setUserInfo(MyApp.getInstance().getUserInfo());
    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public void onChildViewCreatedPre() {

    }
}
