/*
 * Wraps a paged detail response: the page count plus an AccountPageData that holds the per-day
 * statistics and the list of entries.
 */
package com.welvalor.wwaccount.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: Data entity class of details: paging, daily data, and detail list.
 */
public class AccountPageInfo implements Serializable {

  private AccountPageData data;
  private int recordsTotalPage;

  public AccountPageData getData() {
    return data;
  }

  public int getRecordsTotalPage() {
    return recordsTotalPage;
  }

  public void setData(AccountPageData data) {
    this.data = data;
  }

  public void setRecordsTotalPage(int recordsTotalPage) {
    this.recordsTotalPage = recordsTotalPage;
  }

  /**
   * Inner, non-static class, so building one in code needs an enclosing AccountPageInfo instance.
   * Its two lists are stored independently, and nothing here keeps them aligned.
   */
  public class AccountPageData implements Serializable {
    private List<StatisticDataInfo> dayIAE;
    private List<AccountInfo> entryList;

    public List<StatisticDataInfo> getDayIAE() {
      return dayIAE;
    }

    public List<AccountInfo> getEntryList() {
      return entryList;
    }

    public void setDayIAE(List<StatisticDataInfo> dayIAE) {
      this.dayIAE = dayIAE;
    }

    public void setEntryList(List<AccountInfo> entryList) {
      this.entryList = entryList;
    }

  }
}
