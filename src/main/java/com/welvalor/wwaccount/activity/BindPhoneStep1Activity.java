/*
 * Sets up the shared first bind-phone step so that it goes on to BindPhoneStep2Activity and uses
 * the dark back icon, with nothing extra to do before its views are created.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.userinfo.activity.SZBindPhoneStep1Activity;
import com.welvalor.wwaccount.R;

public class BindPhoneStep1Activity extends SZBindPhoneStep1Activity {

    @Override
    public Class getBindPhoneActivity() {
        return BindPhoneStep2Activity.class;
    }

    @Override
    public void onChildViewCreatedPre() {

    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }
}
