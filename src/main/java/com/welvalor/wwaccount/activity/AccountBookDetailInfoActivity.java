/*
 * Shows one account book's entries for a chosen month, with that month's income, cost and balance,
 * plus a bottom menu of book actions. Opening the screen or picking a month calls onReloadData,
 * which asks the presenter for the totals first; the totals callback then requests the first page
 * of entries, and that callback passes the page to AccountDataHelper. EventBus events posted
 * elsewhere patch the shown list in place, then re-fetch the totals without a list reload and
 * re-fetch the month's entries sized to the current list. Menu actions go through the presenter,
 * and their success callbacks post EventBus events so other screens can update.
 */
package com.welvalor.wwaccount.activity;

import com.aspsine.irecyclerview.OnAllListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.pop.BottomCtrlPop;
import com.cn.quanerel.view.pop.common.CtrlItem;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.AccountPageInfo;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.bean.MultiEntity;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.presenters.AccountBookDetailInfoHelper;
import com.welvalor.wwaccount.presenters.AccountDataHelper;
import com.welvalor.wwaccount.presenters.interfaceview.AccountBookDetailInfoPView;
import com.welvalor.wwaccount.utils.DateUtil;
import com.welvalor.wwaccount.utils.TextViewWriterUtil;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * OnAllListener feeds onRefresh and onLoadMore from the list, and AccountBookDetailInfoPView is
 * the set of presenter callbacks below; every presenter call passes getRequestTag().
 */
public class AccountBookDetailInfoActivity extends BaseActivity implements View.OnClickListener, AccountBookDetailInfoPView, OnAllListener {


