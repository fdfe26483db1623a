/*
 * Carries one page of account entries and the total page count, read-only because the class has no
 * setters.
 */
package com.welvalor.wwaccount.bean;

import java.util.List;

public class AccountListInfo {
    private List<AccountInfo> data;
    private int recordsTotalPage;

    public List<AccountInfo> getData() {
        return data;
    }

    public int getRecordsTotalPage() {
        return recordsTotalPage;
    }
}
