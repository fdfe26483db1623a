/*
 * Shares a page as plain text to the QQ app, first checking that QQ is installed and showing a
 * warning toast when it is not. The friend entry point and the space entry point both build the
 * same send intent.
 */
package com.cn.quanerel.loginplugin.common.socialized;

import android.app.Activity;
import android.content.Intent;

import com.cn.quanerel.util.SZToast;

/**
 * 通过QQ分享网页（好友或空间）。
 */
public class ShareQQ {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static ShareQQ instance;

    public static synchronized ShareQQ getInstance() {
        if (instance == null) {
            instance = new ShareQQ();
        }
        return instance;
    }

    public void shareQQ(Activity activity, String title, String desc, String url, String imageUrl) {
        share(activity, title, desc, url);
    }

    public void shareQZone(Activity activity, String title, String desc, String url, String imageUrl) {
        share(activity, title, desc, url);
    }

    private void share(Activity activity, String title, String desc, String url) {
        if (activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE) == null) {
            SZToast.warning("QQ未安装!");
            return;
        }
        // The text is three lines: title "A", desc "B" and url "u" send "A\nB\nu", and the title
        // also goes in as the subject.
        activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE)
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "\n" + url));
    }
}
