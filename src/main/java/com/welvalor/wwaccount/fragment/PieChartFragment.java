/*
 * Shows a per-category breakdown of entries for one SearchCondition read from the fragment
 * arguments, loaded through getTypeStatistic. A successful response is parsed into
 * typeStatisticInfoList, which dealData turns into an expense and an income ChartItem by entry
 * type. changeType then rebuilds the list with one chart row followed by that type's category
 * rows. In WHOLE mode the radio group switches between the two items, and setTotalView pushes
 * totals and the date range into the host, which must be a SearchResultActivity for the cast to
 * hold. Clicking a category row opens AccountListPageActivity filtered to that category, and
 * account events on the EventBus reload everything.
 */
package com.welvalor.wwaccount.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountListPageActivity;
import com.welvalor.wwaccount.activity.SearchResultActivity;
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
import com.welvalor.wwaccount.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PieChartFragment extends BaseFragment implements OnItemChildClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RadioButton radioBtnCost;
    private RadioButton radioBtnIncome;
    private RecyclerView recyclerView;
    private TextView txtShowAll;

    private SearchCondition searchCondition;
    private List<TypeStatisticInfo> typeStatisticInfoList;
    private PieChartAdp pieChartAdp;
    /**
     * Cleared on every reload; in EXPEND or INCOME mode only the matching item is built, so the
     * other one stays null.
     */
    private ChartItem chartItemCost;
    private ChartItem chartItemIncome;
    /**
     * Replaced with a new list on each setAdp call rather than cleared, so an older adapter never
     * sees its rows change underneath it.
     */
    private List<MultiEntity> entityList;
    /**
     * Starts as the condition's entry type, which may be WHOLE, and becomes EXPEND or INCOME once
     * a type is chosen; it decides the entry type a clicked row's search is narrowed to.
     */
    private String currentType;

    @Override
    public int onGetChildView() {
        return R.layout.fragment_pie_chart;
    }

    @Override
    public void onBindChildViews() {
        radioGroup = findViewById(R.id.radioGroup);
        radioBtnCost = findViewById(R.id.radioBtnCost);
        radioBtnIncome = findViewById(R.id.radioBtnIncome);
        recyclerView = findViewById(R.id.recyclerView);
        txtShowAll = findViewById(R.id.txtShowAll);
    }

    @Override
    public void onBindChildListeners() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    /**
     * Finishes the host activity when the arguments are missing or hold no SearchCondition under
     * this class's simple name. Otherwise it hides the content until the first response, registers
     * for events and starts the first load.
     */
    @Override
    public void onChildViewCreated() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        searchCondition = (SearchCondition) bundle.getSerializable(PieChartFragment.class.getSimpleName());
        if (searchCondition == null) {
            getActivity().finish();
            return;
        }
        entityList = new ArrayList<>();
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(getContext(), recyclerView);
        isShowContent(false);
        currentType = searchCondition.getEntryTypeEnum();
        registEventBus();
        onReloadData(false);
    }

    /**
     * isRefresh is not read: every call clears both chart items and refetches with the same
     * condition. On success the order matters, because setTotalView reads the chart items that
     * dealData has just built.
     */
    @Override
    public void onReloadData(boolean isRefresh) {
        chartItemCost = null;
        chartItemIncome = null;
        showBar();
        request(getCommonRequest().getTypeStatistic(
                searchCondition.getBookId(),
                searchCondition.getEntryMode(),
                searchCondition.getMemberIds(),
                searchCondition.getEntryTypeEnum(),
                searchCondition.getStartTime(),
                searchCondition.getStopTime()), new ResponseListener() {
            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                isShowError(true);
            }

            @Override
            public void onResponseSuccess(String response) {
                typeStatisticInfoList = new Gson().fromJson(response, new TypeToken<List<TypeStatisticInfo>>() {
                }.getType());
                dealData();
                setTotalView();
                isShowContent(true);
            }
        });
    }

    /**
     * In WHOLE mode, RadioGroup.check on an already checked button fires no change callback, so
     * the cost view is refreshed by hand. Otherwise check() triggers onCheckedChanged, which does
     * the same work. As a result, every reload returns the view to expense even if income was
     * selected. An entry type outside the three cases leaves both items null and the adapter
     * unchanged.
     */
    private void dealData() {
        switch (searchCondition.getEntryTypeEnum()) {
            case "WHOLE":
                radioGroup.setVisibility(View.VISIBLE);
                chartItemCost = getAdpData("EXPEND");
                chartItemIncome = getAdpData("INCOME");
                if (radioGroup.getCheckedRadioButtonId() == R.id.radioBtnCost) {
                    currentType = "EXPEND";
                    changeType(currentType);

                } else {
                    radioGroup.check(R.id.radioBtnCost);
                }
                break;
            case "EXPEND":
                radioGroup.setVisibility(View.GONE);
                chartItemCost = getAdpData("EXPEND");
                changeType("EXPEND");
                break;

            case "INCOME":
                radioGroup.setVisibility(View.GONE);
                chartItemIncome = getAdpData("INCOME");
                changeType("INCOME");
                break;
        }
    }

    /**
     * Filters the list by entry type twice: the first pass sums entrySum with ArithUtil.add, and
     * the second builds one remark item per match. For example, EXPEND 12.5, EXPEND 7.5 and INCOME
     * 30 give an EXPEND item with money 20 and two remarks. No match gives money 0 and an empty
     * remark list. typeStatisticInfoList must be non-null.
     */
    private ChartItem getAdpData(String type) {
        ChartItem chartItem = new ChartItem();
        double money = 0;
        for (TypeStatisticInfo typeStatisticInfo : typeStatisticInfoList) {
            if (type.equals(typeStatisticInfo.getEntryType())) {
                money = ArithUtil.add(typeStatisticInfo.getEntrySum(), money);
            }
        }
        List<ChartRemarkItem> chartRemarkList = new ArrayList<>();
        for (TypeStatisticInfo typeStatisticInfo : typeStatisticInfoList) {
            if (type.equals(typeStatisticInfo.getEntryType())) {
                ChartRemarkItem chartRemarkItem = new ChartRemarkItem(
                        typeStatisticInfo.getEntryModeName(),
                        typeStatisticInfo.getEntrySum(), type,
                        typeStatisticInfo.getEntryTypeId(), typeStatisticInfo.getEntryTypeImageUrl());
                chartRemarkList.add(chartRemarkItem);
            }
        }
        chartItem.setChartRemarkItemList(chartRemarkList);
        chartItem.setMoney(money);
        chartItem.setType(type);
        return chartItem;
    }

    /**
     * 修改数据
     */
    public void changeType(String type) {
        // Anything but EXPEND shows the income item, so null or WHOLE would select income.
        if ("EXPEND".equals(type)) {
            setAdp(chartItemCost);
        } else {
            setAdp(chartItemIncome);
        }
    }

    /**
     * The first row is a TYPE_CHART entity, followed by one TYPE_ACCOUNT row per statistic whose
     * entry type matches, in response order. A null item gives an empty list, which shows the
     * empty view. A fresh adapter is attached on each call instead of the old one being updated.
     */
    private void setAdp(ChartItem chartItem) {
        entityList = new ArrayList<>();
        if (chartItem != null) {
            entityList.add(new MultiEntity(chartItem, PieChartAdp.TYPE_CHART));
            for (TypeStatisticInfo typeStatisticInfo : typeStatisticInfoList) {
                if (chartItem.getType().equals(typeStatisticInfo.getEntryType())) {
                    entityList.add(new MultiEntity(typeStatisticInfo, PieChartAdp.TYPE_ACCOUNT));
                }
            }
        }
        pieChartAdp = new PieChartAdp(getActivity(), entityList);
        pieChartAdp.setEmptyView(Util.getEmptyView(getContext(), R.string.txt_empty_account));
        pieChartAdp.setOnItemChildClickListener(this);
        recyclerView.setAdapter(pieChartAdp);
    }

    /**
     * Values not set for the mode are passed as null; in EXPEND mode, for instance, income and
     * balance are null. Balance is income minus cost, so 30 income and 20 cost give 10.
     */
    private void setTotalView() {
        String bookName = null;
        if (searchCondition.getAccountBookInfo() != null) {
            bookName = searchCondition.getAccountBookInfo().getBookName();
        }
        String totalIncome = null;
        String totalCost = null;
        String balance = null;
        switch (searchCondition.getEntryTypeEnum()) {
            case "WHOLE":
                totalCost = Util.toMoneyString(chartItemCost.getMoney());
                totalIncome = Util.toMoneyString(chartItemIncome.getMoney());
                balance = Util.toMoneyString(ArithUtil.sub(chartItemIncome.getMoney(), chartItemCost.getMoney()));
                break;
            case "EXPEND":
                totalCost = Util.toMoneyString(chartItemCost.getMoney());
                break;
            case "INCOME":
                totalIncome = Util.toMoneyString(chartItemIncome.getMoney());
                break;
        }
        String startTime = searchCondition.getStartTimeShow();
        String stopTime = searchCondition.getStopTimeShow();
        ((SearchResultActivity) getActivity()).setView(bookName, totalIncome, totalCost, balance, startTime, stopTime);
    }

    /**
     * Any failure is caught and only printed, including a position whose data is not a
     * TypeStatisticInfo, such as the chart row at index 0.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            TypeStatisticInfo typeStatisticInfo = (TypeStatisticInfo) ((MultiEntity) adapter.getData().get(position)).getData();
            // The JSON round trip yields a separate SearchCondition, so the edits below leave this
            // fragment's searchCondition untouched.
            String json = new Gson().toJson(searchCondition);
            SearchCondition search = new Gson().fromJson(json, SearchCondition.class);
            List<ClassificationInfo> classificationList = new ArrayList<>();
            ClassificationInfo classificationInfo = new ClassificationInfo();
            classificationInfo.setEtId(typeStatisticInfo.getEntryTypeId());
            classificationInfo.setEtName(typeStatisticInfo.getEntryModeName());
            search.setTitle(typeStatisticInfo.getEntryModeName());
            classificationList.add(classificationInfo);
            search.setTypeList(classificationList);
            // If currentType is still WHOLE, the copy keeps its original entry type.
            switch (currentType) {
                case "EXPEND":
                    search.setEntryTypeEnum("EXPEND");
                    break;
                case "INCOME":
                    search.setEntryTypeEnum("INCOME");
                    break;
            }
            startActivity(search, AccountListPageActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the reported button is actually checked, then records the type and rebuilds
     * the list.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.radioBtnCost:
                if (radioBtnCost.isChecked()) {
                    currentType = "EXPEND";
                    changeType(currentType);
                }
                break;
            case R.id.radioBtnIncome:
                if (radioBtnIncome.isChecked()) {
                    currentType = "INCOME";
                    changeType(currentType);
                }
                break;
        }

    }

    /**
     * Each of the four account events triggers a full reload; any other event is ignored.
     */
    @Subscribe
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
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
