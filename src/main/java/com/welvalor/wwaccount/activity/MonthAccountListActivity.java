/*
 * Lists the accounts of one month, chosen by a Date extra or later by a year-month picker, with
 * income, expense and balance totals shown above the list. Each reload fires two requests:
 * getStatistic for the totals and the first page of getAccountListPage for the list, while
 * load-more fetches further pages. AccountDataHelper is handed the recycler view and the two
 * collections this screen creates, and it receives every page result. After ACCOUNT_MODIFY_EVENT
 * or ACCOUNT_DEL_EVENT it also updates its data, and the loaded range is then fetched again in one
 * request.
 */
package com.welvalor.wwaccount.activity;

import com.aspsine.irecyclerview.OnAllListener;

import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZUtil;
import com.google.gson.Gson;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.AccountPageInfo;
import com.welvalor.wwaccount.bean.MultiEntity;
import com.welvalor.wwaccount.bean.StatisticDataInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.presenters.AccountDataHelper;
import com.welvalor.wwaccount.utils.ArithUtil;
import com.welvalor.wwaccount.utils.DateUtil;
import com.welvalor.wwaccount.utils.Util;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 月度账户列表
 */
public class MonthAccountListActivity extends BaseActivity implements OnAllListener, View.OnClickListener {

    private IRecyclerView recyclerView;

    private AccountDataHelper accountDataHelper;

    private List<MultiEntity> accountWithDateList;
    private Map<String, List<AccountInfo>> accountListOneDateMap;

    private String balance;
    private String cost;
    private String income;

    private TextView txtDate;
    private TextView txtBalance;
    private TextView txtIncome;
    private TextView txtCost;

    private TimePickerView pvTime;

    /**
     * The month being shown. The picker replaces it, and every request reads it when it is sent,
     * so changing it before a reload switches the list, load-more, refetch and totals queries
     * together.
     */
    private Date dateSelect;

    @Override
    public int onGetChildView() {
        return R.layout.activity_account_list_page;
    }

