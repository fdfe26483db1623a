/*
 * An auto-renew payment agreement of the user, with its id, name, type, price and sign time. It
 * has only getters; nothing in the class sets its fields.
 */
package com.cn.quanerel.bean;

import java.io.Serializable;

/**
 * An auto-renew (continuous payment) agreement of the user.
 */
public class ActivelyPaymentInfo implements Serializable {
    private String appaId;
    private String fpName;
    private String appaType;
    private double appaPaymentPrice;
    private long appaSignTime;

    public String getAppaId() {
        return appaId;
    }

    public String getFpName() {
        return fpName;
    }

    public String getAppaType() {
        return appaType;
    }

    public double getAppaPaymentPrice() {
        return appaPaymentPrice;
    }

    public long getAppaSignTime() {
        return appaSignTime;
    }
}
