/*
 * Shows one month's expense or income totals as a pie chart followed by one row per category. Each
 * load requests type statistics bounded by dateSelect's month and parses them into
 * typeStatisticInfoList. dealData then builds an expense ChartItem and an income ChartItem from
 * that list, setTotalView fills the header totals, and changeType rebuilds the adapter for
 * currentType. Choosing a month in the picker, or an account add, modify, delete or shift-out
 * event, reruns the same load. Tapping a row child opens the account list filtered to that
 * category, month and direction.
 */
package com.welvalor.wwaccount.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountListPageActivity;
import com.welvalor.wwaccount.adp.PieChartAdp;
import com.welvalor.wwaccount.bean.ChartItem;
import com.welvalor.wwaccount.bean.ChartRemarkItem;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.bean.MultiEntity;
import com.welvalor.wwaccount.bean.TypeStatisticInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.ArithUtil;
import com.welvalor.wwaccount.utils.DateUtil;
import com.welvalor.wwaccount.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 月饼图表
 */

public class MonthChartFragment extends BaseFragment implements View.OnClickListener, OnItemChildClickListener {
    private RecyclerView recyclerView;
    private TextView txtDate;
    private TextView txtBalance, txtCost, txtIncome;
    /**
     * Replaced with a new instance on every setAdp call, together with its empty view and
     * child-click listener.
     */
    private PieChartAdp pieChartAdp;

    /**
     * 选择的年月
     */
    private Date dateSelect;

    /**
     * 日期选择器
     */
    private TimePickerView pvTime;

    //当前的枚举类型
    private String currentType = "EXPEND";

    /**
     * 全部的分类
     */
    private List<TypeStatisticInfo> typeStatisticInfoList;

    /**
     * 支出的账单
     */
    private ChartItem chartItemCost;

    /**
     * 收入的账单
     */
    private ChartItem chartItemIncome;

    /**
     * adp 数据
     */
    private List<MultiEntity> entityList = new ArrayList<>();


    /**
     * 处理数据
     */
    private void dealData() {
        // Both directions are built from one response, so changeType can switch between them
        // without a new request. This needs typeStatisticInfoList to be set, which only
        // onResponseSuccess does just before calling here.
        chartItemCost = getAdpData("EXPEND");
        chartItemIncome = getAdpData("INCOME");
    }

    /**
     * 获取类型数据
     *
     * @param type 类型
     */
    private ChartItem getAdpData(String type) {
        // Two passes with the same filter: the first sums entrySum through ArithUtil.add, the
        // second adds one ChartRemarkItem per matching statistic. For example, EXPEND sums of 12.5
        // and 7.5 plus an INCOME sum of 100 give an EXPEND item with money 20.0 and two remark
        // items. A type with no matches yields money 0 and an empty list.
        ChartItem chartItem = new ChartItem();
        double sum = 0;
        for (TypeStatisticInfo temp : typeStatisticInfoList) {
            if (type.equals(temp.getEntryType())) {
                sum = ArithUtil.add(temp.getEntrySum(), sum);
            }
        }
        List<ChartRemarkItem> list = new ArrayList<>();
        for (TypeStatisticInfo temp : typeStatisticInfoList) {
            if (type.equals(temp.getEntryType())) {
                list.add(new ChartRemarkItem(temp.getEntryModeName(),
                        temp.getEntrySum(),
                        type, temp.getEntryTypeId(),
                        temp.getEntryTypeImageUrl()));
            }
        }
        chartItem.setChartRemarkItemList(list);
        chartItem.setMoney(sum);
        chartItem.setType(type);
        return chartItem;
    }


    /**
     * 设置 adp
     *
     * @param chartItem 图表数据
     */
    private void setAdp(ChartItem chartItem) {
        // A new list is built on each call rather than cleared in place. A null chartItem, as
        // after onReloadData clears both items, leaves the list empty so only the empty view
        // shows.
        entityList = new ArrayList<>();
        if (chartItem != null) {
            // Row 0 is the chart header. The rows after it hold the raw TypeStatisticInfo objects
            // that onItemChildClick casts back.
            entityList.add(new MultiEntity(chartItem, PieChartAdp.TYPE_CHART));
            for (TypeStatisticInfo temp : typeStatisticInfoList) {
                if (chartItem.getType().equals(temp.getEntryType())) {
                    entityList.add(new MultiEntity(temp, PieChartAdp.TYPE_ACCOUNT));
                }
            }
        }
        pieChartAdp = new PieChartAdp(getActivity(), entityList);
        pieChartAdp.setEmptyView(Util.getEmptyView(getContext(), R.string.txt_empty_account));
        pieChartAdp.setOnItemChildClickListener(this);
        recyclerView.setAdapter(pieChartAdp);
    }

    /**
     * 设置顶部的总计
     */
    private void setTotalView() {
        // Balance is income minus cost through ArithUtil.sub, so income 100 and cost 20 show a
        // balance of 80. This needs both items to be non-null, which holds only right after
        // dealData.
        String costStr = Util.toMoneyString(chartItemCost.getMoney());
        String incomeStr = Util.toMoneyString(chartItemIncome.getMoney());
        String balanceStr = Util.toMoneyString(ArithUtil.sub(chartItemIncome.getMoney(), chartItemCost.getMoney()));
        txtCost.setText(getString(R.string.txt_cost_with_colon) +
                getString(R.string.symbol_money) + costStr);
        txtIncome.setText(getString(R.string.txt_income_with_colon) +
                getString(R.string.symbol_money) + incomeStr);
        txtBalance.setText(getString(R.string.txt_balance_with_colon) +
                getString(R.string.symbol_money) + balanceStr);
    }


