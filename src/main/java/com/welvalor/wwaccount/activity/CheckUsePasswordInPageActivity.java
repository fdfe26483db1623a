/*
 * Runs the shared password-check screen with isInPageMode returning true, the variant shown inside
 * a page.
 */
package com.welvalor.wwaccount.activity;

import com.welvalor.wwaccount.BaseCheckUsePasswordActivity;

/**
 * Describe:在页面中需要验证密码
 */

public class CheckUsePasswordInPageActivity extends BaseCheckUsePasswordActivity {

    @Override
    public boolean isInPageMode() {
        return true;
    }
}
