/*
 * Hosts the settings entries and sends each one to a screen supplied by the subclass. While
 * isUserLogin is false, the account-safety and auto-renew entries go to the login screen instead.
 * The update entry is shown only when isShowUpdate is true, and it starts a version check. The
 * logout button calls the subclass's logout, which can use showLogoutConfirmAlert so that onLogout
 * runs only after the user confirms.
 */
package com.cn.quanerel.userinfo.activity;

import android.view.View;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.common.VersionUpdate;

/**
 * 设置：账号与安全、自动续费管理、隐私设置、检查更新、退出登录。
 */
public abstract class SZSettingActivity extends SZBaseActivity implements SZInterfaceActivity {
    /**
     * Protected so that subclasses can reach it; its visibility is set again in every onResume.
     */
    protected View btnLogout;

    public abstract Class<?> getLoginClass();

    public abstract Class<?> getAccountSafeClass();

    public abstract Class<?> getContinuePayManageClass();

    public abstract Class<?> getPrivacySettingClass();

    public abstract boolean isShowUpdate();

    public abstract boolean isShowLogout();

    public abstract boolean isUserLogin();

    /** 退出登录按钮 */
    public abstract void logout();

    /** 确认退出后，子类清除登录信息 */
    public abstract void onLogout();

    @Override
    public int onGetChildView() {
        return R.layout.activity_setting;
    }

    @Override
    public void onBindChildViews() {
        btnLogout = findViewById(R.id.sz_btn_logout);
    }

    @Override
    public void onBindChildListeners() {
        // Login state is read at tap time, not when the listener is attached, so signing in later
        // changes where the entry leads.
        findViewById(R.id.sz_rlt_account_safe).setOnClickListener(v -> startActivity(isUserLogin() ? getAccountSafeClass() : getLoginClass()));
        findViewById(R.id.sz_rlt_continue_pay).setOnClickListener(v -> startActivity(isUserLogin() ? getContinuePayManageClass() : getLoginClass()));
        findViewById(R.id.sz_rlt_privacy).setOnClickListener(v -> startActivity(getPrivacySettingClass()));
        findViewById(R.id.sz_rlt_update).setOnClickListener(v -> new VersionUpdate(this, 0).checkNewVersion(true));
        btnLogout.setOnClickListener(v -> logout());
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt(R.string.sz_txt_setting);
        findViewById(R.id.sz_rlt_update).setVisibility(isShowUpdate() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on each resume, so the button reflects a sign-in or sign-out that happened
        // on another screen, such as after returning from the login screen.
        btnLogout.setVisibility(isShowLogout() && isUserLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }

    public void showLogoutConfirmAlert() {
        showWarningAlert(getString(R.string.sz_txt_logout), getString(R.string.sz_txt_logout_confirm), getString(R.string.sz_txt_logout),
                getString(R.string.sz_txt_cancel), dialog -> {
                    dialog.dismissWithAnimation();
                    onLogout();
                });
    }
}
