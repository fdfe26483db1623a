/*
 * Same shape as PageData, a list of T and a total page count, but without toString.
 */
package com.welvalor.wwaccount.bean;

import java.util.List;

public class PageInfo<T> {
    private List<T> data;
    private int recordsTotalPage;

    public List<T> getData() {
        return data;
    }

    public int getRecordsTotalPage() {
        return recordsTotalPage;
    }

}
