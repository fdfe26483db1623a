package com.welvalor.wwaccount.activity;

import com.cn.quanerel.userinfo.activity.SZCancellationAccountSuccessActivity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.common.CommonEvent;

import org.greenrobot.eventbus.EventBus;

public class CancellationAccountSuccessActivity extends SZCancellationAccountSuccessActivity {
    @Override
    public void onLogoutClick() {
        // User info is cleared before LOGOUT_EVENT is posted, so receivers already see a logged-out
        // state.
        MyApp.getInstance().setUserInfo(null);
        EventBus.getDefault().post(new CommonEvent<>(CommonEvent.LOGOUT_EVENT));
        // Closes every page except MainActivity.
        MyApp.getInstance().removeActivitiesExcept(MainActivity.class);
    }

    @Override
    public void onChildViewCreatedPre() {

    }
}
