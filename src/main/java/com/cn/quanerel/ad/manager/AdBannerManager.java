package com.cn.quanerel.ad.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cn.quanerel.ad.ADManager;

/**
 * A banner ad in a container; the container stays hidden while there is no ad. There is no ad
 * service here, so it always stays hidden.
 */
public class AdBannerManager {
    private final ViewGroup container;

    public AdBannerManager(Activity activity, ViewGroup container, Class<?> vipActivity) {
        this.container = container;
    }

    public void loadAd(String codeId) {
        if (container != null) {
            container.setVisibility(ADManager.getInstance().isShowBanner() ? View.VISIBLE : View.GONE);
        }
    }

    public void destroy() {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
