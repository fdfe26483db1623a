/*
 * Carries per-category totals: record count, summed amount, the mode name and mode, plus the
 * category id and image. The id, image and mode have getters but no setter in this class, while
 * the count, sum and mode name can be overwritten.
 */
package com.welvalor.wwaccount.bean;

import java.io.Serializable;

public class ClassificationStatisticInfo implements Serializable {
    private String entryTypeId; // 分类id
    private int entryCount; // 分类记账笔数
    private String entryModeName; // 分类所用类型名称
    private double entrySum; // 总金额
    private String entryTypeImageUrl; // 分类图片
    private String entryTypeMode; // 分类类型

    public int getEntryCount() {
        return entryCount;
    }

    public String getEntryModeName() {
        return entryModeName;
    }

    /**
     * Summed amount as a double; nothing here rounds it.
     */
    public double getEntrySum() {
        return entrySum;
    }

    /**
     * Returns the category id, whereas TypeStatisticInfo.getEntryType returns the mode.
     */
    public String getEntryType() {
        return entryTypeId;
    }

    public String getEntryTypeImageUrl() {
        return entryTypeImageUrl;
    }

    public String getEntryTypeMode() {
        return entryTypeMode;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public void setEntryModeName(String entryModeName) {
        this.entryModeName = entryModeName;
    }

    public void setEntrySum(double entrySum) {
        this.entrySum = entrySum;
    }

    @Override
    public String toString() {
        return "ClassificationStatisticInfo{" +
                "entryTypeId='" + entryTypeId + '\'' +
                ", entryCount=" + entryCount +
                ", entryModeName='" + entryModeName + '\'' +
                ", entrySum=" + entrySum +
                ", entryTypeImageUrl='" + entryTypeImageUrl + '\'' +
                ", entryTypeMode='" + entryTypeMode + '\'' +
                '}';
    }
}
