/*
 * Chooses a third-party login flow from a platform constant and forwards its outcome to one
 * listener. login() starts the WeChat or Alipay flow with the stored activity and listener; QQ and
 * unrecognised types do nothing.
 */
package com.cn.quanerel.loginplugin.common.socialized;

import com.cn.quanerel.SZBaseActivity;

public class ThirdLogin {

    public final static String QQ_PLATFORM     = "QQ_PLATFORM";
    public final static String ALIPAY_PLATFORM = "Alipay_PLATFORM";
    public final static String WE_CHAT_PLATFORM     = "WeChat_PLATFORM";
    private WeChatLogin loginWeChat;
    private AliPayLogin aliPayLogin;
    private String authInfo,loginType;
    private SZBaseActivity activity;

    private OnThirdLoginResponseListener onThirdLoginResponseListener;

    public ThirdLogin(SZBaseActivity activity,String loginType,OnThirdLoginResponseListener onThirdLoginResponseListener) {
        this.loginType = loginType;
        this.activity = activity;
        this.onThirdLoginResponseListener = onThirdLoginResponseListener;
    }

    /**
     * Only this constructor sets authInfo, which the Alipay flow passes on; with the other
     * constructor it stays null.
     */
    public ThirdLogin(SZBaseActivity activity,String loginType,String authInfo,OnThirdLoginResponseListener onThirdLoginResponseListener) {
        this.loginType = loginType;
        this.activity = activity;
        this.authInfo = authInfo;
        this.onThirdLoginResponseListener = onThirdLoginResponseListener;
    }

    public SZBaseActivity getActivity() {
        return activity;
    }

    public String getLoginType() {
        return loginType;
    }

    /**
     * Null until login() has run with the WeChat type; each such call replaces it with a new
     * instance.
     */
    public WeChatLogin getLoginWeChat() {
        return loginWeChat;
    }

    public void login(){
        if (QQ_PLATFORM.equals(loginType)) {
            // QQ login is not handled
        } else if (WE_CHAT_PLATFORM.equals(loginType)) {
            loginWeChat = new WeChatLogin(activity,onThirdLoginResponseListener);
            loginWeChat.login();
        } else if (ALIPAY_PLATFORM.equals(loginType)) {
            loginAlipay(authInfo);
        }
    }

    /**
     * Each call builds a fresh AliPayLogin from the given auth string and starts it at once.
     */
    public void loginAlipay(String authInfo){
        aliPayLogin = new AliPayLogin(activity,authInfo,onThirdLoginResponseListener);
        aliPayLogin.login();
    }

    public void setActivity(SZBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * onSuccess receives the flow's string result, such as the WeChat code; onCancel and onFailed
     * carry no details.
     */
    public interface OnThirdLoginResponseListener{
        void onSuccess(String json);
        void onCancel();
        void onFailed();
    }
}
