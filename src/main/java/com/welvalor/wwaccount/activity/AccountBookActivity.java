/*
 * Shows a paged, pull-to-refresh list of account books. AccountBookHelper fetches the pages and
 * reports back through the AccountBookPView callbacks. Launch flags decide whether tapping a book
 * opens its details or posts a choose event and closes the screen. The in-memory list follows add,
 * edit, delete, refresh and pin events arriving on EventBus, and most of these then ask the helper
 * to re-sync through refreshDataList. The adapter stays null until the first successful load or
 * the first added book, so several handlers do nothing before then.
 */
package com.welvalor.wwaccount.activity;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;

import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.AccountBookAdp;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.presenters.AccountBookHelper;
import com.welvalor.wwaccount.presenters.interfaceview.AccountBookPView;
import com.welvalor.wwaccount.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * @Description 账本
 */

public class AccountBookActivity extends BaseActivity implements AccountBookPView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener, OnItemChildClickListener {

    private IRecyclerView recyclerView;
    private AccountBookHelper accountBookHelper;
    private AccountBookAdp accountBookAdp;
    /**
     * Shared with the adapter, so in-place changes show after notifyDataSetChanged. A first-page
     * load replaces it with a new list and a new adapter.
     */
    private List<AccountBookInfo> accountBookList;
    /**
     * Set from intent extras. On a tap, classification mode wins over choose mode, and choose mode
     * wins over search mode.
     */
    private boolean isChooseInClassificationMode;
    private boolean isChooseInSearchMode;
    private boolean isChooseMode;
    /**
     * Passed to every helper request, both the first-page and load-more fetches and the re-sync.
     */
    private boolean hasArchive = false;//查看是否包含了归档账本
    // 是否是我设置的账本
    private boolean isMyMode;

    @Override
    public int onGetChildView() {
        return R.layout.activity_account_book;
    }

