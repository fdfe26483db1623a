/*
 * Fills the inherited about-us screen with this app's name, company, logo, back icon and filing
 * text through overridden getters, and sets the status bar text style once creation finishes.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;

import com.cn.quanerel.userinfo.activity.SZAboutUsActivity;
import com.welvalor.wwaccount.R;

/**
 * @Description 关于我们
 */

public class AboutUsActivity extends SZAboutUsActivity {

    @Override
    public void onChildViewCreatedPre() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the inherited screen setup finishes before the status bar
        // style is applied.
        setStatusBarTextColorStyleBelowBar(true);
    }

    @Override
    public int getAppName() {
        return R.string.app_name_cn;
    }

    @Override
    public int getCompanyName() {
        return R.string.company_name;
    }

    @Override
    public int getLogoImg() {
        return R.mipmap.ic_app;
    }

    @Override
    public String getBeiAnInfo() {
        // Returned as a literal string, unlike the other getters, which return resource ids.
        return "辽ICP备19009086号-8A";
    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

}
