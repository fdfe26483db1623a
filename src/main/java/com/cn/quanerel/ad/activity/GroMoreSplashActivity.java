package com.cn.quanerel.ad.activity;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.ad.ADManager;

/**
 * The splash screen: the agreement alert on first run, then the splash ad (or none), then the
 * home screen, which finishes this one when it is up. There is no ad service here: ADManager shows
 * no splash ad and goes on at once as after one.
 */
public abstract class GroMoreSplashActivity extends SZBaseActivity {

    private ViewGroup splashContainer;
    private boolean toHome;

    public abstract Class<?> getVipActivity();

    public abstract String getAdUnitId();

    public abstract String getBottomAdCodeId();

    public abstract int getAppIconRes();

    public abstract int getAppNameRes();

    public abstract int getAppNameColorRes();

    public abstract int getSplashRes();

    public abstract Class getHomeActivity();

    public abstract boolean isShowVipSkipBtn();

    public abstract boolean isShowSkipBtn();

    public abstract boolean isFullScreenMode();

    /** The subclass decides here whether the agreement alert shows first. */
    public abstract void onCreated();

    public abstract void onClickAgreeUse(boolean first);

    public abstract void onClickUserServiceAgreement();

    public abstract void onClickPrivacyPolicy();

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_splash;
    }

    @Override
    public void onBindChildViews() {
        splashContainer = findViewById(R.id.sz_splash_container);
    }

    @Override
    public void onBindChildListeners() {
        findViewById(R.id.sz_btn_vip_skip).setOnClickListener(v -> {
            toHome = true;
            startActivity(getHomeActivity());
            startActivity(getVipActivity());
        });
    }

    @Override
    public void onChildViewCreated() {
        if (isFullScreenMode()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        splashContainer.setBackgroundResource(getSplashRes());
        ((ImageView) findViewById(R.id.sz_img_app_icon)).setImageResource(getAppIconRes());
        TextView txtAppName = findViewById(R.id.sz_txt_app_name);
        txtAppName.setText(getAppNameRes());
        txtAppName.setTextColor(getColorRes(getAppNameColorRes()));
        onCreated();
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }

    @Override
    public void onBackPressed() {
        // the splash cannot be left halfway
    }

    /** The agreement alert: its links open the agreements, agreeing goes on, refusing leaves. */
    public void showServiceAlert() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sz_dialog_service);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.sz_txt_user_agreement).setOnClickListener(v -> onClickUserServiceAgreement());
        dialog.findViewById(R.id.sz_txt_privacy_policy).setOnClickListener(v -> onClickPrivacyPolicy());
        dialog.findViewById(R.id.sz_btn_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.findViewById(R.id.sz_btn_agree).setOnClickListener(v -> {
            dialog.dismiss();
            onClickAgreeUse(true);
        });
        dialog.show();
    }

    /** Shows the splash ad when showAd, then goes home. */
    public void init(boolean showAd) {
        if (!showAd) {
            goHome();
            return;
        }
        findViewById(R.id.sz_btn_vip_skip).setVisibility(isShowVipSkipBtn() ? android.view.View.VISIBLE : android.view.View.GONE);
        ADManager.getInstance().showSplashAd(this, splashContainer, getAdUnitId(), this::goHome);
    }

    private void goHome() {
        if (!toHome && !isFinishing()) {
            toHome = true;
            startActivity(getHomeActivity());
        }
    }
}
