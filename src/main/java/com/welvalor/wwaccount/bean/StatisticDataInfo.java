/*
 * Holds income, expense and balance for one period keyed by a date string, and parses that string
 * into a Date on request.
 */
package com.welvalor.wwaccount.bean;

import com.cn.quanerel.util.SZDateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

public class StatisticDataInfo implements Serializable {
    private String date;
    private double expend;
    private double income;
    /**
     * Stored as set; it is not computed from income and expend here.
     */
    private double balance;

    public double getBalance() {
        return balance;
    }

    public String getDate() {
        return date;
    }

    public Date getDateDate(){
        try {
            // Parses the date with sfSimpleYearMonthDate; on ParseException it prints the trace
            // and returns null.
            return SZDateUtil.sfSimpleYearMonthDate.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public double getExpend() {
        return expend;
    }

    public double getIncome() {
        return income;
    }

    public Date getMonthDate(){
        try {
            // Appends -01 so that a month-only date string fits the same formatter as getDateDate;
            // any exception gives null.
            return SZDateUtil.sfSimpleYearMonthDate.parse(date+"-01");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpend(double expend) {
        this.expend = expend;
    }

    public void setIncome(double income) {
        this.income = income;
    }
}
