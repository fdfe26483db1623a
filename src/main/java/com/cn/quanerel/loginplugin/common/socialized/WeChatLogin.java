/*
 * Starts a WeChat authorization request and hands the returned code to a login listener. The
 * constructor registers the app id taken from ThirdPlatform, and login() sends the request. The
 * code arrives later through setWx_code, followed by onGetCodeSuccess.
 */
package com.cn.quanerel.loginplugin.common.socialized;

import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.util.SZToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatLogin {
    private IWXAPI iwxapi; //微信api
    private String wx_code = "";   //微信code
    private SZBaseActivity activity;

    private ThirdLogin.OnThirdLoginResponseListener onThirdLoginResponseListener;

    /**
     * Throws IllegalArgumentException when ThirdPlatform.init has not supplied a WeChat app id.
     */
    public WeChatLogin(SZBaseActivity activity, ThirdLogin.OnThirdLoginResponseListener onThirdLoginResponseListener) {
        if(ThirdPlatform.WE_CHAT_APPID == null){
            throw new IllegalArgumentException("appId not init...");
        }
        this.activity = activity;
        this.onThirdLoginResponseListener = onThirdLoginResponseListener;
        iwxapi = WXAPIFactory.createWXAPI(activity, ThirdPlatform.WE_CHAT_APPID, true);
        iwxapi.registerApp(ThirdPlatform.WE_CHAT_APPID);
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    public ThirdLogin.OnThirdLoginResponseListener getOnThirdLoginResponseListener() {
        return onThirdLoginResponseListener;
    }

    public void login() {
        // The request asks for the snsapi_userinfo scope; when WeChat is missing, a warning toast
        // and onFailed run on the UI thread instead.
        if (iwxapi.isWXAppInstalled()) {
            iwxapi.registerApp(ThirdPlatform.WE_CHAT_APPID);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            iwxapi.sendReq(req);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SZToast.warning("微信未安装!");
                    onThirdLoginResponseListener.onFailed();
                }
            });
        }
    }


    /**
     * Reports whatever code was last set, or an empty string if setWx_code was never called, so
     * setWx_code must come first.
     */
    public void onGetCodeSuccess() {
        if(onThirdLoginResponseListener != null){
            onThirdLoginResponseListener.onSuccess(wx_code);
        }
    }

    public void setIwxapi(IWXAPI iwxapi) {
        this.iwxapi = iwxapi;
    }

    public void setOnThirdLoginResponseListener(ThirdLogin.OnThirdLoginResponseListener onThirdLoginResponseListener) {
        this.onThirdLoginResponseListener = onThirdLoginResponseListener;
    }

    public void setWx_code(String wx_code) {
        this.wx_code = wx_code;
    }
}
