/*
 * Runs Alipay authorization with the given auth string and reports the outcome to a ThirdLogin
 * listener on the UI thread. An auth code means success, status 6001 means cancel, and anything
 * else means failure.
 */
package com.cn.quanerel.loginplugin.common.socialized;

import com.alipay.sdk.app.AuthTask;
import com.cn.quanerel.SZBaseActivity;

import java.util.Map;

/**
 * 支付宝授权登录：在工作线程上授权，结果（auth_code）回到界面线程。
 */
public class AliPayLogin {
    private final SZBaseActivity activity;
    private final String authInfo;
    private final ThirdLogin.OnThirdLoginResponseListener listener;

    public AliPayLogin(SZBaseActivity activity, String authInfo, ThirdLogin.OnThirdLoginResponseListener listener) {
        this.activity = activity;
        this.authInfo = authInfo;
        this.listener = listener;
    }

    public void login() {
        // authV2 blocks until the Alipay flow ends, so it runs on its own thread.
        new Thread(() -> {
            Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
            String status = result == null ? null : result.get("resultStatus");
            String authCode = null;
            if ("9000".equals(status) && result.get("result") != null) {
                // The result is split on '&' and the auth_code value is kept:
                // "success=true&auth_code=A1&user_id=2" yields "A1". Without that part, code stays
                // null.
                for (String part : result.get("result").split("&")) {
                    if (part.startsWith("auth_code=")) authCode = part.substring("auth_code=".length());
                }
            }
            final String code = authCode;
            activity.runOnUiThread(() -> {
                if (code != null) listener.onSuccess(code);
                else if ("6001".equals(status)) listener.onCancel();
                else listener.onFailed();
            });
        }).start();
    }
}
