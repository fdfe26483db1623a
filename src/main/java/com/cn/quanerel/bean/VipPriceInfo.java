/*
 * Carries one membership price from the server with the fields the price list shows: name,
 * subject, current and original price, a discount text, a special-price flag and a deleteLine
 * flag. Only check can be changed, and it is transient, so Java serialization drops it and a
 * deserialized copy starts unchecked.
 */
package com.cn.quanerel.bean;

import java.io.Serializable;

/**
 * One price of a membership (fpTag GOLD_MEMBER or SILVER_MEMBER) as the server sells it; check
 * marks the price the user chose.
 */
public class VipPriceInfo implements Serializable {
    private String fpId;
    private String fpName;
    private String fpSubject;
    private String fpPrice;
    private String fpOriginalPrice;
    private String fpTag;
    private String discountDesc;
    private boolean specialPrice;
    private boolean deleteLine;
    private transient boolean check;

    public String getFpId() {
        return fpId;
    }

    public String getFpName() {
        return fpName;
    }

    public String getFpSubject() {
        return fpSubject;
    }

    public String getFpPrice() {
        return fpPrice;
    }

    public String getFpOriginalPrice() {
        return fpOriginalPrice;
    }

    public String getFpTag() {
        return fpTag;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public boolean isSpecialPrice() {
        return specialPrice;
    }

    public boolean hasDeleteLine() {
        return deleteLine;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