    /**
     * 显示时间选择器
     */
    private void showDatePicker() {
        // The picker is built once and reused for later taps. Its listener updates the label and
        // dateSelect, then reloads the month.
        if (pvTime == null) {
            pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    txtDate.setText(DateUtil.getDateWithYearMonthToString(date));
                    dateSelect = date;
                    onReloadData(false);
                }
            }).
                    setType(new boolean[]{true, true, false, false, false, false})
                    .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                    .setCancelColor(getResources().getColor(R.color.txtColorInPrimary))
                    .setTextColorCenter(getResources().getColor(R.color.txtColorInPrimary))
                    .setDividerColor(getResources().getColor(R.color.maskLightColor))
                    .build();
        }
        // The picker opens on the current selection, or on the present time when dateSelect is
        // unset.
        Calendar calendar = Calendar.getInstance();
        if (dateSelect != null) {
            calendar.setTime(dateSelect);
        }
        pvTime.setDate(calendar);
        pvTime.show(true);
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
        txtDate.setOnClickListener(this);

    }


    @Override
    public int onGetChildView() {
        return R.layout.fragment_chart;
    }

    @Override
    public void onChildViewCreated() {
        // Registration lets onAccountEvent receive account changes. dateSelect starts at today, so
        // the first load covers the current month, and content stays hidden until the response
        // arrives.
        registEventBus();
        dateSelect = new Date();
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(getContext(), recyclerView);
        txtDate.setText(DateUtil.getDateWithYearMonthToString(dateSelect));
        isShowContent(false);
        onReloadData(false);
    }

    @Override
    public void onReloadData(boolean isFresh) {
        // Both items are cleared before the request. Until it succeeds, changeType therefore shows
        // only the empty view, and after an error they stay null.
        chartItemCost = null;
        chartItemIncome = null;
        showBar();
        Map<String, String> params = new HashMap<>();
        // The bounds come from dateSelect through the SZDateUtil month begin/end and day begin/end
        // helpers, formatted by getDataDateAll. onItemChildClick rebuilds the same pair, so the
        // drill-down covers the same range.
        request(getCommonRequest().getTypeStatistic(null,
                params,
                params,
                null,
                SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(SZDateUtil.getMonthDayBegin(dateSelect))),
                SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(SZDateUtil.getMonthDayEnd(dateSelect)))),
                new ResponseListener() {
                    @Override
                    public void onResponseError(int code, String message) {
                        isShowError(true);
                    }

                    @Override
                    public void onResponseSuccess(String data) {
                        Gson gson = new Gson();
                        // The response is parsed as a JSON array of TypeStatisticInfo. It replaces
                        // the previous list wholesale.
                        typeStatisticInfoList = gson.fromJson(data, new TypeToken<List<TypeStatisticInfo>>() {
                        }.getType());
                        dealData();
                        setTotalView();
                        isShowContent(true);
                        // Reapplying currentType keeps the direction the user last chose after a
                        // reload.
                        changeType(currentType);
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }


    /**
     * 切换数据
     *
     * @param type 类型
     */
    public void changeType(String type) {
        // Any value other than "EXPEND" shows the income item.
        this.currentType = type;
        if ("EXPEND".equals(type)) {
            setAdp(chartItemCost);
        } else {
            setAdp(chartItemIncome);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtDate:
                showDatePicker();
                break;
        }
    }

    /**
     * Four account-change events each reload the current month. Any other event is ignored.
     */
    @Subscribe()
    public void onAccountEvent(CommonEvent event) {
        switch (event.getEvent()) {
            case CommonEvent.ACCOUNT_ADD_EVENT:
                onReloadData(false);
                break;
            case CommonEvent.ACCOUNT_MODIFY_EVENT:
                onReloadData(false);
                break;
            case CommonEvent.ACCOUNT_DEL_EVENT:
                onReloadData(false);
                break;
            case CommonEvent.ACCOUNT_SHIFT_OUT_EVENT:
                onReloadData(false);
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            TypeStatisticInfo statisticInfo = (TypeStatisticInfo) ((MultiEntity) adapter.getData().get(position)).getData();
            SearchCondition searchCondition = new SearchCondition();
            // Uses the same month bounds as the statistics request, so the list matches the totals
            // shown.
            searchCondition.setStartTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(SZDateUtil.getMonthDayBegin(dateSelect))));
            searchCondition.setStopTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(SZDateUtil.getMonthDayEnd(dateSelect))));
            List<ClassificationInfo> classificationInfoList = new ArrayList<>();
            ClassificationInfo classificationInfo = new ClassificationInfo();
            classificationInfo.setEtId(statisticInfo.getEntryTypeId());
            classificationInfo.setEtName(statisticInfo.getEntryModeName());
            searchCondition.setTitle(statisticInfo.getEntryModeName());
            classificationInfoList.add(classificationInfo);
            searchCondition.setTypeList(classificationInfoList);
            // The direction in view is copied into the condition. Any other value leaves the entry
            // type unset.
            switch (currentType) {
                case "INCOME":
                    searchCondition.setEntryTypeEnum("INCOME");
                    break;
                case "EXPEND":
                    searchCondition.setEntryTypeEnum("EXPEND");
                    break;
                default:
                    break;
            }
            startActivity(searchCondition, AccountListPageActivity.class);
        } catch (Exception e) {
            // An exception, including a failed cast of the clicked row's data, is printed and no
            // activity is opened.
            e.printStackTrace();
        }
    }
}
