package com.cn.quanerel.ad.util;

/**
 * Rules on when ad prompts appear. There is no ad service here: no interstitial is ever shown.
 */
public class ADUtil {

    /** True in the days after an interstitial was shown; none is shown without an ad service. */
    public static boolean isDaysAfterShowInteractionAd() {
        return false;
    }

    /** Whether the home screen offers free records for watching a video. */
    public static boolean isShowVideoVipHint() {
        return true;
    }
}
