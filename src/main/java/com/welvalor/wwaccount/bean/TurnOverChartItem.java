/*
 * Wraps one StatisticDataInfo for a turnover chart, with its own date label and a flag saying
 * whether the item stands for income.
 */
package com.welvalor.wwaccount.bean;

public class TurnOverChartItem {
    /**
     * Kept apart from the date inside statisticDataInfo, so the two may differ.
     */
    private String date;
    private StatisticDataInfo statisticDataInfo;
    private boolean isIncome; // 是否是收入

    public TurnOverChartItem(String date, StatisticDataInfo statisticDataInfo, boolean isIncome) {
        this.date = date;
        this.statisticDataInfo = statisticDataInfo;
        this.isIncome = isIncome;
    }

    public String getDate() {
        return date;
    }

    public StatisticDataInfo getStatisticDataInfo() {
        return statisticDataInfo;
    }

    public boolean isIncome() {
        return isIncome;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIncome(boolean income) {
        isIncome = income;
    }

    public void setStatisticDataInfo(StatisticDataInfo statisticDataInfo) {
        this.statisticDataInfo = statisticDataInfo;
    }
}
