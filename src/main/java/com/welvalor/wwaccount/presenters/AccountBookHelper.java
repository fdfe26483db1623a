/*
 * Loads the list of account books a page at a time, or refreshes it by length, and passes the
 * results to an AccountBookPView. A flag fixed at construction chooses between the "my" endpoints
 * and the all-books endpoints. Each call builds an Observable from MyApp's common request object
 * and sends it through SZRetrofitManager with the caller's tag. On success the reply is parsed
 * with Gson into AccountBookListInfo, and its data and total page count go to the view if the view
 * is non-null. In each method the two branches differ only in which endpoint they call.
 */
package com.welvalor.wwaccount.presenters;

import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.util.SZUtil;
import com.google.gson.Gson;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.bean.AccountBookListInfo;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.presenters.interfaceview.AccountBookPView;

import java.util.List;

import io.reactivex.Observable;

/**
 * 账本帮助类
 */
public class AccountBookHelper {

    private AccountBookPView accountBookPView;
    /**
     * Set once in the constructor: true selects the getMy… endpoints in both methods, false
     * selects the general ones.
     */
    private boolean isMyMode;

    public AccountBookHelper(AccountBookPView accountBookPView, boolean isMyMode) {
        this.accountBookPView = accountBookPView;
        this.isMyMode = isMyMode;

    }

    //region  获取账本列表方法

    /**
     * 获取账本列表
     */
    public void getAccountBookList(int pageNumber, final boolean isLoadMore, String tag, boolean isLoadArchive) {
        // isLoadArchive is sent to the server as given. isLoadMore is never sent; it is only
        // passed back to the view in both the success and the error callback.
        if (isMyMode) {
            Observable<String> call = MyApp.getInstance().getCommonRequest().getMyAccountBookListPage(pageNumber, isLoadArchive);
            SZRetrofitManager.getInstance().request(call, tag, new ResponseListener() {
                @Override
                public void onResponseError(int code, String errorMessage) {
                    if (accountBookPView != null) {
                        accountBookPView.onGetAccountBookError(isLoadMore, code, errorMessage);
                    }
                }

                @Override
                public void onResponseSuccess(String result) {
                    // Parsed before the null check, so this runs even with no view attached;
                    // malformed JSON makes Gson throw inside the callback.
                    AccountBookListInfo accountBookListInfo = new Gson().fromJson(result, AccountBookListInfo.class);
                    if (accountBookPView != null) {
                        accountBookPView.onGetAccountBookSuccess(isLoadMore, accountBookListInfo.getData(), accountBookListInfo.getRecordsTotalPage());
                    }
                }
            });
        } else {
            //获取所有账本
            Observable<String> call = MyApp.getInstance().getCommonRequest().getAccountBookListPage(pageNumber, isLoadArchive);
            SZRetrofitManager.getInstance().request(call, tag, new ResponseListener() {
                @Override
                public void onResponseError(int code, String errorMessage) {
                    if (accountBookPView != null) {
                        accountBookPView.onGetAccountBookError(isLoadMore, code, errorMessage);
                    }
                }

                @Override
                public void onResponseSuccess(String result) {
                    AccountBookListInfo accountBookListInfo = new Gson().fromJson(result, AccountBookListInfo.class);
                    if (accountBookPView != null) {
                        accountBookPView.onGetAccountBookSuccess(isLoadMore, accountBookListInfo.getData(), accountBookListInfo.getRecordsTotalPage());
                    }
                }
            });
        }
    }

    public void refreshAccountBookList(List accountBooks, String tag, boolean isLoadArchive) {
        if (isMyMode) {
            // The requested length comes from SZUtil.getRequestLength applied to the list the
            // caller already holds, so one request fetches that whole span instead of going page
            // by page.
            Observable<String> call = MyApp.getInstance().getCommonRequest().getMyAccountBookListLength(SZUtil.getRequestLength(accountBooks), isLoadArchive);
            SZRetrofitManager.getInstance().request(call, tag, new ResponseListener() {
                @Override
                public void onResponseError(int code, String errorMessage) {

                }

                @Override
                public void onResponseSuccess(String result) {
                    AccountBookListInfo accountBookListInfo = new Gson().fromJson(result, AccountBookListInfo.class);
                    if (accountBookPView != null) {
                        accountBookPView.onRefreshAccountBookDataListSuccess(accountBookListInfo.getData(), accountBookListInfo.getRecordsTotalPage());
                    }
                }
            });
        } else {
            // Same length calculation as the "my" branch, sent to the all-books endpoint.
            Observable<String> call = MyApp.getInstance().getCommonRequest().getAccountBookListLength(SZUtil.getRequestLength(accountBooks), isLoadArchive);
            SZRetrofitManager.getInstance().request(call, tag, new ResponseListener() {
                @Override
                public void onResponseError(int code, String errorMessage) {

                }

                @Override
                public void onResponseSuccess(String result) {
                    // Passes the parsed list and total page count straight to the same view
                    // callback as the "my" branch, so the view cannot tell which endpoint
                    // answered.
                    AccountBookListInfo accountBookListInfo = new Gson().fromJson(result, AccountBookListInfo.class);
                    if (accountBookPView != null) {
                        accountBookPView.onRefreshAccountBookDataListSuccess(accountBookListInfo.getData(), accountBookListInfo.getRecordsTotalPage());
                    }
                }
            });
        }
    }

    //endregion

}