    /**
     * The book is stored in the bundle under this class's simple name, the same key
     * onChildViewCreated reads back, so both sides must keep using that key.
     */
    public static void start(BaseActivity context, AccountBookInfo currentAccountBook) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AccountBookDetailInfoActivity.class.getSimpleName(), currentAccountBook);
        context.startActivity(AccountBookDetailInfoActivity.class, bundle, false);
    }

    private IRecyclerView recyclerView;
    /**
     * Handed to AccountDataHelper at construction and not read anywhere else in this class.
     */
    private Map<String, List<AccountInfo>> accountListOneDateMap;//account list per day
    /**
     * Also handed to AccountDataHelper; the classification event walks this list directly, where
     * each element holds either an AccountInfo or a date row.
     */
    private List<MultiEntity> accountWithDateList;//account list with day(on account entity list with account or day)
    private AccountDataHelper accountDataHelper;
    private TextView txtDate;//date show
    private com.bigkoo.pickerview.view.TimePickerView pvTime;//date picker
    private TextView txtIncome, txtCost, txtBalance, txtAccountBook;
    /**
     * Only its year and month matter: it picks which month is loaded, and incoming entries are
     * checked against it with DateUtil.isSameMonth.
     */
    private Date selectDate;
    /**
     * Text for the three summary views; they stay "0" until the first totals callback succeeds.
     */
    private String incomeMonth = "0", costMonth = "0", balanceMonth = "0";
    /**
     * Replaced on a matching ACCOUNT_BOOK_MODIFY_EVENT; its id scopes every request, and its owner
     * id gates the owner-only menu items.
     */
    private AccountBookInfo accountBook;
    private AccountBookDetailInfoHelper accountBookDetailInfoHelper;

    @Override
    public int onGetChildView() {
        return R.layout.activity_account_book_detail_info;
    }


    @Override
    public void onBindChildListeners() {
        // txtDate and recyclerView are set in onBindChildViews, so that binding must already have
        // run for these calls to find views.
        txtDate.setOnClickListener(this);
        recyclerView.setOnAllListener(this);
        getImgRight().setOnClickListener(this);
    }

    @Override
    public void onChildViewCreated() {
        // Without a book there is no id to query, so the screen closes before any helper or event
        // subscription is created.
        accountBook = (AccountBookInfo) getIntent().getSerializableExtra(AccountBookDetailInfoActivity.class.getSimpleName());
        if (accountBook == null) {
            finish();
            return;
        }
        setTitleTxt(accountBook.getBookName());
        txtAccountBook.setText(accountBook.getBookName());
        showBackImgLeft();
        setImgRightBg(R.mipmap.ic_more_dark);
        accountWithDateList = new ArrayList<>();
        accountListOneDateMap = new HashMap();
        // The list and map created just above are the helper's backing data, and the string
        // resource is the text used for a month with no entries.
        accountDataHelper = new AccountDataHelper(this, recyclerView, accountWithDateList, accountListOneDateMap, R.string.txt_empty_account_month);
        selectDate = new Date();
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView);
        txtDate.setText(DateUtil.getDateWithYearMonthToString(selectDate));
        accountBookDetailInfoHelper = new AccountBookDetailInfoHelper(this);
        // The subscription comes before the first load, so entry events posted while that load is
        // in flight still reach onCommonEvent.
        registEventBus();
        // false shows the blocking progress bar; the request itself still goes out as a refresh
        // from the first page.
        onReloadData(false);
    }

    @Subscribe
    public void onCommonEvent(CommonEvent event) {
        // Entry events only change what is shown if the entry belongs to this book, which addData
        // and modifyData check; delete and shift-out events pass the entry straight to
        // AccountDataHelper.delData.
        switch (event.getEvent()) {
            case CommonEvent.ACCOUNT_ADD_EVENT://add data
            {
                AccountInfo data = (AccountInfo) event.getObject();
                // An entry dated in another month is ignored, so adding a March entry while
                // February is shown leaves the list and totals unchanged.
                if (DateUtil.isSameMonth(data.getDate(), selectDate)) {//determine if the month of the data is the month of the statistics
                    addData(data);
                }

            }
            break;
            case CommonEvent.ACCOUNT_MODIFY_EVENT://modify a data
            {
                AccountInfo data = (AccountInfo) event.getObject();
                // No month check is done here, because modifyData must also remove an entry whose
                // date moved out of the shown month.
                modifyData(data);
            }
            break;
            case CommonEvent.ACCOUNT_DEL_EVENT://del a data
            case CommonEvent.ACCOUNT_SHIFT_OUT_EVENT: {
                AccountInfo data = (AccountInfo) event.getObject();
                delData(data);
            }
            break;
            case CommonEvent.MODIFY_CLASSIFICATION_EVENT: {
                ClassificationInfo info = (ClassificationInfo) event.getObject();
                // Each account whose category id matches the edited category gets the new category
                // object, and the adapter is redrawn once after the whole scan instead of per
                // match.
                if (SZValidatorUtil.isValidList(accountWithDateList)) {
                    for (MultiEntity entity : accountWithDateList) {
                        if (entity.getData() instanceof AccountInfo) {
                            AccountInfo account = (AccountInfo) entity.getData();
                            if (account.getEntryTypeData().getEtId().equals(info.getEtId())) {
                                account.setEntryTypeData(info);
                            }
                        }
                    }
                    if (accountDataHelper != null) {
                        accountDataHelper.notifyDataSetChanged();
                    }
                }
            }
            break;
            case CommonEvent.ACCOUNT_RECYCLE_EVENT: {
                // A restored entry with an object is added like a new one; with no object the
                // restored set is unknown, so the month is reloaded in full.
                AccountInfo data = (AccountInfo) event.getObject();
                if (data != null) {
                    if (DateUtil.isSameMonth(data.getDate(), selectDate)) {//determine if the month of the data is the month of the statistics
                        addData(data);
                    }
                } else {
                    onReloadData(false);
                }
            }
            break;
            case CommonEvent.ACCOUNT_BOOK_MODIFY_EVENT: {
                onAccountBookModifyEvent(event);
            }
            break;
        }
    }

    /**
     * modify account book
     */
    private void onAccountBookModifyEvent(CommonEvent<AccountBookInfo> event) {
        // The catch keeps a malformed event from crashing the subscriber; the event object is read
        // as an AccountBookInfo by the generic parameter.
        try {
            AccountBookInfo book = event.getObject();
            // Only an update to this same book is applied; events for other books are dropped.
            if (book != null && book.getBookId().equals(accountBook.getBookId())) {
                this.accountBook = book;
                setTitleTxt(book.getBookName());
                // The title uses getBookName while this label uses getBookNameShow, unlike
                // onChildViewCreated, which sets both from getBookName.
                txtAccountBook.setText(accountBook.getBookNameShow());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * increase a data
     *
     * @param info
     */
    private void addData(AccountInfo info) {
        // While the error view is up no list is shown, so incremental updates are skipped; the
        // next full reload rebuilds everything.
        if (isErrorViewShow()) {
            return;
        }
        //如果在当前账本中，则执行更新数据操作
        if (accountBook.getBookId().equals(info.getEntryBookId())) {
            // Passing false, false to getTotal refreshes only the three figures; the totals
            // callback then skips the list load, and the second call re-fetches the month's
            // entries with a length based on the current list size.
            accountDataHelper.addData(info);
            //reload income amount and expenditure amount
            accountBookDetailInfoHelper.getTotal(accountBook.getBookId(), selectDate, getRequestTag(), false, false);
            //Reload the account data for this month
            accountBookDetailInfoHelper.getAccountByMonthLength(SZUtil.getRequestLength(accountDataHelper.getAccountInfoList()),
                    selectDate, accountBook.getBookId(), getRequestTag());
        }
    }

    /**
     * modify a data
     *
     * @param info
     */
    private void modifyData(AccountInfo info) {
        if (isErrorViewShow()) {
            return;
        }
        // An entry moved into another book leaves this list; one still in this book is removed if
        // present and re-added only if its date is still in the shown month, so moving it to
        // another month makes it disappear.
        if (!accountBook.getBookId().equals(info.getEntryBookId())) {
            //not in current account book, delete it at once
            accountDataHelper.delData(info);
        } else {
            if (accountDataHelper.getAccountInList(info) != null) {
                //existing account book can be deleted it
                accountDataHelper.delData(info);
            }
            if (DateUtil.isSameMonth(info.getDate(), selectDate)) {//determine if the month of the data is the month of the statistics
                accountDataHelper.addData(info);
            }

        }
        //reload income amount and expenditure amount
        accountBookDetailInfoHelper.getTotal(accountBook.getBookId(), selectDate, getRequestTag(), false, false);
        //Reload the account data for this month
        accountBookDetailInfoHelper.getAccountByMonthLength(SZUtil.getRequestLength(accountDataHelper.getAccountInfoList()),
                selectDate, accountBook.getBookId(), getRequestTag());
    }

    /**
     * delete a data
     *
     * @param info
     */
    private void delData(AccountInfo info) {
        if (isErrorViewShow()) {
            return;
        }
        // The totals and the month's list are re-fetched after any delete, including an entry that
        // was never in this list.
        accountDataHelper.delData(info);
        //reload income amount and expenditure amount
        accountBookDetailInfoHelper.getTotal(accountBook.getBookId(), selectDate, getRequestTag(), false, false);
        //Reload the account data for this month
        accountBookDetailInfoHelper.getAccountByMonthLength(SZUtil.getRequestLength(accountDataHelper.getAccountInfoList()),
                selectDate, accountBook.getBookId(), getRequestTag());
    }

    /**
     * reload income amount and expenditure amount
     */
    private void resetIncomeAndCostMoney() {
        // Called after each successful totals fetch; the three strings stay unformatted until
        // written here.
        TextViewWriterUtil.writeValue(txtIncome, incomeMonth);
        TextViewWriterUtil.writeValue(txtCost, costMonth);
        TextViewWriterUtil.writeValue(txtBalance, balanceMonth);
    }


    /**
     * refresh only
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh skips the blocking bar; the refreshing indicator is stopped on error in
        // onGetAccountByMonthError.
        onReloadData(true);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        if (!isRefresh) {
            showBar(true);
        }
        // Both flags are always true here, so onGetAccountBookTotalSuccess always goes on to load
        // the first page, and a totals failure shows the error view.
        accountBookDetailInfoHelper.getTotal(accountBook.getBookId(), selectDate, getRequestTag(), true, true);
    }

    @Override
    public void onLoadMore() {
        // The page number comes from recyclerView, and false marks the result as appended, so
        // onGetAccountByMonthError reports failures through loadMoreError unless it was the first
        // page.
        accountBookDetailInfoHelper.getAccountByMonth(recyclerView.getCurrentPage(), selectDate, accountBook, getRequestTag(), false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtDate:
                showDatePicker();
                break;
            case R.id.imgRight:
                showMorePop();
                break;
        }
    }

    private BottomCtrlPop bottomCtrlPop;

    /**
     * show more function menu
     */
    private void showMorePop() {
        // The menu is built once and cached; the archive and unarchive success callbacks clear it
        // so the next open rebuilds it from the book's current archived state.
        if (bottomCtrlPop == null) {
            String currentUserId = getUserInfo().getId();
            List<CtrlItem> ctrlItems = new ArrayList<>();
            CtrlItem shareItem = null;
            CtrlItem accountAddItem = null;
            CtrlItem manageClassificationItem = null;
            CtrlItem modifyItem = null;
            CtrlItem archiveItem = null;
            CtrlItem delItem = null;
            CtrlItem topItem = null;
            CtrlItem unArchiveItem = null;
            CtrlItem lookMemberItem = null;
            CtrlItem accountRecycleItem = null;
            CtrlItem searchItem = null;
            CtrlItem operationItem = null;
            // An archived book gets only the unarchive item, and only for its owner, so a
            // non-owner opens an empty menu.
            if (accountBook != null && accountBook.isBookIsArchive()) {
                //archived book only offers unarchiving, to its owner
                unArchiveItem = new CtrlItem(getString(R.string.txt_unarchive_account_book),
                        getString(R.string.txt_unarchive_account_book), false);
                if (currentUserId.equals(accountBook.getBookOwnerId())) {
                    ctrlItems.add(unArchiveItem);
                }

            } else {
                //unarchived book: display the other items
                shareItem = new CtrlItem(getString(R.string.txt_share_account_book),
                        getString(R.string.txt_share_account_book), false);
                accountAddItem = new CtrlItem(getString(R.string.txt_add_account),
                        getString(R.string.txt_add_account), false);
                manageClassificationItem = new CtrlItem(getString(R.string.txt_manage_classification),
                        getString(R.string.txt_manage_classification), false);
                modifyItem = new CtrlItem(getString(R.string.txt_modify_account_book),
                        getString(R.string.txt_modify_account_book), false);
                archiveItem = new CtrlItem(getString(R.string.txt_archive_account_book),
                        getString(R.string.txt_archive_account_book), false);
                delItem = new CtrlItem(getString(R.string.txt_del_account_book),
                        getString(R.string.txt_del_account_book), false);
                topItem = new CtrlItem(getString(R.string.txt_top_account_book),
                        getString(R.string.txt_top_account_book), false);
                lookMemberItem = new CtrlItem(getString(R.string.txt_look_account_book_members),
                        getString(R.string.txt_look_account_book_members), false);
                accountRecycleItem = new CtrlItem(getString(R.string.txt_account_recycle_bin),
                        getString(R.string.txt_account_recycle_bin), false);
                searchItem = new CtrlItem(getString(R.string.txt_super_search_vip),
                        getString(R.string.txt_super_search_vip), false);
                operationItem = new CtrlItem(getString(R.string.txt_operation_record_vip),
                        getString(R.string.txt_operation_record_vip), false);
                ctrlItems.add(accountAddItem);
                ctrlItems.add(shareItem);
                // Everyone sees add, share, operation record, search and pin; the owner also gets
                // modify, archive, delete, categories, members and recycle bin, inserted between
                // share and operation record.
                if (currentUserId.equals(accountBook.getBookOwnerId())) {
                    //the current user owns the book: owner-only operations
                    ctrlItems.add(modifyItem);
                    ctrlItems.add(archiveItem);
                    ctrlItems.add(delItem);
                    ctrlItems.add(manageClassificationItem);
                    ctrlItems.add(lookMemberItem);
                    ctrlItems.add(accountRecycleItem);
                }
                ctrlItems.add(operationItem);
                ctrlItems.add(searchItem);
                ctrlItems.add(topItem);
            }
            // Items are matched by their display text against the same string resources used to
            // build them, so each menu title must stay unique for the right branch to run.
            bottomCtrlPop = new BottomCtrlPop(this, ctrlItems, (position, item) -> {
                if (item.getText().equals(getString(R.string.txt_share_account_book))) {
                    //share account book
                    startActivity(accountBook, ShareAccountBookActivity.class);
                } else if (item.getText().equals(getString(R.string.txt_add_account))) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("book", accountBook);
                    Intent intent = new Intent(this, AddAccountNewActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (item.getText().equals(getString(R.string.txt_top_account_book))) {
                    showBar();
                    //pin to top
                    accountBookDetailInfoHelper.topBook(accountBook.getBookId(), getRequestTag());
                } else if (item.getText().equals(getString(R.string.txt_modify_account_book))) {
                    //modify
                    AddAccountBookActivity.start(this, accountBook);
                } else if (item.getText().equals(getString(R.string.txt_del_account_book))) {
                    // Ownership is checked again at tap time even though these items are only
                    // added to the owner's menu.
                    if (currentUserId.equals(accountBook.getBookOwnerId())) {
                        //delete
                        alertDel(accountBook);
                    } else {
                        SZToast.warning(getString(R.string.txt_no_power_to_ctrl_account_book));
                    }
                } else if (item.getText().equals(getString(R.string.txt_archive_account_book))) {
                    if (currentUserId.equals(accountBook.getBookOwnerId())) {
                        //archive
                        alertArchive(accountBook);
                    } else {
                        SZToast.warning(getString(R.string.txt_no_power_to_ctrl_account_book));
                    }
                } else if (item.getText().equals(getString(R.string.txt_unarchive_account_book))) {
                    if (currentUserId.equals(accountBook.getBookOwnerId())) {
                        //confirm unfiling
                        alertUnArchive(accountBook);
                    } else {
                        SZToast.warning(getString(R.string.txt_no_power_to_ctrl_account_book));
                    }
                } else if (item.getText().equals(getString(R.string.txt_manage_classification))) {
                    //button must only be exercised by the book owner
                    if (currentUserId.equals(accountBook.getBookOwnerId())) {
                        // isGoldVip(true) gates the category screen; when it returns false nothing
                        // is opened.
                        if (isGoldVip(true)) {
                            //manage classification
                            startActivity(accountBook, ManageClassificationActivity.class);
                        }
                    } else {
                        SZToast.warning(getString(R.string.txt_no_power_to_ctrl_account_book));
                    }
                } else if (item.getText().equals(getString(R.string.txt_look_account_book_members))) {
                    //look members
                    BaseActivity.start(accountBook, getActivity(), AccountBookMemberListActivity.class);
                } else if (item.getText().equals(getString(R.string.txt_account_recycle_bin))) {
                    //account recycle bin
                    startActivity(accountBook, AccountRecycleBinActivity.class);
                } else if (item.getText().equals(getString(R.string.txt_super_search_vip))) {
                    //super search
                    if (isGoldVip(true)) {
                        startActivity(accountBook, SearchConditionActivity.class);
                    }
                } else if (item.getText().equals(getString(R.string.txt_operation_record_vip))) {
                    //book operation record
                    startActivity(accountBook, BookAccountOperationRecordActivity.class);
                }
            });
        }
        // The popup anchors to the base view each time, whether just built or reused from the
        // cache.
        bottomCtrlPop.showOnAnchorFromBottom(getBaseView());
    }


    /**
     * alert archive
     */
    private void alertArchive(AccountBookInfo accountBook) {
        showWarningAlert(getString(R.string.txt_archive_account_book),
                getString(R.string.sure_to_archive_account_book),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        // The request only starts after the user confirms; the bar shown here is
                        // closed by either the success or the error callback.
                        if (accountBookDetailInfoHelper != null) {
                            showBar();
                            accountBookDetailInfoHelper.archiveAccountBook(accountBook, getRequestTag());
                        }
                    }
                });
    }

    @Override
    public void onArchiveAccountBookSuccess(AccountBookInfo accountBook) {
        // The book is now archived, so the cached menu is dropped; ACCOUNT_BOOK_DEL_EVENT is posted
        // before this screen closes.
        bottomCtrlPop = null;
        //notify to account book wall to update
        EventBus.getDefault().post(new CommonEvent(CommonEvent.ACCOUNT_BOOK_DEL_EVENT, accountBook));
        // The progress bar is closed and the toast shown before finish, so the feedback comes from
        // this screen as it closes.
        closeBar();
        SZToast.success(getString(R.string.archive_success));
        finish();
    }

    @Override
    public void onArchiveAccountBookError(AccountBookInfo accountBook, int errorCode, String msg) {
        closeBar();
    }

    /**
     * alert del
     */
    private void alertDel(AccountBookInfo accountBook) {
        showWarningAlert(null, getString(R.string.sure_to_del_account_book),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        if (accountBookDetailInfoHelper != null) {
                            showBar();
                            accountBookDetailInfoHelper.delAccountBook(accountBook, getRequestTag());
                        }
                    }
                });
    }

    @Override
    public void onDelAccountBookSuccess(AccountBookInfo accountBook) {
        //notify to account book wall to update new data
        EventBus.getDefault().post(new CommonEvent(CommonEvent.ACCOUNT_BOOK_DEL_EVENT, accountBook));
        closeBar();
        SZToast.success(getString(R.string.success_del));
        finish();
    }

    @Override
    public void onDelAccountBookError(AccountBookInfo accountBook, int errorCode, String msg) {
        closeBar();
    }

    /**
     * alert unarchive
     */
    private void alertUnArchive(AccountBookInfo accountBook) {
        // This variant passes its own title and confirm text, and the null slot leaves the cancel
        // side without a handler.
        showWarningAlert("解除归档", getString(R.string.txt_unarchive_account_book_desc),
                "确定", null, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        showBar();
                        accountBookDetailInfoHelper.unArchiveAccountBook(accountBook, getRequestTag());
                    }
                });
    }

    @Override
    public void onUnArchiveAccountBookSuccess(AccountBookInfo accountBook) {
        // The screen stays open after unarchiving, so the cached archived-only menu is dropped and
        // rebuilt on the next tap.
        bottomCtrlPop = null;
        closeBar();
        EventBus.getDefault().post(new CommonEvent(CommonEvent.ACCOUNT_BOOK_UN_ARCHIVE_EVENT, accountBook));
        SZToast.success(getString(R.string.unarchive_success));
    }

    @Override
    public void onTopAccountBookSuccess(String accountBookId) {
        closeBar();
        SZToast.success("账本置顶成功！");
        // Only the book id is posted, since pinning changes the order of books, not their data.
        EventBus.getDefault().post(new CommonEvent(CommonEvent.TOP_ACCOUNT_BOOK_EVENT, accountBookId));
    }

    @Override
    public void onUnArchiveAccountBookError(AccountBookInfo accountBook, int errorCode, String msg) {
        closeBar();
    }

    @Override
    public void onTopAccountBookError(int errorCode, String msg) {
        closeBar();
    }

    @Override
    public void onGetAccountByMonthSuccess(AccountPageInfo pageInfo, boolean isRefresh) {
        // Content is shown before the page is applied, which also covers a first page that arrives
        // after the error view was up.
        isShowContent(true);
        setData(pageInfo, isRefresh);
        showControllerNewbieGuide(R.layout.view_guide_modify_account, findViewById(R.id.imgRight), "AccountBookDetailMoreCtrlGuide");
    }

    @Override
    public void onGetAccountByMonthLengthSuccess(AccountPageInfo pageInfo) {
        // This answers the sized re-fetch made after add, modify and delete, and replaces the list
        // with the fresh result instead of appending a page.
        accountDataHelper.setReloadDataList(pageInfo);
    }

    @Override
    public void onGetAccountByMonthError(int errorCode, String msg, boolean isRefresh) {
        // A failed load of the first page, on a refresh as on opening or a month change, stops the
        // indicator and replaces the content with the error view, as a failed total does. A
        // failure on later pages keeps the entries already shown.
        if (isRefresh) {//refresh
            recyclerView.setRefreshing(false);
            showErrorWithMsg(errorCode, msg);
        } else {//load more operation
            // If the current page is still at or before the first page, no earlier page is on
            // screen, so the error view is used instead of the list's load-more error footer.
            if (recyclerView.getCurrentPage() <= recyclerView.getBeginPage()) {
                showErrorWithMsg(errorCode, msg);
            } else {
                recyclerView.loadMoreError();
            }
        }
    }

    @Override
    public void onGetAccountBookTotalSuccess(String incomeMonth, String costMonth, String balanceMonth, boolean needLoadData, boolean isRefresh) {
        // The figures are stored first so resetIncomeAndCostMoney shows them even when no list
        // load follows.
        this.incomeMonth = incomeMonth;
        this.costMonth = costMonth;
        this.balanceMonth = balanceMonth;
        resetIncomeAndCostMoney();
        // needLoadData is false for incremental updates, which fetch entries through
        // getAccountByMonthLength instead; a refresh starts again from the first page, and
        // otherwise loading resumes from the list's current page.
        if (needLoadData) {
            if (isRefresh) {
                accountBookDetailInfoHelper.getAccountByMonth(recyclerView.getBeginPage(), selectDate, accountBook, getRequestTag(), true);
            } else {
                accountBookDetailInfoHelper.getAccountByMonth(recyclerView.getCurrentPage(), selectDate, accountBook, getRequestTag(), false);
            }
        }
    }

    @Override
    public void onGetAccountBookTotalError(int errorCode, String msg, boolean needLoadData, boolean isRefresh) {
        // Only a failed full load swaps in the error view; a failed incremental totals update
        // leaves the last figures on screen.
        if (needLoadData) {
            showErrorWithMsg(errorCode, msg);
        }
    }

    /**
     * show data picker
     */
    private void showDatePicker() {
        //Show the date of the previously selected time
        Calendar drawTime = Calendar.getInstance();
        // Without a previous selection the picker opens on the current month.
        if (selectDate != null) {
            drawTime.setTime(selectDate);
        }
        //avoid secondary creation
        if (pvTime == null) {
            // The picker is built once and reused, and its listener writes straight into
            // selectDate, so later opens reuse this same callback.
            pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // The new date replaces the selection before the reload, since onReloadData
                    // and the totals request read selectDate.
                    selectDate = date;
                    TextViewWriterUtil.writeValue(txtDate, DateUtil.getDateWithYearMonthToString(date));
                    //reload account data
                    onReloadData(false);
                }
            })
                    .setDate(Calendar.getInstance())
                    .setType(new boolean[]{true, true, false, false, false, false})// year and month only
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))//submit color
                    .setCancelColor(getResources().getColor(R.color.txtColorInPrimary))//cancel color
                    .setTextColorCenter(getResources().getColor(R.color.txtColorInPrimary))//label
                    .setDividerColor(getResources().getColor(R.color.maskLightColor))// background color
                    .build();
        }
        // The builder's date is fixed at the month the picker was first built, so the picker is
        // reset on every show to the month last selected.
        pvTime.setDate(drawTime);
        pvTime.show(true);
    }


    private void setData(AccountPageInfo pageInfo, boolean isRefresh) {
        // A null page is ignored, leaving the current list and view state as they are.
        if (pageInfo == null) {
            return;
        }
        isShowContent(true);
        // AccountDataHelper receives the refresh flag to decide between replacing the list and
        // appending the page.
        accountDataHelper.setData(pageInfo, isRefresh);
    }


    @Override
    public void onBindChildViews() {
        // These lookups fill the fields that onChildViewCreated and onBindChildListeners use, so
        // they must run first.
        recyclerView = findViewById(R.id.recyclerView);
        txtDate = findViewById(R.id.txtDate);
        txtCost = findViewById(R.id.txtCost);
        txtIncome = findViewById(R.id.txtIncome);
        txtBalance = findViewById(R.id.txtBalance);
        txtAccountBook = findViewById(R.id.txtAccountBook);
    }

}
