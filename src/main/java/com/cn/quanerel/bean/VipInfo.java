package com.cn.quanerel.bean;

import java.io.Serializable;

/**
 * One membership of the user: its type (GOLD_MEMBER or SILVER_MEMBER) and its end time in epoch ms.
 */
public class VipInfo implements Serializable {
    private String memberType;
    private long memberValidityTime;

    public String getMemberType() {
        return memberType;
    }

    public long getMemberValidityTime() {
        return memberValidityTime;
    }
}
