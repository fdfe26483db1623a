/*
 * Result callbacks that a presenter calls on the book-detail view. Each operation has one success
 * method and one error method: archive, unarchive, totals, month listing, pinning and deletion.
 * Archive, unarchive and delete outcomes hand back the AccountBookInfo they acted on. Every error
 * method carries an int code and a message.
 */
package com.welvalor.wwaccount.presenters.interfaceview;

import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.AccountPageInfo;

public interface AccountBookDetailInfoPView extends MvpView {
    void onArchiveAccountBookSuccess(AccountBookInfo accountBookInfo);

    void onArchiveAccountBookError(AccountBookInfo accountBookInfo, int code, String msg);

    void onUnArchiveAccountBookSuccess(AccountBookInfo accountBookInfo);

    void onUnArchiveAccountBookError(AccountBookInfo accountBookInfo, int code, String msg);

    /**
     * Totals arrive as strings, and the isLoadAccountList and isRefreshAccountList flags are given
     * on both outcomes so a reply can be matched to its request.
     */
    void onGetAccountBookTotalSuccess(String monthIn, String monthOut, String balance, boolean isLoadAccountList, boolean isRefreshAccountList);

    void onGetAccountBookTotalError(int code, String msg, boolean isLoadAccountList, boolean isRefreshAccountList);

    void onGetAccountByMonthSuccess(AccountPageInfo accountPageInfo, boolean isRefresh);

    /**
     * A second success form for the monthly query that passes the page without a refresh flag.
     */
    void onGetAccountByMonthLengthSuccess(AccountPageInfo accountPageInfo);

    void onGetAccountByMonthError(int code, String msg, boolean isRefresh);

    void onTopAccountBookSuccess(String bookId);

    void onTopAccountBookError(int code, String msg);

    void onDelAccountBookSuccess(AccountBookInfo accountBookInfo);

    void onDelAccountBookError(AccountBookInfo accountBookInfo, int code, String msg);
}
