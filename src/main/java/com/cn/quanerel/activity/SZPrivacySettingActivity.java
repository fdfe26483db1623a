/*
 * Privacy settings screen: four links open agreement and list pages in the subclass's web screen,
 * and a button starts withdrawing consent. Withdrawal goes through the subclass's cancelPrivacy,
 * which can call showCancelPrivacyAlert. Confirming that alert shows the progress bar and calls
 * onCancelPrivacy. There the subclass clears its data and calls cancelAgreePrivacy, which deletes
 * the stored consent flag and asks SZApp to remove its activities.
 */
package com.cn.quanerel.activity;

import com.cn.quanerel.R;
import com.cn.quanerel.SZApp;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.SZBaseWebActivity;

/**
 * 隐私设置：协议与清单的链接，撤销同意隐私政策。
 */
public abstract class SZPrivacySettingActivity extends SZBaseActivity implements SZInterfaceActivity {

    /** 撤销按钮 */
    public abstract void cancelPrivacy();

    /** 确认撤销后，子类清除数据并调用cancelAgreePrivacy() */
    public abstract void onCancelPrivacy();

    public abstract String getPersonalInfoListUrl();

    public abstract String getPrivacyUrl();

    public abstract String getShareThirdPlatformListUrl();

    public abstract String getUserAgreementUrl();

    public abstract Class<? extends SZBaseWebActivity> getWebViewActivity();

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_privacy_setting;
    }

    @Override
    public void onBindChildViews() {
    }

    @Override
    public void onBindChildListeners() {
        // Each link passes its own URL together with the web screen class that the subclass
        // supplies.
        findViewById(R.id.sz_txt_user_agreement).setOnClickListener(v -> startActivity(getUserAgreementUrl(), getWebViewActivity()));
        findViewById(R.id.sz_txt_privacy).setOnClickListener(v -> startActivity(getPrivacyUrl(), getWebViewActivity()));
        findViewById(R.id.sz_txt_personal_info_list).setOnClickListener(v -> startActivity(getPersonalInfoListUrl(), getWebViewActivity()));
        findViewById(R.id.sz_txt_share_list).setOnClickListener(v -> startActivity(getShareThirdPlatformListUrl(), getWebViewActivity()));
        findViewById(R.id.sz_btn_cancel_privacy).setOnClickListener(v -> cancelPrivacy());
    }

    @Override
    public void onChildViewCreated() {
        // The subclass pre-step runs before the back icon and the fixed title are set.
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt(R.string.sz_txt_privacy_setting);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }

    public void showCancelPrivacyAlert() {
        showWarningAlert(getString(R.string.sz_txt_cancel_privacy), getString(R.string.sz_txt_cancel_privacy_confirm),
                getString(R.string.sz_txt_cancel_privacy), getString(R.string.sz_txt_cancel), dialog -> {
                    // The dialog is dismissed before the progress bar shows, and both happen
                    // before the subclass starts clearing data.
                    dialog.dismissWithAnimation();
                    showBar();
                    onCancelPrivacy();
                });
    }

    /** 清除同意隐私政策的记录并关闭应用，下次启动重新征求同意 */
    public void cancelAgreePrivacy() {
        // commit writes synchronously, so the consent flag is gone before the activities are
        // removed and the next launch asks again.
        getSharedPreferences("setting", MODE_PRIVATE).edit().remove("first_load_1").commit();
        SZApp.getInstance().removeActivitiesExcept(null);
    }
}
