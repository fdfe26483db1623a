/*
 * Handles phone-number login on top of the shared base screen. After the base screen reports a
 * code, onGetTokenSuccess exchanges it for user info, stores it in MyApp and calls getVipUserInfo.
 * That method loads the member list, posts LOGIN_EVENT, sets the push alias and finishes. If
 * either request fails, the inherited btnLoginPhone is enabled again so the user can retry. The
 * LOGIN_EVENT subscription, registered before the child views are created, closes this screen
 * whenever any login completes.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;

import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.common.umeng.UMPushHelper;
import com.cn.quanerel.loginplugin.activity.SZLoginPhoneActivity;
import com.cn.quanerel.loginplugin.bean.SZUserInfo;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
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

public class LoginPhoneActivity extends SZLoginPhoneActivity {

    /**
     * 获取用户会员信息
     */
    private void getVipUserInfo() {
        // The user must already be stored, because the success path reads its id for the push
        // alias.
        request(MyApp.getInstance().getCommonRequest().getVipList(), new ResponseListener(false) {
            @Override
            public void onResponseError(int code, String msg) {
                // A failed VIP request undoes the login by clearing the stored user, and the
                // button is enabled again so the user can retry.
                MyApp.getInstance().setUserInfo(null);

                closeBar();
                btnLoginPhone.setEnabled(true);
            }

            @Override
            public void onResponseSuccess(String result) {
                closeBar();

                List<VipInfo> vipInfoList = new Gson().fromJson(result, new TypeToken<List<VipInfo>>() {
                }.getType());
                // A list that fails isValidList, for example null from an empty body, is stored as
                // null.
                if (SZValidatorUtil.isValidList(vipInfoList)) {
                    MyApp.getInstance().setVipInfoList(vipInfoList);
                } else {
                    MyApp.getInstance().setVipInfoList(null);
                }

                // 通知登录成功
                EventBus.getDefault().post(new CommonEvent<>(CommonEvent.LOGIN_EVENT));

                // 添加推送别名
                UMPushHelper.addAlias(MyApp.getInstance().getUserInfo().getId());

                // This finish can follow one already started by this screen's own subscriber
                // during post.
                finish();
            }
        });
    }

    @Override
    public Class getWebViewActivity() {
        return WebActivity.class;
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
        // The code is exchanged for user info through the base SZCommonResponseListener, while the
        // member request uses the app's ResponseListener.
        request(MyApp.getInstance().getCommonRequest().getTokenByCode(code), new SZCommonResponseListener() {
            @Override
            public void onResponseError(int code, String msg) {
                closeBar();
                // The stored user is left untouched here, since it is set only on the success
                // path; enabling the button again is the only recovery.
                btnLoginPhone.setEnabled(true);
            }

            @Override
            public void onResponseSuccess(String result) {
                SZUserInfo userInfo = new Gson().fromJson(result, SZUserInfo.class);
                // The user is stored before getVipUserInfo runs, because its success path reads
                // getUserInfo().getId().
                MyApp.getInstance().setUserInfo(userInfo);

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
                // The guard skips finish when the screen is already finishing, for example after
                // its own login has posted this event.
                if (!isFinishing()) finish();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColorStyleBelowBar(true);
    }
}
