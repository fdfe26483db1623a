/*
 * Adapts the library's continuous-payment management screen: it does no extra setup before
 * creation and uses a dark back icon.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.userinfo.activity.SZContinuePayManageActivity;
import com.welvalor.wwaccount.R;

/**
 * Describe:连续支付管理
 */

public class ContinuePayManageActivity extends SZContinuePayManageActivity {
    @Override
    public void onChildViewCreatedPre() {

    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }
}
