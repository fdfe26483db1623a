/*
 * Hosts the shared login screen and completes the login once the base screen reports a code.
 * onGetTokenSuccess exchanges that code for user info and stores it in MyApp. It then calls
 * getVipUserInfo, which loads the member list, posts LOGIN_EVENT, registers the push alias and
 * closes the screen. The screen subscribes to LOGIN_EVENT from onChildViewCreatedPre, so it also
 * closes when the phone login screen completes a login. The other overrides supply resources,
 * agreement links and the classes for the phone and web screens.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;

import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.common.umeng.UMPushHelper;
import com.cn.quanerel.loginplugin.activity.SZLoginActivity;
import com.cn.quanerel.loginplugin.bean.SZUserInfo;
import com.cn.quanerel.userinfo.common.UserManager;
import com.cn.quanerel.util.SZValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends SZLoginActivity {

    /**
     * 获取用户会员信息
     */
    private void getVipUserInfo() {
        // This must run only after onGetTokenSuccess has stored the user, because the success path
        // reads that user's id for the push alias.
        request(MyApp.getInstance().getCommonRequest().getVipList(), new ResponseListener(false) {
            @Override
            public void onResponseError(int code, String msg) {
                // A failed member lookup clears the stored user, so no user remains stored, just
                // as if the login had never happened.
                MyApp.getInstance().setUserInfo(null);

                closeBar();
            }

            @Override
            public void onResponseSuccess(String result) {
                closeBar();

                List<VipInfo> vipInfoList = new Gson().fromJson(result, new TypeToken<List<VipInfo>>() {
                }.getType());
                // A list that fails isValidList, such as the null Gson returns for an empty body,
                // is stored as null rather than as the parsed value.
                if (SZValidatorUtil.isValidList(vipInfoList)) {
                    MyApp.getInstance().setVipInfoList(vipInfoList);
                } else {
                    MyApp.getInstance().setVipInfoList(null);
                }

                // 通知登录成功
                EventBus.getDefault().post(new CommonEvent<>(CommonEvent.LOGIN_EVENT));

                // 添加推送别名
                UMPushHelper.addAlias(MyApp.getInstance().getUserInfo().getId());

                // LOGIN_EVENT also reaches this screen's own subscriber, so it may already be
                // finishing by this point.
                finish();
            }
        });
    }

    @Override
    public Class<?> getPhoneLoginActivity() {
        // This is the class the base screen opens for phone-number login; that screen posts
        // LOGIN_EVENT when it succeeds, which also closes this one.
        return LoginPhoneActivity.class;
    }

    @Override
    public Class getWebViewActivity() {
        return WebActivity.class;
    }

    /**
     * 第三方平台
     */
    @Override
    public String getThirdPlatform() {
        // The third-party platform constant from UserManager that is handed to the base login
        // screen.
        return UserManager.PLATFORM_WECHAT_2;
    }

    /**
     * 用户协议
     */
    @Override
    public String getProtocolUrl() {
        return "http://docs.example/agreement/1319222956487901185.html";
    }

    /**
     * 隐私政策
     */
    @Override
    public String getPrivacyUrl() {
        return "https://docs.example/agreement/1319204188042854402.html";
    }

    /**
     * logo
     */
    @Override
    public int getLogoRes() {
        return R.mipmap.ic_app;
    }

    /**
     * 应用名称
     */
    @Override
    public int getAppName() {
        return R.string.app_name_cn;
    }

    /**
     * 左边的返回
     */
    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public Observable getDealTokenObservable(String platform) {
        return null;
    }

    @Override
    public void onDealTokenSuccess(SZUserInfo token, String platform) {

    }

    @Override
    public void onGetTokenSuccess(String code) {
        request(MyApp.getInstance().getCommonRequest().getTokenByCode(code), new ResponseListener() {
            @Override
            public void onResponseError(int code, String msg) {
                closeBar();
            }

            @Override
            public void onResponseSuccess(String result) {

                // The response body is parsed straight into SZUserInfo, and the result is stored
                // before the member request, which depends on it.
                SZUserInfo userInfo = new Gson().fromJson(result, SZUserInfo.class);
                MyApp.getInstance().setUserInfo(userInfo);

                // The progress bar stays up through both requests; only getVipUserInfo's callbacks
                // close it on the success path.
                getVipUserInfo();
            }
        });
    }

    // 注册EventBus，接收登录成功事件
    @Override
    public void onChildViewCreatedPre() {
        registEventBus();
    }

    @Subscribe
    public void onCommonEvent(CommonEvent commonEvent) {
        switch (commonEvent.getEvent()) {
            // 登录成功
            case CommonEvent.LOGIN_EVENT:
                // Under EventBus's default posting mode the event is delivered during post, so
                // after this screen's own login it finishes here first. The isFinishing guard then
                // skips a repeated finish.
                if (!isFinishing()) finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar text is set after super.onCreate so that it applies to the screen the
        // base class has built.
        setStatusBarTextColorStyleBelowBar(true);
    }
}
