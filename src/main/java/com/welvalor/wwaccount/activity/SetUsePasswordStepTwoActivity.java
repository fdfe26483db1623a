/*
 * Confirmation screen for password setup. It receives the first entry as a string extra and
 * compares each new entry with it. On a match it stores the password and broadcasts the done
 * event, then either offers to set a recovery email or finishes. A mismatch keeps the screen open
 * for another try.
 */
package com.welvalor.wwaccount.activity;

import android.text.TextUtils;

import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.welvalor.wwaccount.BasePasswordActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.utils.Util;

import org.greenrobot.eventbus.EventBus;

public class SetUsePasswordStepTwoActivity extends BasePasswordActivity {

    /**
     * First entry passed from step one, compared verbatim with the second entry.
     */
    private String passwordPre;

    @Override
    public int onGetChildView() {
        return R.layout.activity_set_use_password_step_one;
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }

    @Override
    public void onChildViewCreated() {
        passwordPre = getStringExtra();
        // Opened without a first entry there is nothing to confirm, so the screen closes before
        // any view is set up.
        if (TextUtils.isEmpty(passwordPre)) {
            finish();
            return;
        }

        showBackImgLeft();
        setTitleTxt("再次输入密码");

        initView(findViewById(R.id.passwordView), findViewById(R.id.digitKeyboard));
    }


    @Override
    public void onInputPasswordDone(String password) {
        // Only an exact match is saved. Posting USE_PASSWORD_SET_DONE_EVENT makes step one finish
        // as well, so both screens close.
        if (password.equals(passwordPre)) {
            Util.setUsePassword(password);
            EventBus.getDefault().post(new CommonEvent<>(CommonEvent.USE_PASSWORD_SET_DONE_EVENT));

            // With no recovery email stored yet, a success dialog suggests setting one. Either
            // button dismisses it: one opens the email setup screen, the other finishes this
            // screen.
            if (TextUtils.isEmpty(Util.getEmailUsePassword())) {
                showAlert(SweetAlertDialog.SUCCESS_TYPE, "已开启密码保护", "建议现在去设置“密码保护邮箱”，可帮助您找回解锁密码！", "设置邮箱", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        startActivity(SetPasswordEmailActivity.class, true);
                    }
                }, "稍后再说", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                }, true);

            } else {
                SZToast.success("密码设置成功！");
                finish();
            }

            return;
        } else {
            // The password view's error state plus a toast signal the mismatch. passwordPre is
            // left unchanged, so the user can simply enter the confirmation again.
            passwordView.error();
            SZToast.error("两次密码不一致！");
            return;
        }
    }


    @Override
    public void onBindChildListeners() {

    }

    @Override
    public void onBindChildViews() {

    }

}
