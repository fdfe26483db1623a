/*
 * A plain holder for one chart entry, filled once through the constructor and never changed
 * afterwards. The name, money and classificationId fields have getters. The type and imageUrl
 * fields are read only by toString.
 */
package com.welvalor.wwaccount.bean;

/**
 * One slice of a chart: the classification name, its amount, type, id and icon.
 */
public class ChartRemarkItem {
    private String name;
    /**
     * The amount as a double, so sums of many items can carry binary rounding error.
     */
    private double money;
    private String type;
    private String classificationId;
    private String imageUrl;

    public ChartRemarkItem(String name, double money, String type, String classificationId, String imageUrl) {
        this.name = name;
        this.money = money;
        this.type = type;
        this.classificationId = classificationId;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public double getMoney() {
        return money;
    }

    public String getClassificationId() {
        return classificationId;
    }

    @Override
    public String toString() {
        return "ChartRemarkItem{" +
                "name='" + name + '\'' +
                ", money=" + money +
                ", type='" + type + '\'' +
                ", classificationId='" + classificationId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