    @Override
    public void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onBindChildListeners() {
        getTxtTitleRight().setOnClickListener(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void onChildViewCreated() {
        setTxtTitleRight(R.string.txt_add);
        showBackImgLeft();
        // Every extra defaults to false, so a plain launch opens the list in browse mode, where a
        // tap opens the book's details.
        isChooseInClassificationMode = getIntent().getBooleanExtra("chooseInClassificationMode", false);
        isChooseInSearchMode = getIntent().getBooleanExtra("chooseInSearchMode", false);
        isChooseMode = getIntent().getBooleanExtra("chooseMode", false);
        hasArchive = getIntent().getBooleanExtra("hasArchive", false);
        isMyMode = getIntent().getBooleanExtra("myMode", false);
        if (isChooseMode) {
            setTitleTxt(R.string.txt_select_account_book);
        } else {
            setTitleTxt(R.string.txt_account_book);
        }
        // Must exist before onReloadData below, since the first fetch goes through it.
        accountBookHelper = new AccountBookHelper(this,isMyMode);
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, 0);
        // Paired with unregister in onDestroy. Events that arrive before the first load find a
        // null adapter and are skipped, except adds, which build the list themselves.
        EventBus.getDefault().register(this);
        onReloadData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTitleRight:
                startActivity(AddAccountBookActivity.class);
                break;
            case R.id.txtUseHint:
                startActivity(HelpActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Skipped when the base-class isDealOnReloadData check returns true. Otherwise the helper
     * re-fetches using the current list, and onRefreshAccountBookDataListSuccess receives the
     * result.
     */
    private void refreshDataList() {
        if (isDealOnReloadData(accountBookList)) {
            return;
        }
        accountBookHelper.refreshAccountBookList(accountBookList, getRequestTag(), hasArchive);
    }

    @Subscribe
    public void onEvent(CommonEvent event) {
        switch (event.getEvent()) {
            case CommonEvent.ACCOUNT_BOOK_ADD_EVENT:
                onAddAccountBookEvent(event);
                break;
            case CommonEvent.ACCOUNT_BOOK_MODIFY_EVENT:
                onModifyAccountBookEvent(event);
                break;
            case CommonEvent.ACCOUNT_BOOK_DEL_EVENT:
                onDelAccountBookEvent(event);
                break;
            case CommonEvent.ACCOUNT_BOOK_REFRESH_EVENT:
                onAccountBookRefreshEvent(event);
                break;
            case CommonEvent.TOP_ACCOUNT_BOOK_EVENT:
                // move the book with the given id to the top of the list
                String bookId = (String) event.getObject();
                AccountBookInfo accountBookInfo = null;
                // The list may still be null before the first load, so the scan runs only once an
                // adapter exists.
                if (accountBookAdp == null) {
                    break;
                }
                // The loop breaks right after remove, so the for-each never advances over the
                // changed list. Pinning C in [A, B, C] gives [C, A, B].
                for (AccountBookInfo temp : accountBookList) {
                    if (temp.getBookId().equals(bookId)) {
                        accountBookInfo = temp;
                        accountBookList.remove(temp);
                        break;
                    }
                }
                if (accountBookInfo != null) {
                    accountBookList.add(0, accountBookInfo);
                    accountBookAdp.notifyDataSetChanged();
                }
                // Runs even when no book matched the id.
                refreshDataList();
                break;
        }
    }

    /**
     * Only name, cover and owner name are copied onto the matching entry; its other fields keep
     * their old values. The adapter is notified even when nothing matched.
     */
    private void onModifyAccountBookEvent(CommonEvent<AccountBookInfo> event) {
        if (SZValidatorUtil.isValidList(accountBookList)) {
            AccountBookInfo accountBookInfo = event.getObject();
            for (AccountBookInfo temp : accountBookList) {
                if (temp.getBookId().equals(accountBookInfo.getBookId())) {
                    temp.setBookName(accountBookInfo.getBookName());
                    temp.setBookCoverImage(accountBookInfo.getBookCoverImage());
                    temp.setBookOwnerName(accountBookInfo.getBookOwnerName());
                    break;
                }
            }
        }
        if (accountBookAdp != null) {
            accountBookAdp.notifyDataSetChanged();
        }
    }

    private void onAddAccountBookEvent(CommonEvent event) {
        // For the first book added before any load, this builds the list, the adapter and the
        // content view. Otherwise the new book goes to index 0. Both paths then re-sync.
        if (accountBookAdp == null) {
            accountBookList = new ArrayList<>();
            accountBookList.add((AccountBookInfo) event.getObject());
            accountBookAdp = new AccountBookAdp(this, accountBookList);
            accountBookAdp.setOnItemChildClickListener(this);
            recyclerView.setIAdapter(accountBookAdp);

            isShowContent(true);
        } else {
            accountBookList.add(0, (AccountBookInfo) event.getObject());
            accountBookAdp.notifyDataSetChanged();
        }
        refreshDataList();
    }

    /**
     * Removes only the first entry with the same book id. Returning right after remove ends the
     * for-each before it steps again. The adapter is notified and the list re-synced only on a
     * match.
     */
    private void onDelAccountBookEvent(CommonEvent<AccountBookInfo> event) {
        AccountBookInfo accountBookInfo = event.getObject();
        if (SZValidatorUtil.isValidList(accountBookList)) {
            for (AccountBookInfo temp : accountBookList) {
                if (temp.getBookId().equals(accountBookInfo.getBookId())) {
                    accountBookList.remove(temp);
                    if (accountBookAdp != null) {
                        accountBookAdp.notifyDataSetChanged();
                    }
                    refreshDataList();
                    return;
                }
            }
        }
    }

    /**
     * Swaps in the event's object at the same index, so the book keeps its place. For a match at
     * index 2, remove(2) is followed by add(2, book). The adapter is notified even when no id
     * matched.
     */
    private void onAccountBookRefreshEvent(CommonEvent event) {
        if (accountBookAdp == null) {
            return;
        }
        AccountBookInfo accountBookInfo = (AccountBookInfo) event.getObject();
        for (int i = 0; i < accountBookList.size(); i++) {
            AccountBookInfo temp = accountBookList.get(i);
            if (accountBookInfo.getBookId().equals(temp.getBookId())) {
                accountBookList.remove(i);
                accountBookList.add(i, accountBookInfo);
                break;
            }
        }
        accountBookAdp.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        cancelByTag(getRequestTag());
        // Pull-to-refresh passes true and keeps its own spinner, so the progress bar shows only
        // for the initial load and other reloads.
        if (!isRefresh) {
            showBar(true);
        }
        // isLoadMore is false, so a success replaces the list and the adapter instead of
        // appending.
        accountBookHelper.getAccountBookList(recyclerView.getBeginPage(), false, getRequestTag(), hasArchive);
    }

    @Override
    public void onGetAccountBookSuccess(boolean isLoadMore, List<AccountBookInfo> accountBookList, int total) {
        // A first page replaces the list reference and builds a fresh adapter. Later pages append
        // to that same list. total goes to refreshComplete or loadMoreComplete for paging.
        if (!isLoadMore) {
            isShowContent(true);
            this.accountBookList = accountBookList;
            accountBookAdp = new AccountBookAdp(this, this.accountBookList);
            accountBookAdp.setOnItemChildClickListener(this);
            recyclerView.setIAdapter(accountBookAdp);
            recyclerView.refreshComplete(total);
        } else {
            this.accountBookList.addAll(accountBookList);
            accountBookAdp.notifyDataSetChanged();
            recyclerView.loadMoreComplete(total);
        }
        // Reapplied after every success, so an empty first page shows the empty-list hint.
        accountBookAdp.setEmptyView(Util.getEmptyView(this, R.string.txt_empty_account_book));
    }

    @Override
    public void onGetAccountBookError(boolean isLoadMore, int code, String error) {
        // A failed load-more only marks the footer and keeps the rows already loaded. A failed
        // first page stops the refresh spinner and shows the error.
        if (isLoadMore) {
            recyclerView.loadMoreError();
        } else {
            recyclerView.setRefreshing(false);
            showErrorWithMsg(code, error);
        }
    }

    @Override
    public void onRefreshAccountBookDataListSuccess(List<AccountBookInfo> accountBookList, int total) {
        // Ignored before the first load. Otherwise the list is cleared and refilled in place, so
        // the adapter keeps the same list object, and total becomes the page count.
        if (accountBookAdp == null) {
            return;
        }
        isShowContent(true);
        this.accountBookList.clear();
        this.accountBookList.addAll(accountBookList);
        accountBookAdp.notifyDataSetChanged();
        recyclerView.setTotalPage(total);
    }

    @Override
    public void onDelAccountBookSuccess(AccountBookInfo accountBookInfo) {
        closeBar();
        // The removal is posted as ACCOUNT_BOOK_DEL_EVENT, not done here, so this screen updates
        // through onDelAccountBookEvent like every other subscriber.
        EventBus.getDefault().post(new CommonEvent<AccountBookInfo>(CommonEvent.ACCOUNT_BOOK_DEL_EVENT, accountBookInfo));
    }

    @Override
    public void onDelAccountBookError(AccountBookInfo accountBookInfo, int code, String error) {
        // On failure the list is left as it is.
        closeBar();
    }

    @Override
    public void onLoadMore() {
        // Continues from the current page with isLoadMore true, so results are appended.
        accountBookHelper.getAccountBookList(recyclerView.getCurrentPage(), true, getRequestTag(), hasArchive);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // the first two adapter positions belong to the list headers
        AccountBookInfo accountBookInfo = accountBookList.get(position - 2);
        // Because of the two-header offset, adapter position 2 is list index 0.
        switch (view.getId()) {
            case R.id.rltAccountBook:
                // Each choose mode posts its own event with the tapped book and closes the screen.
                // Without any choose flag, the book's detail screen opens.
                if (isChooseInClassificationMode) {
                    EventBus.getDefault().post(new CommonEvent<AccountBookInfo>(CommonEvent.ACCOUNT_BOOK_CHOOSE_IN_CLASSIFICATION_EVENT, accountBookInfo));
                    finish();
                } else if (isChooseMode) {
                    EventBus.getDefault().post(new CommonEvent<AccountBookInfo>(CommonEvent.ACCOUNT_BOOK_CHOOSE_EVENT, accountBookInfo));
                    finish();
                } else if (isChooseInSearchMode) {
                    EventBus.getDefault().post(new CommonEvent<>(CommonEvent.ACCOUNT_BOOK_CHOOSE_IN_SEARCH_EVENT, accountBookInfo));
                    finish();
                } else {
                    AccountBookDetailInfoActivity.start(this, accountBookInfo);
                }
                break;
        }
    }

}
