/*
 * Shows one month's expense or income breakdown as a list headed by a pie chart, inside
 * ChartNewActivity, which supplies the selected date and shows the totals. A reload clears both
 * cached chart items and requests per-category statistics for the selected month. Gson parses the
 * response, and one ClassificationChartItem is built for EXPEND and one for INCOME. Both totals go
 * to the activity, and the list is rebuilt for the current type. changeType switches between the
 * two cached items without a new request. Account add, modify, delete and shift-out events trigger
 * a reload, and tapping a category row opens that category's account list for the month.
 */
package com.welvalor.wwaccount.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.welvalor.wwaccount.utils.ArithUtil;
import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountListPageActivity;
import com.welvalor.wwaccount.activity.ChartNewActivity;
import com.welvalor.wwaccount.adp.PieChartNewAdp;
import com.welvalor.wwaccount.bean.ClassificationChartItem;
import com.welvalor.wwaccount.bean.ClassificationChartRemarkItem;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.bean.ClassificationStatisticInfo;
import com.welvalor.wwaccount.bean.MultiEntity;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MonthPieChartFragment extends BaseFragment implements  OnItemChildClickListener {

    private RecyclerView recyclerView;

    //数据
    private List<ClassificationStatisticInfo> classificationStatisticInfoList;
    /**
     * Cached results of getAdpData for expense and income. Both are null until a reload succeeds
     * and are reset at the start of each reload, so a changeType call in between renders only the
     * empty view.
     */
    private ClassificationChartItem classificationChartItemCost;
    private ClassificationChartItem classificationChartItemIncome;

    private PieChartNewAdp pieChartAdp;
    /**
     * Holds "EXPEND" or "INCOME"; any value other than "EXPEND" selects the income item in
     * changeType. It is re-applied after every successful reload, so the chosen type survives a
     * refresh.
     */
    private String currentType = "EXPEND";//当前收支的类型
    private String cost,income,balance;

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    /**
     * Replaced with a new list on every setAdp call rather than cleared, so each adapter gets its
     * own list.
     */
    private List<MultiEntity> entityList=new ArrayList<>();

    @Override
    public int onGetChildView() {
        return R.layout.fragment_month_pie_chart;
    }

    @Override
    public void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onChildViewCreated() {
        // Registration lets onAccountEvent receive account changes and reload the month.
        registEventBus();
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(getContext(),recyclerView);
        // Content stays hidden until the first successful response calls isShowContent(true).
        isShowContent(false);
    }

    @Override
    public void onBindChildListeners() {
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        this.classificationChartItemCost = null;
        this.classificationChartItemIncome = null;
        showBar();
        // the same map is passed for both parameters
        HashMap<String, String> entryMap = new HashMap<>();
        // The range runs from the start of the selected date's month to the end of that month's
        // last day.
        request(getCommonRequest().getTypeStatistic(null, entryMap, entryMap, null,
                SZDateUtil.getDataDateAll((SZDateUtil.getMonthDayBegin(getDateSelect()))),
                SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(SZDateUtil.getMonthDayEnd(getDateSelect())))), new ResponseListener() {
            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                showErrorWithMsg(errorCode,errorMsg);
            }

            @Override
            public void onResponseSuccess(String result) {
                // The response is a JSON array of per-category statistics; dealData must run
                // before setTotalView, which reads the money of both chart items.
                classificationStatisticInfoList = new Gson().fromJson(result, new TypeToken<List<ClassificationStatisticInfo>>(){}.getType());
                dealData();//处理数据
                setTotalView();
                isShowContent(true);
                // Re-renders the list for whichever type was selected before the reload.
                changeType(currentType);
            }
        });
    }


    /**
     * Builds both chart items from the same parsed list, so the totals and the rows shown always
     * come from one response.
     */
    private void dealData() {
        classificationChartItemCost = getAdpData("EXPEND");
        classificationChartItemIncome = getAdpData("INCOME");
    }

    /**
     * 获取 饼状图的数据
     */
    private ClassificationChartItem getAdpData(String type) {
        // Makes two passes over the list: the first sums entrySum for records whose entryTypeMode
        // matches, and the second collects one remark item per matching record. For example,
        // EXPEND records of 12.5 and 7.5 plus an INCOME record of 100 give an EXPEND item with
        // money 20 and two remark items. An empty list gives money 0 and no remark items.
        ClassificationChartItem classificationChartItem = new ClassificationChartItem();

        double typeSum = 0;
        for (ClassificationStatisticInfo classificationStatisticInfo : classificationStatisticInfoList) {
            if (type.equals(classificationStatisticInfo.getEntryTypeMode())) {
                typeSum = ArithUtil.add(classificationStatisticInfo.getEntrySum(),typeSum);//收入/支出总计
            }
        }

        List<ClassificationChartRemarkItem> classificationChartRemarkItems = new ArrayList<>();
        for (ClassificationStatisticInfo classificationStatisticInfo : classificationStatisticInfoList) {
            if (type.equals(classificationStatisticInfo.getEntryTypeMode())) {
                classificationChartRemarkItems.add(new ClassificationChartRemarkItem(classificationStatisticInfo.getEntryModeName(), classificationStatisticInfo.getEntrySum(),type,classificationStatisticInfo.getEntryType()));
            }
        }
        classificationChartItem.setClassificationChartRemarkItemList(classificationChartRemarkItems);
        classificationChartItem.setMoney(typeSum);
        classificationChartItem.setType(type);
        return classificationChartItem;
    }

    private void setAdp(ClassificationChartItem classificationChartItem) {
        this.entityList=new ArrayList<>();
        // The chart header is added only when an item exists and the list has records. If the list
        // has records but none of this type, the header is still added with a zero total and no
        // rows follow.
        if (classificationChartItem != null && SZValidatorUtil.isValidList(classificationStatisticInfoList)) {
            //如果有数据，则添加饼状图的头部布局
            entityList.add(new MultiEntity(classificationChartItem,PieChartNewAdp.TYPE_CHART));
            for (ClassificationStatisticInfo classificationStatisticInfo : classificationStatisticInfoList) {
                if (classificationChartItem.getType().equals(classificationStatisticInfo.getEntryTypeMode())) {
                    entityList.add(new MultiEntity(classificationStatisticInfo,PieChartNewAdp.TYPE_ACCOUNT));
                }
            }
        }
        // A new adapter is created on every call, and its empty view shows when entityList is
        // empty.
        pieChartAdp=new PieChartNewAdp(this, entityList);
        pieChartAdp.setEmptyView(Util.getEmptyView(getContext(),R.string.txt_empty_search));
        pieChartAdp.setOnItemChildClickListener(this);
        recyclerView.setAdapter(pieChartAdp);
    }

    /**
     * 设置顶部的支出、收入合计
     */
    private void setTotalView() {
        ((ChartNewActivity) getActivity()).setTotalView(classificationChartItemCost.getMoney(),classificationChartItemIncome.getMoney());
    }

    /**
     * 设置数据，加载
     */
    public void changeType(String type) {
        this.currentType = type;
        // Only "EXPEND" selects the expense item; every other value falls through to income.
        if ("EXPEND".equals(type)) {//支出
            setAdp(classificationChartItemCost);
        } else {
            setAdp(classificationChartItemIncome);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void load() {
        onReloadData(false);
    }

    /**
     * Assumes the fragment is hosted by ChartNewActivity; the cast fails under any other activity.
     */
    public Date getDateSelect() {
        return ((ChartNewActivity)getActivity()).getDateSelect();
    }

    @Subscribe
    public void onAccountEvent(CommonEvent event) {
        // Each of the four account events reloads the whole month, because any of them can change
        // the category sums.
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
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Exceptions from the casts or list lookup are caught and printed, so a failed click only
        // logs and opens nothing.
        try {
            MultiEntity multiEntityItem =  (MultiEntity) adapter.getData().get(position);
            ClassificationStatisticInfo classificationStatisticInfo = (ClassificationStatisticInfo) multiEntityItem.getData();
            SearchCondition searchCondition = new SearchCondition();
            // Unlike the reload request, the start time is also passed through getOneDateBegin
            // before formatting.
            searchCondition.setStartTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(SZDateUtil.getMonthDayBegin(getDateSelect()))));
            searchCondition.setStopTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(SZDateUtil.getMonthDayEnd(getDateSelect()))));
            List<ClassificationInfo> classificationInfoList = new ArrayList<>();
            ClassificationInfo classificationInfo = new ClassificationInfo();
            classificationInfo.setEtName(classificationStatisticInfo.getEntryModeName());
            // The filter holds one category, identified by the clicked record's entry type and
            // name.
            classificationInfo.setEtId(classificationStatisticInfo.getEntryType());
            classificationInfoList.add(classificationInfo);
            searchCondition.setTitle(classificationStatisticInfo.getEntryModeName());
            searchCondition.setTypeList(classificationInfoList);
            // Copies the current tab into the search; a value other than EXPEND or INCOME leaves
            // the entry type unset.
            switch (currentType) {
                case "EXPEND":
                    searchCondition.setEntryTypeEnum("EXPEND");
                    break;
                case "INCOME":
                    searchCondition.setEntryTypeEnum("INCOME");
                    break;
            }
            startActivity(searchCondition, AccountListPageActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
