/*
 * Per-type analysis row holding count, name, summed amount, type id, mode and image; values are
 * only read here, since there are no setters.
 */
package com.welvalor.wwaccount.bean;

import java.io.Serializable;

/** 账本类型分析类 */
public class TypeStatisticInfo implements Serializable {
    private int entryCount; // 当前账单类型数量
    private String entryModeName; // 当前账单类型名称
    private double entrySum; // 当前账单类型总计金额
    private String entryTypeId;
    private String entryTypeMode;
    private String entryTypeImageUrl;

    public int getEntryCount() {
        return entryCount;
    }

    public String getEntryModeName() {
        return entryModeName;
    }

    public double getEntrySum() {
        return entrySum;
    }

    /**
     * Returns entryTypeMode, not entryTypeId; ClassificationStatisticInfo.getEntryType does the
     * opposite.
     */
    public String getEntryType() {
        return entryTypeMode;
    }

    public String getEntryTypeId() {
        return entryTypeId;
    }

    public String getEntryTypeImageUrl() {
        return entryTypeImageUrl;
    }

    /**
     * Prints only the count, the name and the sum.
     */
    @Override
    public String toString() {
        return "TypeStatisticInfo{" +
                ", entryCount=" + entryCount +
                ", entryModeName='" + entryModeName + '\'' +
                ", entrySum=" + entrySum +
                '}';
    }
}
