package com.cn.quanerel.common;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list answer: its rows and the number of pages.
 */
public class PageInfo<T> implements Serializable {
    private List<T> data;
    private int recordsTotalPage;

    public List<T> getData() {
        return data;
    }

    public int getRecordsTotalPage() {
        return recordsTotalPage;
    }
}
