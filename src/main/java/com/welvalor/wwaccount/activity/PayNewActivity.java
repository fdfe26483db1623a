/*
 * Fills in the settings the shared multi-VIP payment screen asks for. These are an app id, the web
 * and login screen classes, the back icon, two fixed agreement addresses, the current user id and
 * a synchronisation screen class.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.SZBaseWebActivity;
import com.cn.quanerel.userinfo.activity.SZPayMultiVipActivity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;

public class PayNewActivity extends SZPayMultiVipActivity {

    /**
     * Left empty, so no extra setup runs at this hook.
     */
    @Override
    public void onChildViewCreatedPre() {

    }

    @Override
    public String getWeChatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public Class<? extends SZBaseWebActivity> getWebViewActivity() {
        return WebActivity.class;
    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public String getCurrentUserId() {
        // Returns null when no user info is cached, rather than calling getId on a missing object.
        if (MyApp.getInstance().getUserInfo() != null) {
            return MyApp.getInstance().getUserInfo().getId();
        }
        return null;
    }

    @Override
    public Class<?> getLoginClass() {
        return LoginActivity.class;
    }

    @Override
    public String getVipProtocolUrl() {
        return "https://license.example/agreement/1765272178915696642.html";
    }

    @Override
    public String getVipContinueProtocolUrl() {
        return "https://license.example/agreement/1851169511121043458.html";
    }

    @Override
    public Class<?> getSynchronizeVipClass() {
        return SynchronizePayVipActivity.class;
    }
}
