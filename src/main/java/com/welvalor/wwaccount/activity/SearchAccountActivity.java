/*
 * Drives a VIP-only account search screen: the search box text becomes an amount filter when it
 * parses as a number, and a content filter otherwise. It is combined with an optional account book
 * and a date range. A search first requests the statistic totals for the header and, only when
 * they succeed, the first page of entries; the recycler's load-more then fetches later pages with
 * the same criteria. Edit and delete events from the event bus refresh both the totals and the
 * loaded list, and choosing a book or submitting a date range re-runs the search when the box
 * holds text. Each show*View method leaves exactly one of the list, the empty view and the error
 * view visible.
 */
package com.welvalor.wwaccount.activity;

import com.aspsine.irecyclerview.OnLoadMoreListener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.ClearEditText;
import com.google.gson.Gson;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.AccountPageInfo;
import com.welvalor.wwaccount.bean.MultiEntity;
import com.welvalor.wwaccount.bean.StatisticDataInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.presenters.AccountDataHelper;
import com.welvalor.wwaccount.utils.Util;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;

import com.bigkoo.pickerview.view.TimePickerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnLoadMoreListener so the recycler calls onLoadMore for pages after the first.
 */
public class SearchAccountActivity extends BaseActivity implements OnLoadMoreListener {

    /**
     * The grouped rows and the per-date map are handed to accountDataHelper in onChildViewCreated
     * and shared with it from then on.
     */
    private List<MultiEntity> accountWithDateList;
    private Map<String, List<AccountInfo>> accountListOneDateMap;
    private ClearEditText edtTxtSearch;
    private IRecyclerView recyclerView;
    private TextView txtAccountBook;
    private TextView txtSearch;
    private ImageView imgClear;
    private RelativeLayout rltEmptySearch;
    private RadioGroup radioGroupSearchTime;
    private TextView txtRange;
    private RelativeLayout rltSearchError;//出错的全屏的view
    private ImageView imgSearchNetError;//网络异常icon
    private TextView txtSearchHintTop;//上面的文字，加载失败
    private TextView txtSearchHintBottom;//下面的文字，点击屏幕重新加载，服务异常等等。

    private RadioButton radioBtnBegin;
    private RadioButton radioBtnEnd;

    // Header
    private View viewAccountTotal;
    private TextView txtBalance;
    private TextView txtIncome;
    private TextView txtCost;

    private AccountDataHelper accountDataHelper;

    private AccountBookInfo accountBookInfo;
    /**
     * Criteria of the last search. At most one of amount and content is non-null, and every
     * request reads these fields rather than the box, so editing the text changes nothing until
     * search runs again. Both are null before the first search.
     */
    private String amount;
    private String content;

    //日期范围
    private TimePickerView timePickerView;
    /**
     * The committed range, sent with every request. The Tmp pair holds the picker's uncommitted
     * choice and is copied here only on submit.
     */
    private Date beginDate;
    private Date endDate;
    private Date beginDateTmp;
    private Date endDateTmp;

    /**
     * Renders each end of the range label as year.month.day with a " 至 " between them, both at
     * start-up and after a submitted range.
     */
    private SimpleDateFormat sfYearMonthDateShow = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * Rewritten by showErrorWithMsg: true after a network error and false for any other error, so
     * tapping the error view retries only when the failure was the network.
     */
    private boolean isCanPerformErrorClick = true;

    @Override
    public int onGetChildView() {
        return R.layout.activity_search_account;
    }

    @Override
    public void onBindChildViews() {
        edtTxtSearch = findViewById(R.id.edtTxtSearch);
        txtSearch = findViewById(R.id.txtSearch);
        recyclerView = findViewById(R.id.recyclerView);
        rltEmptySearch = findViewById(R.id.rltEmptySearch);
        txtAccountBook = findViewById(R.id.txtAccountBook);
        imgClear = findViewById(R.id.imgClear);
        txtRange = findViewById(R.id.txtRange);
        rltSearchError = findViewById(R.id.rltSearchError);
        imgSearchNetError = findViewById(R.id.imgSearchNetError);
        txtSearchHintTop = findViewById(R.id.txtSearchHintTop);
        txtSearchHintBottom = findViewById(R.id.txtSearchHintBottom);
    }

