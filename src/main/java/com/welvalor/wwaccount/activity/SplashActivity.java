/*
 * Launch screen configured for an ad-driven splash base class. The overrides supply the VIP, home
 * and web targets, the ad unit ids and the branding. onCreated checks a stored first-load flag and
 * either shows the service agreement alert or continues as if the user had already agreed.
 * onClickAgreeUse always ends in dealToMain, which records the first-use time, syncs a logged-in
 * user's info and starts the splash with the ad decision.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.ad.activity.GroMoreSplashActivity;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.utils.XmlUtil;

public class SplashActivity extends GroMoreSplashActivity {


    @Override
    public Class<?> getVipActivity() {
        return BuyMultiVipActivity.class;
    }

    @Override
    public String getAdUnitId() {
        return "YOUR_AD_UNIT_ID";
    }

    @Override
    public String getBottomAdCodeId() {
        return "YOUR_BOTTOM_AD_CODE_ID";
    }

    @Override
    public int getAppIconRes() {
        return R.mipmap.ic_app;
    }

    @Override
    public int getAppNameRes() {
        return R.string.app_name_cn;
    }

    @Override
    public int getAppNameColorRes() {
        return R.color.txtColorDark;
    }

    @Override
    public int getSplashRes() {
        return android.R.color.white;
    }

    @Override
    public Class getHomeActivity() {
        return MainActivity.class;
    }

    @Override
    public boolean isShowVipSkipBtn() {
        return true;
    }

    @Override
    public boolean isShowSkipBtn() {
        return false;
    }

    @Override
    public boolean isFullScreenMode() {
        return false;
    }


    @Override
    public void onCreated() {
        String first = new XmlUtil("setting").getString("first_load_1");
        // Without a valid stored value the agreement alert is shown. With one, agreement is
        // assumed and startup continues with first set to false, so push is not started again
        // here.
        if (!SZValidatorUtil.isValidString(first)) {
            showServiceAlert();
        } else {
            onClickAgreeUse(false);
        }
    }

    /**
     * first: the user has just agreed, so push starts now; a later launch started it with the app.
     */
    @Override
    public void onClickAgreeUse(boolean first) {
        if (first) {
            MyApp.getInstance().startPush();
        }
        dealToMain();
    }

    @Override
    public void onClickUserServiceAgreement() {
        startActivity("http://license.app-vendor.example/agreement/1319222956487901185.html", WebActivity.class);
    }

    @Override
    public void onClickPrivacyPolicy() {
        startActivity("https://license.app-vendor.example/agreement/1319204188042854402.html", WebActivity.class);
    }

    public void dealToMain() {

        SZUtil.setFirstUseTimeIfNotSet();

        // Only a logged-in user has info to synchronize.
        if (MyApp.getInstance().getUserInfo() != null) {
            MyApp.getInstance().synchronizationUserInfo();
        }

        // The ad decision comes from MyApp.isShowAd(false) and is passed to init, which drives the
        // rest of the splash.
        init(MyApp.getInstance().isShowAd(false));
    }

}
