/*
 * Hands the view an AccountInfo list on success, or an error code and message.
 */
package com.welvalor.wwaccount.presenters.interfaceview;

import com.welvalor.wwaccount.bean.AccountInfo;

import java.util.List;

public interface AccountMoneyPView extends MvpView {
    void onGetAccountByMonthSuccess(List<AccountInfo> accountInfoList);

    void onGetAccountByMonthError(int code, String msg);
}
