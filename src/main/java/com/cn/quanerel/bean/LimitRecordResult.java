package com.cn.quanerel.bean;

import java.io.Serializable;

/**
 * A record the server created, with the free records left today and the day's limit.
 */
public class LimitRecordResult<T> implements Serializable {
    private T fresh;
    private int remainCount;
    private int limitCount;

    public T getFresh() {
        return fresh;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getLimitCount() {
        return limitCount;
    }
}
