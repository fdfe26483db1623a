/*
 * Groups the account entries of a single date and derives that date's income and expenditure
 * totals and its display label. Each call to a total getter sums accountList again and writes the
 * result back to the income or cost field. The setters for those fields therefore only take effect
 * while accountList is null. getDateString relies on DateUtil to choose between the today,
 * yesterday, this-year and full-date formats.
 */
package com.welvalor.wwaccount.bean;

import com.welvalor.wwaccount.utils.ArithUtil;
import com.welvalor.wwaccount.utils.DateUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 *
 * Data model for amount item, including title and List<AccountInfo> list..
 *
 */
public class AccountHeader {

    /**
     * Cache of the last computed total. While no list is set, it holds whatever the setter stored.
     */
    private double income = 0D;
    private double cost = 0D;
    private Date date;
    private List<AccountInfo> accountList;

    // Get data list under this date.
    public List<AccountInfo> getAccountList() {
        return accountList;
    }

    // Sum of the expenditure entries of this date; 0 if summing fails.
    public double getCost() {
        if (accountList != null) {
            double sum = 0D;
            // Any exception in the loop leaves sum at 0, so the cost becomes 0 instead of a
            // partial total. One example is an entry whose type data is missing, where getType
            // throws.
            try {
                Iterator<AccountInfo> iterator = accountList.iterator();
                double total = 0D;
                while (iterator.hasNext()) {
                    AccountInfo info = iterator.next();
                    // Putting the constant first keeps a null type from throwing. Entries of any
                    // other type are skipped.
                    if ("EXPEND".equals(info.getType())) {
                        total = ArithUtil.add(info.getMoney(), total);
                    }
                }
                sum = total;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Written back even for an empty list, which gives 0.
            cost = sum;
        }
        return cost;
    }

    public Date getDate() {
        return date;
    }

    // Display date: today, yesterday, month and day this year, otherwise the full date; each followed by the weekday
    public String getDateString() {
        // The checks run in the order today, yesterday, this year, so a date from today never
        // reaches the month-day format.
        if (DateUtil.isToday(date)) {
            return "今天  " + DateUtil.getWeek(date);
        } else if (DateUtil.isYesterday(date)) {
            return "昨天  " + DateUtil.getWeek(date);
        } else {
            if (DateUtil.isThisYear(date)) {
                return DateUtil.getDateWithMonthToString(date) + "  " + DateUtil.getWeek(date);
            } else {
                return DateUtil.getDateWithYearMonthDateToString(date) + "  " + DateUtil.getWeek(date);
            }
        }
    }

    // Sum of the income entries of this date; 0 if summing fails.
    public double getIncome() {
        // Same pattern as getCost but matching INCOME. A failure anywhere in the loop gives 0.
        if (accountList != null) {
            double sum = 0D;
            try {
                Iterator<AccountInfo> iterator = accountList.iterator();
                double total = 0D;
                while (iterator.hasNext()) {
                    AccountInfo info = iterator.next();
                    if ("INCOME".equals(info.getType())) {
                        total = ArithUtil.add(info.getMoney(), total);
                    }
                }
                sum = total;
            } catch (Exception e) {
                e.printStackTrace();
            }
            income = sum;
        }
        return income;
    }

    public void setAccountList(List<AccountInfo> accountList) {
        this.accountList = accountList;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    @Override
    public String toString() {
        // Shows income and cost as they were last cached, without summing the list again.
        return "AccountHeader{" +
                "income='" + income + '\'' +
                ", cost='" + cost + '\'' +
                ", date=" + getDateString() +
                ", accountList=" + accountList +
                '}';
    }

}