    @Override
    public void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);
        txtDate = findViewById(R.id.txtDate);
        txtBalance = findViewById(R.id.txtBalance);
        txtCost = findViewById(R.id.txtCost);
        txtIncome = findViewById(R.id.txtIncome);
    }

    @Override
    public void onBindChildListeners() {
        recyclerView.setOnAllListener(this);
        txtDate.setOnClickListener(this);
    }

    @Override
    public void onChildViewCreated() {
        // No date extra means no month to list, so the screen closes before anything else is set
        // up.
        dateSelect = (Date) getSerializableExtra();
        if (null == dateSelect) {
            finish();

            return;
        }

        txtDate.setText(DateUtil.getDateWithYearMonthToString(dateSelect));

        showBackImgLeft();
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).create());

        accountWithDateList = new ArrayList<>();
        accountListOneDateMap = new HashMap<>();

        // The helper is given these two collections to fill.
        accountDataHelper = new AccountDataHelper(this, recyclerView, accountWithDateList, accountListOneDateMap);
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView);

        registEventBus();

        onReloadData(false);
    }

    @Override
    public void onReloadData(final boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }

        // The totals come from a separate request sent alongside the list request, so totals and
        // list may arrive in either order and fail independently.
        getTotal();

        Map<String, String> emptyFilterMap = new HashMap<>();

        // The range starts at Util.getMonthDayBegin(dateSelect) and ends one day after
        // Util.getMonthDayEnd(dateSelect), through getAfterDate(..., 1). The empty maps and nulls
        // fill the other filter arguments. The same bounds are rebuilt in onLoadMore,
        // refreshDataList and getTotal, so any change to the range must be made in all four.
        request(getCommonRequest().getAccountListPage(recyclerView.getBeginPage(), null,
                emptyFilterMap, emptyFilterMap, null, Util.getTimeData(Util.getMonthDayBegin(dateSelect)),
                Util.getTimeData(Util.getAfterDate(Util.getMonthDayEnd(dateSelect), 1))), new ResponseListener() {

            @Override
            public void onResponseError(int code, String error) {
                // Only the first load or a picker change shows the error view; a failed pull
                // refresh just stops the spinner.
                if (!isRefresh) {
                    showErrorWithMsg(code, error);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onResponseSuccess(String result) {
                isShowContent(true);

                AccountPageInfo pageInfo = new Gson().fromJson(result, AccountPageInfo.class);

                setData(pageInfo, true);
            }
        });
    }

    @Override
    public void onLoadMore() {
        Map<String, String> emptyFilterMap = new HashMap<>();
        request(getCommonRequest().getAccountListPage(recyclerView.getCurrentPage(), null,
                emptyFilterMap, emptyFilterMap, null, Util.getTimeData(Util.getMonthDayBegin(dateSelect)),
                Util.getTimeData(Util.getAfterDate(Util.getMonthDayEnd(dateSelect), 1))), new ResponseListener() {

            @Override
            public void onResponseError(int code, String error) {
                // A failed page only marks the load-more as failed; rows already shown remain.
                recyclerView.loadMoreError();
            }

            @Override
            public void onResponseSuccess(String result) {
                AccountPageInfo pageInfo = new Gson().fromJson(result, AccountPageInfo.class);
                setData(pageInfo, false);
            }
        });
    }

    /**
     * Gson returns null for an empty body, so this guard keeps a null page from reaching the
     * helper. isRefresh is true for the first-page reload and false for load-more.
     */
    private void setData(AccountPageInfo pageInfo, boolean isRefresh) {
        if (null == pageInfo) {
            return;
        }
        accountDataHelper.setData(pageInfo, isRefresh);
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Subscribe
    public void onCommonEvent(CommonEvent event) {

        // Both cases first change the helper's local data and then send a new request for the
        // loaded range of the same month.
        switch (event.getEvent()) {
            case CommonEvent.ACCOUNT_MODIFY_EVENT:
                modifyData((AccountInfo) event.getObject());
                refreshDataList();
                break;
            case CommonEvent.ACCOUNT_DEL_EVENT:
                delData((AccountInfo) event.getObject());
                refreshDataList();
                break;
        }
    }

    private void modifyData(AccountInfo accountInfo) {
        accountDataHelper.modifyData(accountInfo);
    }

    private void delData(AccountInfo accountInfo) {
        accountDataHelper.delData(accountInfo);
    }

    /**
     * 刷新列表数据
     */
    private void refreshDataList() {
        // When isDealOnReloadData returns true for the current list, nothing is requested here.
        // Otherwise one request asks for SZUtil.getRequestLength(list) rows of the same month, and
        // the result goes to setReloadDataList rather than setData. A failure is ignored and the
        // locally changed list stays.
        List accountInfoList = accountDataHelper.getAccountInfoList();
        if (isDealOnReloadData(accountInfoList)) {
            return;
        }
        int requestLength = SZUtil.getRequestLength(accountInfoList);

        Map<String, String> emptyFilterMap = new HashMap<>();
        request(getCommonRequest().getAccountListLength(requestLength, null, emptyFilterMap,
                emptyFilterMap, null, Util.getTimeData(Util.getMonthDayBegin(dateSelect)),
                Util.getTimeData(Util.getAfterDate(Util.getMonthDayEnd(dateSelect), 1))), new ResponseListener() {

            @Override
            public void onResponseError(int code, String error) {
            }

            @Override
            public void onResponseSuccess(String result) {
                AccountPageInfo pageInfo = new Gson().fromJson(result, AccountPageInfo.class);

                accountDataHelper.setReloadDataList(pageInfo);
            }
        });
    }

    private void showDatePicker() {
        // The picker is built on the first tap and reused after that, so its settings are applied
        // only once.
        if (null == pvTime) {
            // Only the year and month columns are enabled by the type array, and the picker opens
            // on the current date rather than on dateSelect.
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // A chosen month replaces dateSelect and reloads with the progress bar, which
                    // also fetches the totals again.
                    txtDate.setText(DateUtil.getDateWithYearMonthToString(date));

                    dateSelect = date;

                    onReloadData(false);
                }
            })
                    .setDate(Calendar.getInstance())
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setTitleBgColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.txtColorInPrimary))
                    .setSubmitColor(getResources().getColor(R.color.txtColorInPrimary))
                    .build();
        }

        pvTime.show(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtDate:
                showDatePicker();
                break;
        }
    }

    /**
     * Fetches the totals for the same range. Income and cost are turned into strings by adding 0.0
     * with ArithUtil, and the balance is income minus expend; for example, income 500 and expend
     * 120 give a balance of 380. Each value is shown after the money symbol.
     */
    private void getTotal() {
        Map<String, String> emptyFilterMap = new HashMap<>();

        request(getCommonRequest().getStatistic(null, emptyFilterMap, emptyFilterMap, null, Util.getTimeData(Util.getMonthDayBegin(dateSelect)),
                Util.getTimeData(Util.getAfterDate(Util.getMonthDayEnd(dateSelect), 1))), new ResponseListener() {
            @Override
            public void onResponseError(int code, String error) {

                // On failure all three totals are hidden instead of keeping figures from an
                // earlier load; a later success makes them visible again.
                txtCost.setVisibility(View.GONE);
                txtIncome.setVisibility(View.GONE);
                txtBalance.setVisibility(View.GONE);
            }

            @Override
            public void onResponseSuccess(String result) {
                StatisticDataInfo statisticInfo = new Gson().fromJson(result, StatisticDataInfo.class);
                income = ArithUtil.addWithStringReturn(statisticInfo.getIncome(), 0.0);
                cost = ArithUtil.addWithStringReturn(statisticInfo.getExpend(), 0.0);
                balance = ArithUtil.subWithStringReturn(statisticInfo.getIncome(), statisticInfo.getExpend());

                txtCost.setVisibility(View.VISIBLE);
                txtIncome.setVisibility(View.VISIBLE);
                txtBalance.setVisibility(View.VISIBLE);

                txtCost.setText(getString(R.string.symbol_money) + cost);
                txtIncome.setText(getString(R.string.symbol_money) + income);
                txtBalance.setText(getString(R.string.symbol_money) + balance);
            }
        });
    }
}
