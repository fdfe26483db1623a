/*
 * A static purchase-notes page. The layout supplies all the content, and this class only sets the
 * back icon and the title; it binds no views, sets no listeners and reloads nothing.
 */
package com.cn.quanerel.userinfo.activity;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;

/**
 * 购买须知
 */
public abstract class SZBuyNotesActivity extends SZBaseActivity implements SZInterfaceActivity {
    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_buy_notes;
    }

    @Override
    public void onBindChildViews() {
    }

    @Override
    public void onBindChildListeners() {
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt("购买须知");
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }
}
