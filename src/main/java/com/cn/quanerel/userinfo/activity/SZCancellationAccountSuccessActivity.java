/*
 * The final screen after a cancellation. It reuses the info layout with a success message, and
 * both the OK button and the back key call onLogoutClick, so every way out of the screen goes
 * through logout.
 */
package com.cn.quanerel.userinfo.activity;

import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;

/**
 * 注销成功：确认后退出登录。
 */
public abstract class SZCancellationAccountSuccessActivity extends SZBaseActivity implements SZInterfaceActivity {

    public abstract void onLogoutClick();

    @Override
    public int getBackImgLeft() {
        // Supplies a dark back icon, though onChildViewCreated here does not call showBackImgLeft.
        return R.mipmap.ic_back_dark;
    }

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_info;
    }

    @Override
    public void onBindChildViews() {
        ((TextView) findViewById(R.id.sz_txt_info)).setText(R.string.sz_txt_cancellation_success);
    }

    @Override
    public void onBindChildListeners() {
        findViewById(R.id.sz_btn_ok).setOnClickListener(v -> onLogoutClick());
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        setTitleTxt(R.string.sz_txt_cancellation);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just closes the screen; it always goes through
        // onLogoutClick.
        onLogoutClick();
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }
}
