/*
 * Sends account-book requests for a detail screen: archive, unarchive, delete, pin to top, a
 * month's entries by page or by length, and the month's income and expense totals. Each method
 * builds an Observable from MyApp's common request object and passes it, with the caller's tag, to
 * SZRetrofitManager. Its ResponseListener parses JSON with Gson where needed and calls the view
 * only if the view is non-null. The view is the only state and is set in the constructor. Each
 * month-based call computes its own date range, so the calls need no particular order.
 */
package com.welvalor.wwaccount.presenters;

import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.google.gson.Gson;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.AccountPageInfo;
import com.welvalor.wwaccount.bean.StatisticDataInfo;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.presenters.interfaceview.AccountBookDetailInfoPView;
import com.welvalor.wwaccount.utils.ArithUtil;
import com.welvalor.wwaccount.utils.Util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 账本详情帮助类
 */
public class AccountBookDetailInfoHelper {

    /**
     * Every callback checks this for null before using it, so a helper built with a null view
     * still sends requests but reports nothing.
     */
    private AccountBookDetailInfoPView accountBookDetailInfoPView;

    public AccountBookDetailInfoHelper(AccountBookDetailInfoPView accountBookDetailInfoPView) {
        this.accountBookDetailInfoPView = accountBookDetailInfoPView;
    }

    public void archiveAccountBook(final AccountBookInfo accountBook, String tag) {
        Observable<String> call = MyApp.getInstance().getCommonRequest().archiveAccountBook(accountBook.getBookId());
        SZRetrofitManager.getInstance().request(call, tag, new ResponseListener() {
            @Override
            public void onResponseError(int code, String errorMessage) {
                if (accountBookDetailInfoPView != null) {
                    accountBookDetailInfoPView.onArchiveAccountBookError(accountBook, code, errorMessage);
                }
            }

            @Override
            public void onResponseSuccess(String result) {
                // The archive flag on the caller's object is set before the view check, so it
                // changes even when no view is attached; on error the object is left as it was.
                accountBook.setBookIsArchive(true);
                if (accountBookDetailInfoPView != null) {
                    accountBookDetailInfoPView.onArchiveAccountBookSuccess(accountBook);
                }
            }
        });
    }


    /**
     * Unlike archive, a successful delete does not modify accountBook; the view gets the same
     * object back.
     */
    public void delAccountBook(final AccountBookInfo accountBook, String tag) {
        Observable<String> call = MyApp.getInstance().getCommonRequest().deleteAccountBook(accountBook.getBookId());
        SZRetrofitManager.getInstance().request(call, tag, new ResponseListener() {
            @Override
            public void onResponseError(int code, String errorMessage) {
                if (accountBookDetailInfoPView != null) {
                    accountBookDetailInfoPView.onDelAccountBookError(accountBook, code, errorMessage);
                }
            }

            @Override
            public void onResponseSuccess(String result) {
                if (accountBookDetailInfoPView != null) {
                    accountBookDetailInfoPView.onDelAccountBookSuccess(accountBook);
                }
            }
        });
    }

    public void getAccountByMonth(int pageNumber, Date dateTime, AccountBookInfo accountBookInfo, String tag, final boolean isReset) {
        Map<String, String> params = new HashMap<>();
        // The range starts at Util.getMonthDayBegin of dateTime and ends one day after
        // Util.getMonthDayEnd, both formatted by Util.getTimeData. getAccountByMonthLength and
        // getTotal build the same range, so for the same dateTime all three cover the same span.
        String startTime = Util.getTimeData(Util.getMonthDayBegin(dateTime));
        String endTime = Util.getTimeData(Util.getAfterDate(Util.getMonthDayEnd(dateTime), 1));

        // The same empty map is passed for both map arguments, "WHOLE" is sent as a fixed literal,
        // and pageNumber picks the page.
        Observable<String> call = MyApp.getInstance().getCommonRequest().getAccountListPage(pageNumber, accountBookInfo.getBookId(), params, params, "WHOLE", startTime, endTime);
        SZRetrofitManager.getInstance().request(call, tag, new ResponseListener() {
            @Override
            public void onResponseError(int code, String errorMessage) {
                if (accountBookDetailInfoPView != null) {
                    // isReset is final so the anonymous listener can capture it; both callbacks
                    // pass it back unchanged, so the view can tell a reset load from a follow-on
                    // page.
                    accountBookDetailInfoPView.onGetAccountByMonthError(code, errorMessage, isReset);
                }

            }

            @Override
            public void onResponseSuccess(String result) {
                if (accountBookDetailInfoPView != null) {
                    // Parsing happens inside the null check, so with no view the reply is never
                    // parsed; malformed JSON makes Gson throw from inside this callback.
                    AccountPageInfo accountPageInfo = new Gson().fromJson(result, AccountPageInfo.class);
                    accountBookDetailInfoPView.onGetAccountByMonthSuccess(accountPageInfo, isReset);
                }

            }
        });
    }