    @Override
    public void onBindChildListeners() {
        // Pull-to-refresh is off, so new criteria always reload through search() and the recycler
        // only pages forward through onLoadMore.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnLoadMoreListener(this);
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        edtTxtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否为回车键，如果是则输入搜索并搜索。
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before searching, and returning true consumes the IME
                    // search action; any other action is left to the default handling.
                    SZUtil.hideSoftInput(getActivity(), edtTxtSearch);
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.rltAccountBook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the book chooser in search mode. The chosen book is applied in
                // onCommonEvent when ACCOUNT_BOOK_CHOOSE_IN_SEARCH_EVENT arrives.
                Intent intent = new Intent(getActivity(), AccountBookActivity.class);
                intent.putExtra("chooseInSearchMode", true);
                startActivity(intent);
            }
        });
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping the book hides every result view so results scoped to the old book
                // disappear. With text in the box the search runs again without a book; with an
                // empty box the screen stays blank.
                accountBookInfo = null;
                txtAccountBook.setText("");
                imgClear.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                rltEmptySearch.setVisibility(View.GONE);
                rltSearchError.setVisibility(View.GONE);
                if (TextUtils.isEmpty(edtTxtSearch.getText().toString().trim()))
                    return;

                search();
            }
        });
        rltSearchError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only after a network error; for service errors the tap does nothing.
                if (isCanPerformErrorClick)
                    search();
            }
        });
        setTxtTitleRight("账单导出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export reads the box directly instead of the amount and content fields, so it
                // uses the current text even if no search has run for it. It splits the text the
                // same way as search: a number becomes the amount and content stays null.
                if (isGoldVip(true)){
                    String search = edtTxtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(search)){
                        SZToast.warning("请输入查询内容！");
                        return;
                    }
                    String amount = null;
                    String content = search;
                    if (isNumber(search)){
                        amount = search;
                        content = null;
                    }
                    // The exported condition carries the selected book (possibly null) and the
                    // committed range expanded to day bounds, the same bounds the search requests
                    // send.
                    startActivity(new SearchCondition(accountBookInfo, content, amount, SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(beginDate)), SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(endDate))), ExportAccountBySearchActivity.class);
                }
            }
        });
        txtRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
    }


    @Override
    public void onReloadData(boolean isRefresh) {

    }

    /**
     * Null when no book is selected; every request passes this value as the book id.
     */
    private String getBookId() {
        return accountBookInfo != null ? accountBookInfo.getBookId() : null;
    }

    /**
     * An empty box leaves the last search's criteria as they are. Otherwise amount and content
     * are both cleared first, so after a search exactly one of them is set.
     * getTotal(true) loads the list only after the totals succeed, so the header and the list use
     * the same criteria.
     */
    private void search() {
       // When isGoldVip(true) is false nothing is requested and the previous criteria stay as they
       // are.
       if (isGoldVip(true)){
           String search = edtTxtSearch.getText().toString().trim();
           if (TextUtils.isEmpty(search)) {
               SZToast.warning("请输入搜索内容！");
               return;
           }
           amount = null;
           content = null;
           SZUtil.hideSoftInput(this, edtTxtSearch);
           // Traced: "12.5" or "-3" parse as doubles and become amount with content null; "lunch"
           // fails to parse and becomes content with amount null.
           if (isNumber(search)) {
               amount = search;
           } else {
               content = search;
           }
           // The progress bar opened here is closed by whichever request ends the chain: an error
           // in getTotal, or either outcome of getAccountList.
           showBar();
           getTotal(true);
       }
    }

    @Override
    public void onChildViewCreated() {
        // The list and the empty view stay hidden until the first search returns.
        recyclerView.setVisibility(View.GONE);
        rltEmptySearch.setVisibility(View.GONE);
        showBackImgLeft();
        setTitleTxt(getString(R.string.txt_account_search) + "（VIP）");
        // Registration is what lets onCommonEvent receive edit, delete and book-choice events.
        registEventBus();
        // The totals header is added to the recycler before any data, starting at zero.
        initHeader();
        setEmptyTxt(R.string.txt_empty_account_search);

        // The initial range comes from Util and is shown in txtRange below; the picker edits
        // copies of it.
        beginDate = Util.getMonthDayBegin();
        endDate = Util.getMonthDayEnd();
        accountWithDateList = new ArrayList<>();
        accountListOneDateMap = new HashMap<>();
        // The helper is given this list and map, so neither field may be reassigned afterwards.
        accountDataHelper = new AccountDataHelper(this, recyclerView, accountWithDateList, accountListOneDateMap);

        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView);

        txtRange.setText(sfYearMonthDateShow.format(beginDate) + " 至 " + sfYearMonthDateShow.format(endDate));
    }

    private void initHeader() {
        View viewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.item_account_statistics_header, null);
        recyclerView.addHeaderView(viewHeader);

        viewAccountTotal = viewHeader.findViewById(R.id.viewAccountTotal);
        txtBalance = viewHeader.findViewById(R.id.txtBalance);
        txtIncome = viewHeader.findViewById(R.id.txtIncome);
        txtCost = viewHeader.findViewById(R.id.txtCost);

        txtBalance.setText(Util.toMoneyString(0));
        txtIncome.setText(Util.toMoneyString(0));
        txtCost.setText(Util.toMoneyString(0));
    }

    /**
     * Runs for every CommonEvent; event types not listed in the switch are ignored.
     */
    @Subscribe
    public void onCommonEvent(CommonEvent event) {
        switch (event.getEvent()) {
            case CommonEvent.ACCOUNT_MODIFY_EVENT:
                // getTotal(false) refreshes only the header, and the list is reloaded separately
                // by resetAccountListWithLength, so these two requests run side by side rather
                // than chained.
                getTotal(false);
                resetAccountListWithLength();
                break;
            case CommonEvent.ACCOUNT_DEL_EVENT:
                AccountInfo accountInfo = (AccountInfo) event.getObject();
                // The reload only happens when onDelAccount reports that the helper removed the
                // entry.
                if (onDelAccount(accountInfo)) {
                    getTotal(false);
                    resetAccountListWithLength();
                }
                break;
            case CommonEvent.ACCOUNT_BOOK_CHOOSE_IN_SEARCH_EVENT:
                //选择账本
                accountBookInfo = (AccountBookInfo) event.getObject();
                txtAccountBook.setText(accountBookInfo.getBookName());
                recyclerView.setVisibility(View.GONE);
                rltEmptySearch.setVisibility(View.GONE);
                imgClear.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(edtTxtSearch.getText().toString().trim()))
                    return;

                search();
                break;
        }
    }

    /**
     * Returns false while the error view is showing, so a delete does not start reloads over the
     * error screen. Otherwise the helper's delData result decides.
     */
    private boolean onDelAccount(AccountInfo accountInfo) {
        if (isErrorViewShow()) {
            return false;
        }

        return accountDataHelper.delData(accountInfo);
    }

    @Override
    public void onLoadMore() {
        // Requests the recycler's current page with the same book, text and day bounds as the
        // first page, so the appended rows match the header totals.
        request(getCommonRequest().searchAccountList(recyclerView.getCurrentPage(),
                getBookId(), content, amount,
                SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(beginDate)), SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(endDate))), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                isShowContent(true);
                showDataView();

                AccountPageInfo accountPageInfo = new Gson().fromJson(result, AccountPageInfo.class);
                // isRefresh false marks this as a later page, unlike getAccountList, which passes
                // true for the first page.
                setData(accountPageInfo, false);
            }

            @Override
            public void onResponseError(int code, String msg) {
                // Marks the load-more footer as failed; the list already shown is left in place.
                recyclerView.loadMoreError();
                closeBar();
            }
        });
    }

    /**
     * Fetches expend, income and balance for the current criteria into the header. Only when
     * isGetAccountList is true is the first list page chained after success, so a failed total
     * never leaves a list that disagrees with the header.
     */
    private void getTotal(final boolean isGetAccountList) {
        request(getCommonRequest().getSearchAccountStatistic(
                getBookId(), content, amount,
                SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(beginDate)), SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(endDate))), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                StatisticDataInfo statisticDataInfo = new Gson().fromJson(result, StatisticDataInfo.class);
                txtCost.setText(Util.toMoneyString(statisticDataInfo.getExpend()));
                txtIncome.setText(Util.toMoneyString(statisticDataInfo.getIncome()));
                txtBalance.setText(Util.toMoneyString(statisticDataInfo.getBalance()));
                // False comes from the modify and delete events, which reload the list themselves.
                if (isGetAccountList)
                    getAccountList();
            }

            @Override
            public void onResponseError(int code, String msg) {
                closeBar();
                //失败处理
                showErrorWithMsg(code, msg);
            }
        });
    }

    private void getAccountList() {
        // Always starts at recyclerView.getBeginPage(), so a new search replaces whatever pages
        // were loaded before.
        request(getCommonRequest().searchAccountList(recyclerView.getBeginPage(),
                getBookId(), content, amount,
                SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(beginDate)), SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(endDate))), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                closeBar();

                AccountPageInfo accountPageInfo = new Gson().fromJson(result, AccountPageInfo.class);
                // A page whose entry list fails isValidList shows the empty view instead of the
                // list; the header totals already set stay visible behind it.
                if (SZValidatorUtil.isValidList(accountPageInfo.getData().getEntryList())) {
                    setData(accountPageInfo, true);
                    showDataView();
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onResponseError(int code, String msg) {
                closeBar();
                //失败处理
                showErrorWithMsg(code, msg);
            }
        });
    }

    private void resetTotalView() {
        // Posting through viewAccountTotal runs the zeroing on that view's UI thread queue, which
        // makes the method callable from any thread.
        viewAccountTotal.post(new Runnable() {
            @Override
            public void run() {
                txtBalance.setText(Util.toMoneyString(0));
                txtIncome.setText(Util.toMoneyString(0));
                txtCost.setText(Util.toMoneyString(0));
            }
        });
    }

    /**
     * A null page is ignored and leaves the views untouched. Otherwise content is marked visible
     * before the helper applies the page, with isRefresh telling it whether this is the first
     * page.
     */
    private void setData(AccountPageInfo accountPageInfo, boolean isRefresh) {
        if (accountPageInfo == null) {
            return;
        }

        isShowContent(true);
        accountDataHelper.setData(accountPageInfo, isRefresh);
    }

    private void showDataView() {
        rltSearchError.setVisibility(View.GONE);
        rltEmptySearch.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        rltSearchError.setVisibility(View.GONE);
        rltEmptySearch.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showErrorView() {
        rltSearchError.setVisibility(View.VISIBLE);
        rltEmptySearch.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Only NET_ERROR shows the net-error icon and hints and leaves the error view tappable for a
     * retry. Every other code blocks the retry. The server message is shown unless the code is
     * 1000 or the message is empty, in which case the generic service-error text is used.
     */
    @Override
    public void showErrorWithMsg(int code, String msg) {
        // Traced: a non-network code such as 500 with message "x" shows "x"; code 1000 with "x",
        // or any non-network code with an empty message, shows txt_service_error. All non-network
        // cases use the app's service-error image.
        if (code == SZRetrofitManager.NET_ERROR) {
            isCanPerformErrorClick = true;
            showError(R.mipmap.ic_net_error, getString(R.string.txt_net_error_hint_top), getString(R.string.txt_net_error_hint_bottom));
        } else {
            isCanPerformErrorClick = false;
            if (code != 1000 && !TextUtils.isEmpty(msg)) {
                showError(MyApp.getInstance().getServiceErrorImgResId(), msg, null);
            } else {
                showError(MyApp.getInstance().getServiceErrorImgResId(), getString(R.string.txt_service_error), null);
            }
        }
    }

    /**
     * Closes the progress bar and fills the full-screen error view. A null hintTop keeps the
     * previous top text, and a null hintBottom hides the bottom line.
     */
    public void showError(int iconId, String hintTop, String hintBottom) {
        closeBar();

        try {
            if (hintTop != null) {
                txtSearchHintTop.setText(hintTop);
            }
            if (hintBottom != null) {
                txtSearchHintBottom.setVisibility(View.VISIBLE);
                txtSearchHintBottom.setText(hintBottom);
            } else {
                txtSearchHintBottom.setVisibility(View.GONE);
            }

            // An icon id of 0 falls back to ic_data_error.
            if (iconId != 0) {
                imgSearchNetError.setImageResource(iconId);
            } else {
                imgSearchNetError.setImageResource(R.mipmap.ic_data_error);
            }
        } catch (Exception e) {
        }

        // Runs even if filling the hints threw, so the error view always replaces the list and the
        // empty view.
        showErrorView();
    }

    /**
     * Anything Double.parseDouble accepts counts as a number, including signed and exponent forms
     * such as "-3" or "1e2"; the call is used only for its exception.
     */
    private boolean isNumber(String searchContent) {
        try {
            Double.parseDouble(searchContent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reloads the loaded list after an edit or delete. With a null list or up to 300 entries it
     * fetches page 1 with a length from SZUtil.getRequestLength, so the reload can cover what was
     * on screen.
     */
    private void resetAccountListWithLength() {
        List<AccountInfo> accountInfoList = accountDataHelper.getAccountInfoList();
        if (accountInfoList == null || accountInfoList.size() <= 300) {
            showBar();
            // Uses the same book, text and day bounds as the original search so the reloaded rows
            // match the totals.
            request(getCommonRequest().searchAccountList(1, getBookId(), content, amount, SZUtil.getRequestLength(accountInfoList),
                    SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(beginDate)), SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(endDate))),
                    new ResponseListener() {
                        @Override
                        public void onResponseError(int code, String msg) {
                            closeBar();
                            showErrorWithMsg(code, msg);
                        }

                        @Override
                        public void onResponseSuccess(String response) {
                            closeBar();
                            showDataView();

                            AccountPageInfo accountPageInfo = new Gson().fromJson(response, AccountPageInfo.class);
                            // setReloadDataList receives the whole reloaded page instead of the
                            // append or refresh path of setData.
                            accountDataHelper.setReloadDataList(accountPageInfo);
                        }
                    });
        } else {
            showBar();
            // Above 300 entries only the first page is fetched again, and getAccountList closes
            // the bar opened here.
            getAccountList();
        }
    }

    /*************************Time Picker*************************/
    private void showTimePicker() {
        // Hides the keyboard from the whole screen, since the picker can open while the box has
        // focus.
        SZUtil.hideSoftInput(getActivity(), getBaseView());

        // The picker edits copies, so cancelling leaves the committed range untouched; a null end
        // falls back to the current moment.
        if (beginDate != null) {
            beginDateTmp = beginDate;
        } else {
            beginDateTmp = new Date();
        }
        if (endDate != null) {
            endDateTmp = endDate;
        } else {
            endDateTmp = new Date();
        }

        Calendar startDate = Calendar.getInstance();
        startDate.setTime(beginDateTmp);
        // The picker starts on the begin date and shows only year, month and day wheels. It is
        // embedded rather than a dialog and uses the custom range layout built in customLayout.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getActivity(), null)
                .setDate(startDate)
                .setOutSideColor(getColorRes(R.color.colorMask))//弹出背景
                .isCenterLabel(true)
                .setContentTextSize(15)
                .setLineSpacingMultiplier(3.5f)
                .setBgColor(getResources().getColor(android.R.color.transparent))
                .setDividerColor(getColorRes(R.color.txtColorGray))
                .setTextColorOut(getColorRes(R.color.txtColorLightGray))
                .setTextColorCenter(getColorRes(R.color.txtColorDark))
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(false)
                .setLayoutRes(R.layout.layout_time_range_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        radioGroupSearchTime = v.findViewById(R.id.radioGroupSearchTime);
                        radioBtnBegin = v.findViewById(R.id.radioBtnBegin);
                        radioBtnEnd = v.findViewById(R.id.radioBtnEnd);

                        radioBtnBegin.setText(SZDateUtil.getShowYearMonthDate(beginDateTmp));
                        radioBtnEnd.setText(SZDateUtil.getShowYearMonthDate(endDateTmp));

                        // Switching between the begin and end buttons moves the wheels to that
                        // end's pending date, so each end keeps its own value while the user flips
                        // between them.
                        radioGroupSearchTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.radioBtnBegin:
                                        timePickerView.setDate(Util.getCalendar(beginDateTmp));
                                        break;
                                    case R.id.radioBtnEnd:
                                        timePickerView.setDate(Util.getCalendar(endDateTmp));
                                        break;
                                }
                            }
                        });

                        v.findViewById(R.id.lltLunarBg).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //不允许隐藏
                            }
                        });
                        v.findViewById(R.id.txtSubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Submit is rejected unless compareDay accepts the pair or both
                                // dates fall on the same day; the warning covers an end earlier
                                // than the begin, and the picker stays open.
                                if (!SZDateUtil.compareDay(beginDateTmp, endDateTmp) && !SZDateUtil.isSameDay(beginDateTmp, endDateTmp)) {
                                    SZToast.warningLong("查询结束时间不能早于开始时间！");
                                } else {
                                    timePickerView.dismiss();

                                    // Only here do the pending dates become the committed range
                                    // used by every request and by the label.
                                    beginDate = beginDateTmp;
                                    endDate = endDateTmp;
                                    txtRange.setText(sfYearMonthDateShow.format(beginDate) + " 至 " + sfYearMonthDateShow.format(endDate));
                                    //如果有内容了，进行查询
                                    if (TextUtils.isEmpty(edtTxtSearch.getText().toString().trim()))
                                        return;

                                    search();
                                }
                            }
                        });
                        v.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel just closes the picker; the Tmp dates are overwritten
                                // from the committed range next time it opens.
                                timePickerView.dismiss();
                            }
                        });
                    }
                })
                .setItemVisibleCount(4)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Each wheel change writes to the end whose button is checked. Any state
                        // other than the begin button being checked writes to the end date.
                        if (radioGroupSearchTime.getCheckedRadioButtonId() == R.id.radioBtnBegin) {
                            beginDateTmp = date;
                            radioBtnBegin.setText(SZDateUtil.getShowYearMonthDate(date));
                        } else {
                            endDateTmp = date;
                            radioBtnEnd.setText(SZDateUtil.getShowYearMonthDate(date));
                        }
                    }
                });
        // A new picker is built on every open, so the radio-button and date fields above are
        // re-bound to the latest layout each time.
        timePickerView = timePickerBuilder.build();
        timePickerView.show();
    }
}
