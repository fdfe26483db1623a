/*
 * First screen of a two-step password setup. The user types a password on the digit keyboard, and
 * it is handed to the second screen as an extra to be confirmed. This screen stays open underneath
 * the second one and closes only when the success event from step two arrives over the event bus.
 */
package com.welvalor.wwaccount.activity;

import com.welvalor.wwaccount.BasePasswordActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.common.CommonEvent;

import org.greenrobot.eventbus.Subscribe;

public class SetUsePasswordStepOneActivity extends BasePasswordActivity {
    @Override
    public int onGetChildView() {
        return R.layout.activity_set_use_password_step_one;
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("设置密码");
        // Registered so the success event (USE_PASSWORD_SET_DONE_EVENT) that step two posts also
        // closes this screen.
        registEventBus();

        initView(findViewById(R.id.passwordView), findViewById(R.id.digitKeyboard));

    }


    @Override
    public void onInputPasswordDone(String password) {
        // Cleared before moving on, so that coming back to this screen starts with an empty field.
        passwordView.clear();
        startActivity(password, SetUsePasswordStepTwoActivity.class);
    }

    @Override
    public void onBindChildListeners() {

    }

    @Override
    public void onBindChildViews() {

    }

    @Subscribe
    public void onCommonEvent(CommonEvent event){
        int type = event.getEvent();
        /**设置使用密码成功*/
        if (type == CommonEvent.USE_PASSWORD_SET_DONE_EVENT) {
            finish();
        }
    }
}
