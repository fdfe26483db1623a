/*
 * Carries one page of account books and the total page count, read-only because the class has no
 * setters.
 */
package com.welvalor.wwaccount.bean;

import java.util.List;

public class AccountBookListInfo {
    private int recordsTotalPage;
    private List<AccountBookInfo> data;

    public List<AccountBookInfo> getData() {
        return data;
    }

    public int getRecordsTotalPage() {
        return recordsTotalPage;
    }
}
