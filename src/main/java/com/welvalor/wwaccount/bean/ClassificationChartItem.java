/*
 * Holds one entry of a classification chart: its type label, a money amount and the remark items
 * beneath it. It has the same shape as ChartItem but holds ClassificationChartRemarkItem entries,
 * and it does no summing or checking itself.
 */
package com.welvalor.wwaccount.bean;

import java.util.List;

public class ClassificationChartItem{
    /**
     * Stored and returned by reference; money is set separately and is not computed from these
     * items.
     */
    private List<ClassificationChartRemarkItem> classificationChartRemarkItemList;
    private double money;
    private String type;

    public List<ClassificationChartRemarkItem> getClassificationChartRemarkItemList() {
        return classificationChartRemarkItemList;
    }

    public double getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public void setClassificationChartRemarkItemList(List<ClassificationChartRemarkItem> classificationChartRemarkItemList) {
        this.classificationChartRemarkItemList = classificationChartRemarkItemList;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ClassificationChartItem{" +
                "classificationChartRemarkItemList=" + classificationChartRemarkItemList +
                ", money=" + money +
                ", type='" + type + '\'' +
                '}';
    }
}
