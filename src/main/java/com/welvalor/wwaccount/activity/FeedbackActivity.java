/*
 * Configures the shared feedback screen for this app: it supplies the stored user's id, or null
 * when no user is stored, a dark back icon, and dark status-bar text that is set only after the
 * base onCreate has run.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;

import com.cn.quanerel.userinfo.activity.SZFeedbackActivity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;

public class FeedbackActivity extends SZFeedbackActivity {

    /**
     * 用户id，未登录时为null
     */
    @Override
    public String getUserId_2() {
        // The user is read twice from MyApp; the null check on the first read keeps a logged-out
        // call from dereferencing a missing user.
        if (MyApp.getInstance().getUserInfo() != null) return MyApp.getInstance().getUserInfo().getId();

        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColorStyleBelowBar(true);
    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public void onChildViewCreatedPre() {

    }

}
