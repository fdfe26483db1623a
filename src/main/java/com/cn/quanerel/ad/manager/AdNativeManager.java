package com.cn.quanerel.ad.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cn.quanerel.ad.ADManager;
import com.cn.quanerel.ad.util.OnAdClosedListener;

/**
 * A native (feed) ad in a container; the container stays hidden while there is no ad. There is no
 * ad service here, so it always stays hidden.
 */
public class AdNativeManager {
    private final ViewGroup container;

    public AdNativeManager(Activity activity, ViewGroup container, Object vipActivity, OnAdClosedListener listener) {
        this.container = container;
    }

    public void loadAd(String codeId, int widthPx) {
        if (container != null) {
            container.setVisibility(ADManager.getInstance().isShowNative() ? View.VISIBLE : View.GONE);
        }
    }

    public void destroy() {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
