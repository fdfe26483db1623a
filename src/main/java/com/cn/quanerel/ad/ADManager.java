package com.cn.quanerel.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.cn.quanerel.ad.util.OnAdClosedListener;

/**
 * The ad switchboard. There is no ad service here: banners, native and interstitial ads show
 * nothing, and the splash and rewarded-video ads go on at once as after a finished ad.
 */
public class ADManager {

    private static final ADManager INSTANCE = new ADManager();

    public static ADManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowBanner() {
        return false;
    }

    public boolean isShowNative() {
        return false;
    }

    /** True when an interstitial was shown; the listener hears when it closes. */
    public boolean showInteractionAd(Activity activity, String adId, OnAdClosedListener listener) {
        return false;
    }

    public void showSplashAd(Activity activity, ViewGroup container, String adUnitId, OnAdClosedListener listener) {
        listener.onAdClosed();
    }

    /** Plays a rewarded video; the listener hears when it has been watched to the end. */
    public void showRewardVideo(Activity activity, String adId, OnAdClosedListener listener) {
        listener.onAdClosed();
    }
}
