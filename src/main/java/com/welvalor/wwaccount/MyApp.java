/*
 * Keeps the application as a static singleton and supplies the app-wide services: a request
 * interface built on first use, user and VIP queries backed by UserManager, push start-up, and
 * background refreshes of the user, the memberships and the account bindings. Each refresh returns
 * at once when nobody is signed in, then parses the response with Gson and stores the result.
 * Errors are ignored, except in the binding query, which reports them to its listener. Activities
 * and fragments reach all of this through getInstance.
 */
package com.welvalor.wwaccount;

import android.content.pm.ApplicationInfo;

import com.cn.quanerel.SZApp;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.common.umeng.UMPushHelper;
import com.cn.quanerel.loginplugin.common.socialized.ThirdPlatform;
import com.cn.quanerel.loginplugin.bean.SZUserInfo;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.userinfo.bean.AccountAllBindInfo;
import com.cn.quanerel.userinfo.common.UserManager;
import com.cn.quanerel.util.SZValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.activity.LoginActivity;
import com.welvalor.wwaccount.common.Const;
import com.welvalor.wwaccount.common.request.CommonRequest;
import com.welvalor.wwaccount.common.request.RequestInterceptor;
import com.welvalor.wwaccount.common.umeng.UmengNotificationService;
import com.welvalor.wwaccount.utils.XmlUtil;

import java.util.List;

/**
 * The application: the user and VIP state (UserManager), the app's request service, and push.
 */
public class MyApp extends SZApp {

    private static final String TAG = "MyApp";
    /**
     * Set at the start of onCreate, so it is null before the application is created.
     */
    private static MyApp instance;
    private CommonRequest commonRequest;
    private AccountAllBindInfo accountAllBindInfo;

    public interface OnDealAccountBindInfoListener {
        void onDeal(boolean isNeedRebind);

        void onNetError();
    }

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate, so code run by the base class can already call
        // getInstance.
        instance = this;
        super.onCreate();
        UMPushHelper.preInit();
        ThirdPlatform.init(Const.WECHAT_APP_ID, Const.QQ_APP_ID);
        // statistics and push start only once the user has agreed to the privacy policy
        if (SZValidatorUtil.isValidString(new XmlUtil(Const.SETTING).getString(Const.FIRST_LOAD))) {
            startPush();
        }
    }

    /** Starts push: at a start after the agreement, or when the user agrees. */
    public void startPush() {
        UMPushHelper.init();
        // Registers with the user's id when someone is signed in, and with null otherwise.
        UMPushHelper.registerPush(getUserInfo() == null ? null : getUserInfo().getId(), UmengNotificationService.class);
    }

    @Override
    public String getSZAppId() {
        return "YOUR_APPLICATION_ID";
    }

    @Override
    public boolean isDebug() {
        // Read from the debuggable flag of the installed application at run time.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public String getServerUrl() {
        return Const.URL_SERVICE;
    }

    /**
     * Synchronized so that concurrent first calls build a single instance, which later calls
     * return.
     */
    public synchronized CommonRequest getCommonRequest() {
        if (commonRequest == null) {
            // RequestInterceptor is attached to every call made through this interface.
            commonRequest = SZRetrofitManager.create(CommonRequest.class, new RequestInterceptor());
        }
        return commonRequest;
    }

    @Override
    public void synchronizationUserInfo() {
        // Captured before the request so its token can be carried into the fetched copy.
        SZUserInfo old = getUserInfo();
        if (old == null) {
            return;
        }
        SZRetrofitManager.getInstance().request(getCommonRequest().synchronizationUserInfo(), TAG, new SZCommonResponseListener(false) {
            @Override
            public void onResponseSuccess(String response) {
                SZUserInfo user = new Gson().fromJson(response, SZUserInfo.class);
                // Skips a response that parses to null, and one that arrives after the user signed
                // out during the request.
                if (user == null || getUserInfo() == null) {
                    return;
                }
                // The token from before the request is put on the fetched user before it replaces
                // the stored one.
                user.setToken(old.getToken());
                setUserInfo(user);
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
            }
        });
    }

    public void setVipInfoList(List<VipInfo> vipInfoList) {
        UserManager.getInstance().setVipInfoList(vipInfoList);
    }

    public boolean isGoldVip() {
        return UserManager.getInstance().isGoldVip();
    }

    /** Ads show to all but gold members (and silver ones too when silverFree). */
    public boolean isShowAd(boolean silverFree) {
        // Gold members never get ads. Silver members get none only when silverFree is true: for a
        // silver member isShowAd(false) is true and isShowAd(true) is false.
        return !isGoldVip() && !(silverFree && UserManager.getInstance().isSilverVip());
    }

    /** Fetches the memberships again and keeps them. */
    public void updateVipInfo() {
        if (getUserInfo() == null) {
            return;
        }
        SZRetrofitManager.getInstance().request(getCommonRequest().getVipList(), TAG, new SZCommonResponseListener(false) {
            @Override
            public void onResponseSuccess(String response) {
                List<VipInfo> list = new Gson().fromJson(response, new TypeToken<List<VipInfo>>() {
                }.getType());
                // A list that SZValidatorUtil rejects is stored as null.
                setVipInfoList(SZValidatorUtil.isValidList(list) ? list : null);
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
            }
        });
    }

    /** After the session ended (the user is already cleared): asks to sign in again. */
    public void showReLogin() {
        // The prompt appears only over an SZBaseActivity that is not the login screen itself.
        if (getTopActivity() instanceof SZBaseActivity && !(getTopActivity() instanceof LoginActivity)) {
            SZBaseActivity activity = (SZBaseActivity) getTopActivity();
            activity.showWarningAlert("登录失效", "您的登录已失效，请重新登录", "去登录", "取消", dialog -> {
                dialog.dismissWithAnimation();
                activity.startActivity(LoginActivity.class);
            });
        }
    }

    public int getServiceErrorImgResId() {
        return android.R.drawable.ic_dialog_alert;
    }

    public void setAccountAllBindInfo(AccountAllBindInfo accountAllBindInfo) {
        this.accountAllBindInfo = accountAllBindInfo;
    }

    /**
     * Fetches the account's bindings; an account bound to the old WeChat login but not the new one
     * must bind WeChat again.
     */
    public void requestBindInfoAndDeal(OnDealAccountBindInfoListener listener) {
        if (getUserInfo() == null) {
            // A signed-out user needs no rebinding, so the listener is answered at once with
            // false.
            listener.onDeal(false);
            return;
        }
        SZRetrofitManager.getInstance().request(SZRetrofitManager.getInstance().getSZRequest().queryBindingInfo(getUserInfo().getId()),
                TAG, new SZCommonResponseListener(false) {
                    @Override
                    public void onResponseSuccess(String response) {
                        // Stored even when the parse gives null, replacing any earlier info.
                        AccountAllBindInfo info = new Gson().fromJson(response, AccountAllBindInfo.class);
                        setAccountAllBindInfo(info);
                        // True only when isBindWeChat is true and isBindWeChat2 is false; a null
                        // parse gives false.
                        listener.onDeal(info != null && info.isBindWeChat() && !info.isBindWeChat2());
                    }

                    @Override
                    public void onResponseError(int errCode, String errMsg) {
                        // Network and server errors go to onNetError, and onDeal is not called for
                        // them.
                        listener.onNetError();
                    }
                });
    }
}
