/*
 * Fills the shared info layout with the logo, the app name followed by " V" and the version code,
 * and the company name above the filing text. All of these come from the abstract getters a
 * subclass supplies. Nothing is loaded and no listener is set, so the reload and listener hooks
 * stay empty.
 */
package com.cn.quanerel.userinfo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.util.SZUtil;

/**
 * 关于我们：应用、版本、公司和备案信息。
 */
public abstract class SZAboutUsActivity extends SZBaseActivity implements SZInterfaceActivity {

    /**
     * A string resource id that is read through getString, so a subclass must return a real
     * resource id and not text.
     */
    public abstract int getAppName();

    public abstract int getCompanyName();

    public abstract int getLogoImg();

    public abstract String getBeiAnInfo();

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_info;
    }

    @Override
    public void onBindChildViews() {
        ((ImageView) findViewById(R.id.sz_img_logo)).setImageResource(getLogoImg());
        ((TextView) findViewById(R.id.sz_txt_info)).setText(getString(getAppName()) + " V" + SZUtil.getVersionCode());
        ((TextView) findViewById(R.id.sz_txt_info2)).setText(getString(getCompanyName()) + "\n" + getBeiAnInfo());
        // The info layout is shared with screens that use this button; here it has no action.
        findViewById(R.id.sz_btn_ok).setVisibility(View.GONE);
    }

    @Override
    public void onBindChildListeners() {
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt(R.string.sz_txt_about_us);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }
}
