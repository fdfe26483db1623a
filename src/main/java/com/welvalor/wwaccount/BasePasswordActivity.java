/*
 * Connects a digit keypad to a password view: each digit is appended, delete removes one, and the
 * view's input listener passes the finished password to the subclass's onInputPasswordDone.
 * initView has to run before any input, because it also sets passwordView for subclasses.
 */
package com.welvalor.wwaccount;

import com.welvalor.wwaccount.view.DigitKeyboard;
import com.welvalor.wwaccount.view.PasswordView;

/**
 * 输入四位数字密码的页面：数字键盘输入到 PasswordView，输满四位时回调 onInputPasswordDone
 */
public abstract class BasePasswordActivity extends BaseActivity {
    /**
     * Null until initView runs; subclasses use it to show an error.
     */
    protected PasswordView passwordView;

    public void initView(PasswordView passwordView, DigitKeyboard digitKeyboard) {
        this.passwordView = passwordView;
        digitKeyboard.setOnDigitListener(new DigitKeyboard.OnDigitListener() {
            @Override
            public void onDigit(String digit) {
                passwordView.addPassword(digit);
            }

            @Override
            public void onDelete() {
                passwordView.delPassword();
            }
        });
        passwordView.setOnInputListener(this::onInputPasswordDone);
    }

    public abstract void onInputPasswordDone(String password);
}
