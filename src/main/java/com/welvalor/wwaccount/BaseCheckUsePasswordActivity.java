/*
 * Lets the user enter the unlock password on the shared keypad screen and compares it with the
 * stored one. A subclass answers isInPageMode. In page mode the screen has a back arrow, back
 * works, and a correct password opens the class passed as the serializable extra before the screen
 * closes. Otherwise it is the launch lock, and back only sends the task to the background. A wrong
 * entry calls the password view's error and shows a toast.
 */
package com.welvalor.wwaccount;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cn.quanerel.util.SZToast;
import com.welvalor.wwaccount.activity.CheckUsePasswordActivity;
import com.welvalor.wwaccount.activity.FindUsePasswordActivity;
import com.welvalor.wwaccount.utils.Util;

/**
 * 验证解锁密码：启动时锁屏（isInPageMode 为 false），或进入受保护页面前验证（为 true，通过后打开传入的页面）
 */
public abstract class BaseCheckUsePasswordActivity extends BasePasswordActivity {
    /**
     * Set by startOnce before it starts the lock screen, so further calls start nothing while it
     * stays true.
     */
    public static boolean isCheckUsePasswordActivityAlive;

    public static void startOnce(Activity from) {
        if (!isCheckUsePasswordActivityAlive) {
            isCheckUsePasswordActivityAlive = true;
            from.startActivity(new Intent(from, CheckUsePasswordActivity.class));
        }
    }

    public abstract boolean isInPageMode();

    @Override
    public int onGetChildView() {
        return R.layout.activity_check_use_password;
    }

    @Override
    public void onBindChildViews() {
        // Hands the views to BasePasswordActivity, which routes keypad input into the password
        // view and calls onInputPasswordDone.
        initView(findViewById(R.id.passwordView), findViewById(R.id.digitKeyboard));
    }

    @Override
    public void onBindChildListeners() {
        findViewById(R.id.txtForgetPassword).setOnClickListener(v -> startActivity(FindUsePasswordActivity.class));
    }

    @Override
    public void onChildViewCreated() {
        if (isInPageMode()) {
            showBackImgLeft();
        }
        setTitleTxt("输入解锁密码");
        // 未设置密保邮箱时无法找回
        findViewById(R.id.txtForgetPassword).setVisibility(TextUtils.isEmpty(Util.getEmailUsePassword()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }

    @Override
    public void onInputPasswordDone(String password) {
        if (password.equals(Util.getUsePassword())) {
            if (isInPageMode()) {
                // The serializable extra must hold a Class, or this cast fails.
                startActivity((Class<?>) getSerializableExtra());
            }
            // Finishes in both modes, so after a correct password the lock or check screen leaves
            // the back stack.
            finish();
        } else {
            passwordView.error();
            SZToast.error("密码错误！");
        }
    }

    @Override
    public void onBackPressed() {
        // 启动锁屏不能返回跳过，只能退到后台
        if (isInPageMode()) {
            super.onBackPressed();
        } else {
            moveTaskToBack(true);
        }
    }
}