    /**
     * Requests a number of entries instead of a page, over the same month range as
     * getAccountByMonth.
     */
    public void getAccountByMonthLength(int length, Date dateTime, String bookId, String tag) {
        Map<String, String> params = new HashMap<>();
        String startTime = Util.getTimeData(Util.getMonthDayBegin(dateTime));
        String endTime = Util.getTimeData(Util.getAfterDate(Util.getMonthDayEnd(dateTime), 1));


        Observable<String> call = MyApp.getInstance().getCommonRequest().getAccountListLength(length, bookId, params, params, "WHOLE", startTime, endTime);
        SZRetrofitManager.getInstance().request(call, tag, new ResponseListener() {
            // The error callback is empty, so on failure the view receives no call at all.
            @Override
            public void onResponseError(int code, String errorMessage) {
            }

            @Override
            public void onResponseSuccess(String result) {
                if (accountBookDetailInfoPView != null) {
                    AccountPageInfo accountPageInfo = new Gson().fromJson(result, AccountPageInfo.class);
                    accountBookDetailInfoPView.onGetAccountByMonthLengthSuccess(accountPageInfo);
                }

            }
        });
    }


    public void getTotal(final String bookId, Date dateTime, String tag, final boolean isLoadAccountList, final boolean isRefreshAccountList) {
        Map<String, String> params = new HashMap<>();
        String startTime = Util.getTimeData(Util.getMonthDayBegin(dateTime));
        String endTime = Util.getTimeData(Util.getAfterDate(Util.getMonthDayEnd(dateTime), 1));
        // null is passed here in the argument position where the listing calls pass "WHOLE".
        Observable<String> call = MyApp.getInstance().getCommonRequest().getStatistic(bookId, params, params, null, startTime, endTime);
        SZRetrofitManager.getInstance().request(call, tag, new ResponseListener() {
            @Override
            public void onResponseError(int code, String errorMessage) {
                if (accountBookDetailInfoPView != null) {
                    accountBookDetailInfoPView.onGetAccountBookTotalError(code, errorMessage, isLoadAccountList, isRefreshAccountList);
                }

            }

            @Override
            public void onResponseSuccess(String result) {
                // Parsed before the null check, so this runs even with no view, and malformed JSON
                // throws here.
                StatisticDataInfo statisticDataInfo = new Gson().fromJson(result, StatisticDataInfo.class);
                if (accountBookDetailInfoPView != null) {
                    // The balance is income minus expenditure via ArithUtil.sub: for example,
                    // income 100 and expenditure 30 give 70. Each of the three values then goes
                    // through Util.toMoneyString, and both flags pass through unchanged.
                    accountBookDetailInfoPView.onGetAccountBookTotalSuccess(Util.toMoneyString(statisticDataInfo.getIncome()), Util.toMoneyString(statisticDataInfo.getExpend()), Util.toMoneyString(ArithUtil.sub(statisticDataInfo.getIncome(), statisticDataInfo.getExpend())), isLoadAccountList, isRefreshAccountList);
                }

            }
        });
    }


    /**
     * 置顶账本
     */
    public void topBook(final String bookId, String tag) {
        // Only bookId is sent, and the same id is returned to the view on success; no local object
        // is modified.
        Observable<String> call = MyApp.getInstance().getCommonRequest().topBook(bookId);
        SZRetrofitManager.getInstance().request(call, tag, new ResponseListener() {
            @Override
            public void onResponseError(int code, String errorMessage) {

                if (accountBookDetailInfoPView != null) {
                    accountBookDetailInfoPView.onTopAccountBookError(code, errorMessage);
                }
            }

            @Override
            public void onResponseSuccess(String result) {

                if (accountBookDetailInfoPView != null) {
                    accountBookDetailInfoPView.onTopAccountBookSuccess(bookId);
                }
            }
        });
    }

    public void unArchiveAccountBook(final AccountBookInfo accountBook, String tag) {
        Observable<String> call = MyApp.getInstance().getCommonRequest().unArchiveAccountBook(accountBook.getBookId());
        SZRetrofitManager.getInstance().request(call, tag, new ResponseListener() {
            @Override
            public void onResponseError(int code, String errorMessage) {
                if (accountBookDetailInfoPView != null) {
                    accountBookDetailInfoPView.onUnArchiveAccountBookError(accountBook, code, errorMessage);
                }

            }

            @Override
            public void onResponseSuccess(String result) {
                // Mirrors archive: the flag is cleared on the caller's object before the view
                // check, and only on success.
                accountBook.setBookIsArchive(false);
                if (accountBookDetailInfoPView != null) {
                    accountBookDetailInfoPView.onUnArchiveAccountBookSuccess(accountBook);
                }
            }
        });
    }
}
