/*
 * Receives push messages through the dealMessage override and routes each one to a screen on the
 * UI thread, but only while MyApp holds user info. A PAGE action aimed at /recordDetails opens the
 * account detail screen with the message's entry id. A WEB_VIEW action with a valid target opens
 * the web screen on that target string. Any other action opens nothing.
 */
package com.welvalor.wwaccount.common.umeng;

import android.content.Intent;

import com.cn.quanerel.common.umeng.PushInfo;
import com.cn.quanerel.common.umeng.SZUMessageActivity;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.activity.AccountDetailInfoActivity;
import com.welvalor.wwaccount.activity.WebActivity;

public class UMessageActivity extends SZUMessageActivity {
    private void dealPushInfo(PushInfo pushInfo) {
        // Java throws NullPointerException when a switch is given a null String, so a missing
        // action has to be turned away before the switch.
        if (pushInfo == null || pushInfo.getAction() == null) {
            return;
        }
        switch (pushInfo.getAction()) {
            case "PAGE":
                // getTarget() and getExtended(...) are dereferenced without checks, so a null
                // target or extended value throws here; the catch in dealMessage prints that
                // exception instead of letting it escape.
                if (pushInfo.getTarget().equals("/recordDetails")) {
                    Intent intent = new Intent(UMessageActivity.this, AccountDetailInfoActivity.class);
                    // The extra is stored under the receiving class's simple name, so
                    // AccountDetailInfoActivity must read it back under that same key.
                    intent.putExtra(AccountDetailInfoActivity.class.getSimpleName(), pushInfo.getExtended(ExtendedInfo.class).getEntryId());
                    startActivity(intent);
                }
                break;
            case "WEB_VIEW":
                if (SZValidatorUtil.isValidString(pushInfo.getTarget())) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra(WebActivity.class.getSimpleName(), pushInfo.getTarget());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void dealMessage(final PushInfo pushInfo) {
        SZUtil.logError("处理pushInfo:" + pushInfo);
        // With no user info the message is dropped, not kept for later.
        if (MyApp.getInstance().getUserInfo() == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dealPushInfo(pushInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
