/*
 * Shows a static help page: it inflates the help layout, shows a back icon and the help title, and
 * binds no views, listeners or data reloads.
 */
package com.welvalor.wwaccount.activity;

import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;

public class HelpActivity extends BaseActivity {

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt(R.string.txt_help);
    }

    @Override
    public void onBindChildListeners() {

    }

    @Override
    public void onBindChildViews() {

    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_help;
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }
}
