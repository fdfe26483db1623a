/*
 * Shows the recycle bin: a paged list of removed entries, optionally filtered by one account book,
 * with actions to restore or permanently delete each entry. onReloadData and setAdapter load the
 * first page and build a fresh adapter, and loadMore appends later pages to it. refreshData
 * refetches as many rows as are already shown, to resync after an entry leaves the list. Restore,
 * delete and EventBus events all remove the matching row locally and then reach refreshData,
 * either directly or through onCommonEvent. accountBookInfo is the filter, shared by every request
 * through getBookId, and it is changed by the intent extra, the clear button and the book-choose
 * event.
 */
package com.welvalor.wwaccount.activity;

import com.aspsine.irecyclerview.OnAllListener;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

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
import com.welvalor.wwaccount.adp.AccountRecycleBinAdp;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.AccountRecycleBinInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AccountRecycleBinActivity extends BaseActivity {

    private TextView txtAccountBook, txtBuyVip, txtHintVip;
    private IRecyclerView recyclerView;
    private AccountRecycleBinAdp accountRecycleBinAdp;
    private ImageView imgClear;
    /**
     * Current book filter; null means entries from all books are requested.
     */
    private AccountBookInfo accountBookInfo;
    /**
     * Container for the VIP purchase prompt; hidden for gold VIP users both at creation and on
     * every resume.
     */
    private View rltVip;

    @Override
    public int onGetChildView() {
        return R.layout.activity_account_recycle_bin;
    }

    @Override
    public void onBindChildViews() {
        txtAccountBook = findViewById(R.id.txtAccountBook);
        imgClear = findViewById(R.id.imgClear);
        recyclerView = findViewById(R.id.recyclerView);
        txtBuyVip = findViewById(R.id.txtBuyVip);
        txtHintVip = findViewById(R.id.txtHintVip);
        rltVip = findViewById(R.id.rltVip);
    }

    @Override
    public void onChildViewCreated() {
        // A book passed in by the caller starts the screen already filtered and shows the clear
        // button.
        accountBookInfo = (AccountBookInfo) getSerializableExtra();
        if (accountBookInfo != null) {
            txtAccountBook.setText(accountBookInfo.getBookName());
            imgClear.setVisibility(View.VISIBLE);
        }
        showBackImgLeft();
        registEventBus();
        setTitleTxt("回收站");
        // Vertical list with transparent dividers 8 dp high.
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, SZUtil.dip2px(8.0f));
        onReloadData(false);
        if (isGoldVip()) {
            rltVip.setVisibility(View.GONE);
        } else {
            rltVip.setVisibility(View.VISIBLE);
            // For non-gold-VIP users, focus moves to the hint text 4000 ms after creation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtHintVip.requestFocus();
                }
            }, 4000);
        }
    }

    @Override
    public void onBindChildListeners() {
        txtBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BuyMultiVipActivity.class);
            }
        });
        // Pull-to-refresh reloads from the first page without hiding the list, and scrolling to
        // the end fetches the next page.
        recyclerView.setOnAllListener(new OnAllListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public void onRefresh() {
                onReloadData(true);
            }
        });
        // Opens the book list with the chooseMode and myMode flags; a chosen book is applied in
        // the ACCOUNT_BOOK_CHOOSE_EVENT branch of onCommonEvent.
        findViewById(R.id.rltAccountBook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("chooseMode", true);
                bundle.putBoolean("myMode", true);
                startActivity(AccountBookActivity.class, bundle, false);
            }
        });
        // Clearing the filter drops the book and reloads the unfiltered first page with the full
        // loading state.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountBookInfo = null;
                txtAccountBook.setText("");
                imgClear.setVisibility(View.GONE);
                onReloadData(false);
            }
        });
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        // A first load or filter change hides the list behind the progress bar, while a
        // pull-to-refresh keeps the list visible and relies on the pull indicator.
        if (!isRefresh) {
            recyclerView.setVisibility(View.GONE);
            showBar();
        }
        // Always requests the first page, and on success setAdapter replaces the whole adapter, so
        // earlier pages are discarded.
        request(getCommonRequest().getRecycleBinData(recyclerView.getBeginPage(), getBookId()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                isShowContent(true);
                recyclerView.setVisibility(View.VISIBLE);
                int allPage = setAdapter(response);
                recyclerView.refreshComplete(allPage);
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                // A failed refresh only stops the spinner and keeps the old rows, while a failed
                // first load switches to the error view.
                if (isRefresh) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setRefreshing(false);
                } else {
                    showErrorWithMsg(errorCode, errorMsg);
                }
            }
        });
    }

    private void loadMore() {
        // Uses the list's current page rather than the first page, and appends the parsed rows to
        // the existing adapter data; loadMore is only reachable from the scroll listener, after
        // the first load created the adapter.
        request(getCommonRequest().getRecycleBinData(recyclerView.getCurrentPage(), getBookId()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                PageInfo<AccountRecycleBinInfo> pageInfo = new Gson().fromJson(response, new TypeToken<PageInfo<AccountRecycleBinInfo>>() {
                }.getType());
                List<AccountRecycleBinInfo> accountInfoList = pageInfo.getData();
                accountRecycleBinAdp.getData().addAll(accountInfoList);
                accountRecycleBinAdp.notifyDataSetChanged();
                // The new total page count lets the list decide whether more pages remain.
                recyclerView.loadMoreComplete(pageInfo.getRecordsTotalPage());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                recyclerView.loadMoreError();
            }
        });
    }

    private void refreshData() {
        // With no adapter yet (nothing loaded), isDealOnReloadData gets null and starts a full
        // reload instead.
        if (isDealOnReloadData(accountRecycleBinAdp == null ? null : accountRecycleBinAdp.getData())) {
            return;
        }
        // The request length is derived from the rows already loaded, so the refetch replaces them
        // with the same amount of server data.
        request(getCommonRequest().getRecycleBinDataByLength(SZUtil.getRequestLength(accountRecycleBinAdp.getData()), getBookId()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                PageInfo<AccountRecycleBinInfo> pageInfo = new Gson().fromJson(response, new TypeToken<PageInfo<AccountRecycleBinInfo>>() {
                }.getType());
                // The adapter can be missing when this response arrives, so one is built here the
                // same way a first load builds it.
                if (accountRecycleBinAdp == null) {
                    int allPage = setAdapter(response);
                    recyclerView.refreshComplete(allPage);
                } else {
                    accountRecycleBinAdp.getData().clear();
                    accountRecycleBinAdp.getData().addAll(pageInfo.getData());
                    accountRecycleBinAdp.notifyDataSetChanged();
                }
                // Keeps the paging total in step after rows were removed, so later load-more calls
                // stop at the right page.
                recyclerView.setTotalPage(pageInfo.getRecordsTotalPage());
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {

            }
        });
    }

    private String getBookId() {
        return accountBookInfo != null ? accountBookInfo.getBookId() : null;
    }

    /**
     * Parses one page response, replaces the adapter and its click listeners, and returns the
     * total page count that callers pass to refreshComplete.
     */
    private int setAdapter(String response) {
        PageInfo<AccountRecycleBinInfo> pageInfo = new Gson().fromJson(response, new TypeToken<PageInfo<AccountRecycleBinInfo>>() {
        }.getType());
        List<AccountRecycleBinInfo> accountInfoList = pageInfo.getData();
        accountRecycleBinAdp = new AccountRecycleBinAdp(this, accountInfoList);
        accountRecycleBinAdp.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.txtReturn:
                        showWarningAlert("还原", "确定要还原账单吗？", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // The listener's position is two higher than the data index, so
                                // position - 2 picks the tapped entry; for example, position 2
                                // maps to the first entry.
                                revert(((AccountRecycleBinInfo) adapter.getData().get(position - 2)).getEntryId());
                            }
                        });
                        break;

                    case R.id.txtDel:
                        showWarningAlert("彻底删除", "删除后将无法还原，确定删除？", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                del(((AccountRecycleBinInfo) adapter.getData().get(position - 2)).getEntryId());
                            }
                        });
                        break;
                }
            }
        });
        accountRecycleBinAdp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Opens the entry's detail screen by entry id, using the same position - 2 mapping
                // as the child clicks.
                startActivity(((AccountRecycleBinInfo) adapter.getData().get(position - 2)).getEntryId(), AccountDetailInfoActivity.class);
            }
        });
        recyclerView.setIAdapter(accountRecycleBinAdp);
        return pageInfo.getRecordsTotalPage();
    }

    //恢复
    private void revert(String id) {
        showBar();
        request(getCommonRequest().revertRecycleData(id), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                SZToast.success("还原成功！");
                closeBar();
                // Removes only the first row whose entry id matches, and breaks immediately
                // because removing from a list during a for-each and then continuing would throw
                // ConcurrentModificationException.
                for (AccountRecycleBinInfo accountRecycleBinInfo : accountRecycleBinAdp.getData()) {
                    if (accountRecycleBinInfo.getEntryId().equals(id)) {
                        accountRecycleBinAdp.getData().remove(accountRecycleBinInfo);
                        accountRecycleBinAdp.notifyDataSetChanged();
                        // The event is built with no object, so if this activity receives it,
                        // onCommonEvent skips the row removal and calls refreshData.
                        EventBus.getDefault().post(new CommonEvent<AccountBookInfo>(CommonEvent.ACCOUNT_RECYCLE_EVENT));
                        break;
                    }
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    //删除
    private void del(String id) {
        showBar();
        request(getCommonRequest().delRecycleData(id), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                SZToast.success("删除成功！");
                closeBar();
                for (AccountRecycleBinInfo accountRecycleBinInfo : accountRecycleBinAdp.getData()) {
                    if (accountRecycleBinInfo.getEntryId().equals(id)) {
                        accountRecycleBinAdp.getData().remove(accountRecycleBinInfo);
                        accountRecycleBinAdp.notifyDataSetChanged();
                        // Unlike revert, this calls refreshData directly and posts no event.
                        refreshData();
                        break;
                    }
                }
            }

            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                closeBar();
            }
        });
    }

    @Subscribe
    public void onCommonEvent(CommonEvent commonEvent) {
        switch (commonEvent.getEvent()) {
            // Removes the named entry if it is still listed, then always calls refreshData, even
            // when the event carries no entry or nothing has loaded yet.
            case CommonEvent.ACCOUNT_RECYCLE_EVENT: {//回收站刷新
                AccountInfo accountInfo = (AccountInfo) commonEvent.getObject();
                if (accountInfo != null && accountRecycleBinAdp != null) {
                    for (AccountRecycleBinInfo accountRecycleBinInfo : accountRecycleBinAdp.getData()) {
                        if (accountRecycleBinInfo.getEntryId().equals(accountInfo.getEntryId())) {
                            accountRecycleBinAdp.getData().remove(accountRecycleBinInfo);
                            accountRecycleBinAdp.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                refreshData();
                break;
            }
            // Same handling as the recycle event: drop the matching row if present, then resync
            // via refreshData.
            case CommonEvent.ACCOUNT_REAL_DEL_EVENT: {
                AccountInfo accountInfo = (AccountInfo) commonEvent.getObject();
                if (accountInfo != null && accountRecycleBinAdp != null) {
                    for (AccountRecycleBinInfo accountRecycleBinInfo : accountRecycleBinAdp.getData()) {
                        if (accountRecycleBinInfo.getEntryId().equals(accountInfo.getEntryId())) {
                            accountRecycleBinAdp.getData().remove(accountRecycleBinInfo);
                            accountRecycleBinAdp.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                refreshData();
                break;
            }
            case CommonEvent.ACCOUNT_BOOK_CHOOSE_EVENT: //选择账本
                // The event object becomes the new filter, and the list reloads with the full
                // loading state.
                accountBookInfo = (AccountBookInfo) commonEvent.getObject();
                txtAccountBook.setText(accountBookInfo.getBookName());
                imgClear.setVisibility(View.VISIBLE);
                onReloadData(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // rltVip is only set once views are bound, so the check skips a resume that happens
        // earlier; the prompt is only hidden here and never shown again, so a user who has just
        // become a gold VIP loses it on return.
        if (rltVip != null) {
            if (isGoldVip()) {
                rltVip.setVisibility(View.GONE);
            }
        }
    }
}
