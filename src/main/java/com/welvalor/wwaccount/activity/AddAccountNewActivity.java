package com.welvalor.wwaccount.activity;

import com.welvalor.wwaccount.bean.AccountInfo;

/**
 * Supplies BaseAccountActivity with no account to modify, since getModifyAccountInfo always
 * returns null.
 */
public class AddAccountNewActivity extends BaseAccountActivity {
    @Override
    public AccountInfo getModifyAccountInfo() {
        return null;
    }
}
