/*
 * One page of results of type T with the total page count; getData returns the stored list
 * directly, and there are no setters.
 */
package com.welvalor.wwaccount.bean;

import java.util.List;

public class PageData<T> {
    private List<T> data;
    private int recordsTotalPage; // 总页码

    public List<T> getData() {
        return data;
    }

    public int getRecordsTotalPage() {
        return recordsTotalPage;
    }

    @Override
    public String toString() {
        return "PageData{" +
                "data=" + data +
                ", recordsTotalPage=" + recordsTotalPage +
                '}';
    }
}
