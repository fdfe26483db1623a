/*
 * Shows the user's archived account books in a paged IRecyclerView, with pull-to-refresh and
 * load-more. Every request passes true as its second argument. onReloadData fetches the first page
 * and builds a new adapter each time; onLoadMore appends later pages; onRefresh reloads without
 * the progress bar. Unarchiving a book asks for confirmation, calls the server, drops the book
 * from the list, refills the list through refreshDataList, and posts
 * ACCOUNT_BOOK_UN_ARCHIVE_EVENT. The same event, coming from elsewhere, removes the matching book
 * here.
 */
package com.welvalor.wwaccount.activity;

import com.aspsine.irecyclerview.OnAllListener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.welvalor.wwaccount.bean.PageInfo;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.ArchivedAccountBooksAdp;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * description：已归档账本
 */
public class ArchivedAccountBooksActivity extends BaseActivity implements OnAllListener {

    private IRecyclerView recyclerView;
    /**
     * Stays null until the first reload succeeds. Each reload replaces it with the page's data,
     * while other paths change it in place.
     */
    private List<AccountBookInfo> accountBookInfoList;
    private ArchivedAccountBooksAdp archivedAccountBooksAdp;

    private void refreshDataList() {
        // When isDealOnReloadData returns true for the current list, no request is sent.
        if (isDealOnReloadData(accountBookInfoList)) {
            return;
        }
        // Asks for as many items as SZUtil.getRequestLength derives from the current list, so a
        // removal can be backfilled without reloading from the first page.
        request(getCommonRequest().getMyAccountBookListLength(SZUtil.getRequestLength(accountBookInfoList), true), new ResponseListener() {
            @Override
            public void onResponseError(int errorCode, String msg) {

            }

            @Override
            public void onResponseSuccess(String response) {
                // Errors are ignored above. On success the contents are swapped through clear and
                // addAll, so the same list object is kept rather than a new one assigned.
                PageInfo<AccountBookInfo> pageInfo = new Gson().fromJson(response,
                        new TypeToken<PageInfo<AccountBookInfo>>() {}.getType());
                accountBookInfoList.clear();
                accountBookInfoList.addAll(pageInfo.getData());
                archivedAccountBooksAdp.notifyDataSetChanged();
                recyclerView.setTotalPage(pageInfo.getRecordsTotalPage());
            }
        });
    }

    @Override
    public void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
    }

    @Override
    public void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt(R.string.txt_archived_account_book);

        //广播通知
        registEventBus();
        onReloadData(false);
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView);
    }

    @Subscribe
    public void onCommonEvent(CommonEvent commonEvent) {
        // Books are matched by id, ignoring case. When this screen receives its own post after an
        // unarchive, nothing matches, because that book was already removed.
        if (commonEvent.getEvent() == CommonEvent.ACCOUNT_BOOK_UN_ARCHIVE_EVENT) {
            AccountBookInfo accountBookInfo = (AccountBookInfo) commonEvent.getObject();
            for (AccountBookInfo listedBook : accountBookInfoList) {
                if (listedBook.getBookId().equalsIgnoreCase(accountBookInfo.getBookId())) {
                    // Returning right after the remove keeps the for-each loop from iterating
                    // again over a list it has just changed, which would throw
                    // ConcurrentModificationException.
                    accountBookInfoList.remove(listedBook);
                    archivedAccountBooksAdp.notifyDataSetChanged();
                    refreshDataList();
                    return;
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the list's current page and appends the results. An error only marks the load-more
        // footer as failed.
        request(getCommonRequest().getMyAccountBookListPage(recyclerView.getCurrentPage(), true), new ResponseListener() {
            @Override
            public void onResponseError(int errorCode, String msg) {
                recyclerView.loadMoreError();
            }

            @Override
            public void onResponseSuccess(String response) {
                isShowContent(true);
                PageInfo<AccountBookInfo> pageInfo = new Gson().fromJson(response,
                        new TypeToken<PageInfo<AccountBookInfo>>() {}.getType());
                accountBookInfoList.addAll(pageInfo.getData());
                archivedAccountBooksAdp.notifyDataSetChanged();
                recyclerView.loadMoreComplete(pageInfo.getRecordsTotalPage());
            }
        });
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        // isRefresh true means a pull-to-refresh: no progress bar is shown, and an error only
        // stops the refresh spinner instead of showing the error view.
        if (!isRefresh) {
            showBar();
        }
        request(getCommonRequest().getMyAccountBookListPage(recyclerView.getBeginPage(), true), new ResponseListener() {
            @Override
            public void onResponseError(int errorCode, String msg) {
                if (!isRefresh) {
                    showErrorWithMsg(errorCode, msg);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onResponseSuccess(String response) {
                isShowContent(true);
                PageInfo<AccountBookInfo> pageInfo = new Gson().fromJson(response,
                        new TypeToken<PageInfo<AccountBookInfo>>() {}.getType());
                accountBookInfoList = pageInfo.getData();
                // A fresh adapter and click listener are built on every reload, bound to the list
                // just assigned.
                archivedAccountBooksAdp = new ArchivedAccountBooksAdp(getActivity(), accountBookInfoList);
                archivedAccountBooksAdp.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                        // Adapter positions are offset by 2 from list indexes, so position 2 is
                        // the first book. The book is captured as final for the dialog and request
                        // callbacks below.
                        final AccountBookInfo accountBookInfo = accountBookInfoList.get(position - 2);
                        int id = view.getId();
                        if (id == R.id.txtToAccountBookDetail) {//账本详情
                            startActivity(accountBookInfoList.get(position - 2), AccountBookDetailInfoActivity.class);
                        } else if (id == R.id.txtUnArchive) {//解除归档
                            String tipMsg = "解除归档的账本，将可以正常记账查账，" +
                                    "确定要解除" + accountBookInfo.getBookNameShow() + "的归档吗？ ";
                            showWarningAlert("解除归档", tipMsg, "确定", null, new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    showBar();
                                    // The request starts only after the user confirms; a failure
                                    // just closes the bar and leaves the list unchanged.
                                    request(getCommonRequest().unArchiveAccountBook(accountBookInfo.getBookId()), new ResponseListener() {
                                        @Override
                                        public void onResponseError(int errorCode, String msg) {
                                            closeBar();
                                        }

                                        @Override
                                        public void onResponseSuccess(String response) {
                                            closeBar();
                                            // Removes the book by object identity, so the list and
                                            // adapter update before the backfill request returns.
                                            accountBookInfoList.remove(accountBookInfo);
                                            archivedAccountBooksAdp.notifyDataSetChanged();
                                            refreshDataList();
                                            // Posted last so other screens holding this book can
                                            // update it.
                                            EventBus.getDefault().post(new CommonEvent(CommonEvent.ACCOUNT_BOOK_UN_ARCHIVE_EVENT, accountBookInfo));
                                            SZToast.success("账本解除归档成功！");
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
                recyclerView.setIAdapter(archivedAccountBooksAdp);
                // The total page count from the response is handed to the list here, as it is in
                // onLoadMore and refreshDataList.
                recyclerView.refreshComplete(pageInfo.getRecordsTotalPage());
            }
        });
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_archived_account_books;
    }
}
