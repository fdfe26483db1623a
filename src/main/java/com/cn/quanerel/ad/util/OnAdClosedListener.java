package com.cn.quanerel.ad.util;

/**
 * Told when an ad has been closed (or, with no ad to show, when the app may go on).
 */
public interface OnAdClosedListener {
    void onAdClosed();
}
