/*
 * Adapts the library's bind-phone check screen to this app: it does no extra setup before
 * creation, uses a dark back icon, and opens ChangePhoneStep1Activity as the change-phone screen.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.userinfo.activity.SZCheckBindPhoneActivity;
import com.welvalor.wwaccount.R;

/**
 * Describe:check手机
 */

public class CheckBindPhoneActivity extends SZCheckBindPhoneActivity {

    @Override
    public void onChildViewCreatedPre() {

    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public Class getChangePoneActivity() {
        return ChangePhoneStep1Activity.class;
    }
}
