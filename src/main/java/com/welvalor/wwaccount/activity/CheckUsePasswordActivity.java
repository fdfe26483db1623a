/*
 * Runs the shared password-check screen with isInPageMode returning false, the variant not used
 * inside a page.
 */
package com.welvalor.wwaccount.activity;

import com.welvalor.wwaccount.BaseCheckUsePasswordActivity;

/**
 * Describe:是否需要验证密码
 */

public class CheckUsePasswordActivity extends BaseCheckUsePasswordActivity {
    @Override
    public boolean isInPageMode() {
        return false;
    }
}
