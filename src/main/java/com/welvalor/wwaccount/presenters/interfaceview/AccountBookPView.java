/*
 * isLoadMore tells the view whether a result is an extra page, and list results also pass total.
 * Deletion outcomes return the book they concerned.
 */
package com.welvalor.wwaccount.presenters.interfaceview;

import com.welvalor.wwaccount.bean.AccountBookInfo;

import java.util.List;

public interface AccountBookPView extends MvpView {
    void onGetAccountBookSuccess(boolean isLoadMore, List<AccountBookInfo> accountBookInfoList, int total);

    void onGetAccountBookError(boolean isLoadMore, int code, String msg);

    void onDelAccountBookSuccess(AccountBookInfo accountBookInfo);

    void onDelAccountBookError(AccountBookInfo accountBookInfo, int code, String msg);

    void onRefreshAccountBookDataListSuccess(List<AccountBookInfo> accountBookDataList, int total);

}
