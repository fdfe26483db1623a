/*
 * Supplies the account record from the launching intent as the one BaseAccountActivity edits.
 */
package com.welvalor.wwaccount.activity;

import com.welvalor.wwaccount.bean.AccountInfo;

/**
 * 修改数据
 */
public class ModifyAccountNewActivity extends BaseAccountActivity {
    @Override
    public AccountInfo getModifyAccountInfo() {
        return (AccountInfo) getSerializableExtra();
    }
}
