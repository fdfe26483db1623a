/*
 * Plain holder for one chart entry: a type label, a money amount and the remark items grouped
 * under it. Every field is set and read through simple accessors with no checks.
 */
package com.welvalor.wwaccount.bean;

import java.util.List;

public class ChartItem {
    /**
     * Left null until setChartRemarkItemList is called; the getter returns this same list, not a
     * copy.
     */
    private List<ChartRemarkItem> chartRemarkItemList;
    private double money;
    private String type;

    public List<ChartRemarkItem> getChartRemarkItemList() {
        return chartRemarkItemList;
    }

    public double getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public void setChartRemarkItemList(List<ChartRemarkItem> chartRemarkItemList) {
        this.chartRemarkItemList = chartRemarkItemList;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChartItem{" +
                "chartRemarkItemList=" + chartRemarkItemList +
                ", money=" + money +
                ", type='" + type + '\'' +
                '}';
    }
}
