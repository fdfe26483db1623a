/*
 * First step of changing the bound phone: supplies the dark back icon and names
 * ChangePhoneStep2Activity as the screen the base class opens next.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.userinfo.activity.SZChangeBindPhoneStep1Activity;
import com.welvalor.wwaccount.R;

public class ChangePhoneStep1Activity extends SZChangeBindPhoneStep1Activity {

    @Override
    public Class getBindPhoneActivity() {
        return ChangePhoneStep2Activity.class;
    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public void onChildViewCreatedPre() {

    }
}
