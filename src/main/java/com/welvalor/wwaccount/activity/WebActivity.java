/*
 * Configures the shared web page screen: after base creation it shows the content area and sets
 * the status bar text style. Its overrides choose the dark back icon and return false for URL
 * titles, caching and the load bar.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;

import com.cn.quanerel.SZBaseWebActivity;
import com.welvalor.wwaccount.R;

public class WebActivity extends SZBaseWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowContent(true);
        setStatusBarTextColorStyleBelowBar(true);
    }

    @Override
    public void onChildViewCreatedPre() {

    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public boolean isChangeTitleWithUrl() {
        return false;
    }

    @Override
    public boolean isOpenCacheMode() {
        return false;
    }

    @Override
    public boolean isShowLoadBarMode() {
        return false;
    }
}
