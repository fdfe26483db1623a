/*
 * The free records left today and today's limit. VipVideoLoader treats a negative limit as no
 * limit and hides its banner. The constructor takes the remaining count before the limit.
 */
package com.cn.quanerel.bean;

import java.io.Serializable;

/**
 * The free records left today and the day's limit.
 */
public class LimitInfo implements Serializable {
    private int remainCount;
    private int limitCount;

    public LimitInfo(int remainCount, int limitCount) {
        this.remainCount = remainCount;
        this.limitCount = limitCount;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    @Override
    public String toString() {
        return "LimitInfo{remainCount=" + remainCount + ", limitCount=" + limitCount + '}';
    }
}
