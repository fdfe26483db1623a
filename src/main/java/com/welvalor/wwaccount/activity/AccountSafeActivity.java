/*
 * Adapts the shared account-security screen to this app by supplying its back icon, title, user id
 * and the activities used to bind a phone, check the old phone and cancel the account. Its two
 * callbacks copy a newly bound phone number and the full set of account bindings into the MyApp
 * singleton, so other screens see them.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.userinfo.activity.SZAccountSafeActivity;
import com.cn.quanerel.userinfo.bean.AccountAllBindInfo;
import com.cn.quanerel.util.SZUtil;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;

public class AccountSafeActivity extends SZAccountSafeActivity {
    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public Class getBindPhoneActivity() {
        return BindPhoneStep1Activity.class;
    }

    @Override
    public void onBindPhoneLoaded(String phone) {
        //同步手机号
        MyApp.getInstance().getUserInfo().setPhone(phone);
        MyApp.getInstance().setUserInfo(MyApp.getInstance().getUserInfo());
    }

    @Override
    public Class getCancellationAccountConditionActivity() {
        return CancellationAccountConditionActivity.class;
    }

    @Override
    public void onGetAccountAllBindInfo(AccountAllBindInfo info) {
        SZUtil.logError("accountAllBindInfo绑定的账号:" + info);
        MyApp.getInstance().setAccountAllBindInfo(info);
    }

    @Override
    public boolean iShowBindView() {
        return true;
    }

    @Override
    public void onChildViewCreatedPre() {
        setTitleTxt(R.string.txt_account_safe);
    }

    @Override
    public String getUserId_2() {
        return MyApp.getInstance().getUserInfo().getId();
    }

    @Override
    public Class getCheckOldPhoneActivity() {
        return CheckBindPhoneActivity.class;
    }

    @Override
    public boolean isWeChatChangeMode() {
        return true;
    }
}
