/*
 * Holds one remark-level group in a classification chart: a name, an amount, the full
 * classification and its mode, plus the account records that fall under it. Values come in through
 * setters or the four-argument constructor and are never derived here.
 */
package com.welvalor.wwaccount.bean;

import java.util.List;

public class ClassificationChartRemarkItem {
    private String name; // 名字
    private double money; // 金钱
    private String type; // 完整分类
    private String mode; // 类型
    private List<AccountInfo> accountList; // 备注下的记录列表

    /**
     * Leaves every field at its default: null references and zero money.
     */
    public ClassificationChartRemarkItem() {
    }

    public List<AccountInfo> getAccountList() {
        return accountList;
    }

    public String getMode() {
        return mode;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setAccountList(List<AccountInfo> accountList) {
        this.accountList = accountList;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ClassificationChartRemarkItem{" +
                "name='" + name + '\'' +
                ", money=" + money +
                ", type='" + type + '\'' +
                ", mode='" + mode + '\'' +
                ", accountList=" + accountList +
                '}';
    }

    /**
     * Sets the four scalar fields only; accountList stays null until setAccountList is called.
     */
    public ClassificationChartRemarkItem(String name, double money, String type, String mode) {
        this.name = name;
        this.money = money;
        this.type = type;
        this.mode = mode;
    }
}
