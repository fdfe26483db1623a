/*
 * Shows the same kind of category breakdown, but parses the getTypeStatistic response into
 * ClassificationStatisticInfo and matches rows on entryTypeMode. Both the expense and the income
 * item are always built, whatever the entry type, and there is no radio group: the shown type
 * comes from currentType through changeType, which treats WHOLE or null as expense. Totals go to
 * the host as two numbers, so the host must be a SearchResultNewActivity. Clicking a category
 * opens AccountListPageActivity for it. Account events reload, and a classification-modify event
 * refreshes the rows in place.
 */
package com.welvalor.wwaccount.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.welvalor.wwaccount.utils.ArithUtil;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountListPageActivity;
import com.welvalor.wwaccount.activity.SearchResultNewActivity;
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
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PieChartNewFragment extends BaseFragment implements OnItemChildClickListener {
    private RecyclerView recyclerView;

    private SearchCondition searchCondition;
    private PieChartNewAdp pieChartAdp;
    private ClassificationChartItem classificationChartItemCost;
    private ClassificationChartItem classificationChartItemIncome;
    private List<MultiEntity> entityList = new ArrayList<>();
    private List<ClassificationStatisticInfo> classificationStatisticInfoList;

    /**
     * Holds the type shown after changeType, EXPEND for WHOLE or null, and narrows the search
     * built on a row click.
     */
    private String currentType;

    @Override
    public int onGetChildView() {
        return R.layout.fragment_pie_chart_new;
    }

    @Override
    public void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onBindChildListeners() {

    }

    @Override
    public void onChildViewCreated() {
        // Registration happens before the argument checks, so it happens even when the host is
        // then finished.
        registEventBus();
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        // The condition is stored under getRequestTag() here rather than under the class name.
        searchCondition = (SearchCondition) bundle.getSerializable(getRequestTag());
        if (searchCondition == null) {
            getActivity().finish();
            return;
        }
        entityList = new ArrayList<>();
        currentType = searchCondition.getEntryTypeEnum();
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(getContext(), recyclerView);
        isShowContent(false);
        onReloadData(false);
    }

    /**
     * isRefresh is not read. changeType(currentType) runs last, after content is shown, so a
     * reload keeps the type shown before it. A failed request shows the server's code and message.
     */
    @Override
    public void onReloadData(boolean isRefresh) {
        classificationChartItemCost = null;
        classificationChartItemIncome = null;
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
                showErrorWithMsg(errorCode, errorMsg);
            }

            @Override
            public void onResponseSuccess(String response) {
                classificationStatisticInfoList = new Gson().fromJson(response, new TypeToken<List<ClassificationStatisticInfo>>() {
                }.getType());
                dealData();
                setTotalView();
                isShowContent(true);
                changeType(currentType);
            }
        });
    }

    /**
     * Building both items regardless of mode means setTotalView can read both money values without
     * a null check.
     */
    private void dealData() {
        classificationChartItemCost = getAdpData("EXPEND");
        classificationChartItemIncome = getAdpData("INCOME");
    }

    /**
     * Entries are matched on entryTypeMode, while entryType becomes the remark item's last
     * argument. For example, sums of 40 and 60 give money 100. classificationStatisticInfoList must
     * be non-null.
     */
    private ClassificationChartItem getAdpData(String type) {
        ClassificationChartItem chartItem = new ClassificationChartItem();
        double money = 0;
        for (ClassificationStatisticInfo classificationStatisticInfo : classificationStatisticInfoList) {
            if (type.equals(classificationStatisticInfo.getEntryTypeMode())) {
                money = ArithUtil.add(classificationStatisticInfo.getEntrySum(), money);
            }
        }
        List<ClassificationChartRemarkItem> chartRemarkList = new ArrayList<>();
        for (ClassificationStatisticInfo classificationStatisticInfo : classificationStatisticInfoList) {
            if (type.equals(classificationStatisticInfo.getEntryTypeMode())) {
                ClassificationChartRemarkItem chartRemarkItem = new ClassificationChartRemarkItem(
                        classificationStatisticInfo.getEntryModeName(),
                        classificationStatisticInfo.getEntrySum(), type,
                        classificationStatisticInfo.getEntryType());
                chartRemarkList.add(chartRemarkItem);
            }
        }
        chartItem.setClassificationChartRemarkItemList(chartRemarkList);
        chartItem.setMoney(money);
        chartItem.setType(type);
        return chartItem;
    }

    /**
     * 修改数据
     */
    public void changeType(String type) {
        // The WHOLE check ignores case, so "whole" also shows expense. Any other non-EXPEND string
        // selects the income item, but currentType keeps that string.
        if (type == null || type.equalsIgnoreCase("WHOLE")) {
            currentType = "EXPEND";
        } else {
            currentType = type;
        }
        if ("EXPEND".equals(currentType)) {
            setAdp(classificationChartItemCost);
        } else {
            setAdp(classificationChartItemIncome);
        }
    }

    /**
     * A row list is built only when the item is non-null and the statistics list passes
     * isValidList; otherwise the empty-search view shows. The adapter receives the fragment
     * itself, not the activity.
     */
    private void setAdp(ClassificationChartItem classificationChartItem) {
        entityList = new ArrayList<>();
        if (classificationChartItem != null && SZValidatorUtil.isValidList(classificationStatisticInfoList)) {
            entityList.add(new MultiEntity(classificationChartItem, PieChartNewAdp.TYPE_CHART));
            for (ClassificationStatisticInfo classificationStatisticInfo : classificationStatisticInfoList) {
                if (classificationChartItem.getType().equals(classificationStatisticInfo.getEntryTypeMode())) {
                    entityList.add(new MultiEntity(classificationStatisticInfo, PieChartNewAdp.TYPE_ACCOUNT));
                }
            }
        }
        pieChartAdp = new PieChartNewAdp(this, entityList);
        pieChartAdp.setEmptyView(Util.getEmptyView(getContext(), R.string.txt_empty_search));
        pieChartAdp.setOnItemChildClickListener(this);
        recyclerView.setAdapter(pieChartAdp);
    }

    /**
     * Passes the cost total first, then the income total.
     */
    private void setTotalView() {
        ((SearchResultNewActivity) getActivity()).setTotalView(classificationChartItemCost.getMoney(), classificationChartItemIncome.getMoney());
    }

    /**
     * Failures, such as a position holding the chart item instead of a statistic, are caught and
     * only printed.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            ClassificationStatisticInfo classificationStatisticInfo = (ClassificationStatisticInfo) ((MultiEntity) adapter.getData().get(position)).getData();
            // The copy lets the title, type list and entry type below change without altering this
            // fragment's searchCondition.
            SearchCondition search = SZUtil.copyMode(searchCondition, SearchCondition.class);
            search.setStopTime(search.getStopTime());
            List<ClassificationInfo> classificationList = new ArrayList<>();
            ClassificationInfo classificationInfo = new ClassificationInfo();
            classificationInfo.setEtName(classificationStatisticInfo.getEntryModeName());
            // The id comes from entryType, the same value getAdpData passes as each remark item's
            // last argument.
            classificationInfo.setEtId(classificationStatisticInfo.getEntryType());
            search.setTitle(classificationStatisticInfo.getEntryModeName());
            classificationList.add(classificationInfo);
            search.setTypeList(classificationList);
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
            case CommonEvent.MODIFY_CLASSIFICATION_EVENT:
                // Scans the current rows for ClassificationInfo data and stops at the first one
                // that Util.modifyClassification reports as changed. That row is then redrawn
                // without a reload.
                for (MultiEntity multiEntity : entityList) {
                    if (multiEntity.getData() instanceof ClassificationInfo) {
                        ClassificationInfo model = (ClassificationInfo) multiEntity.getData();
                        ClassificationInfo newModel = (ClassificationInfo) event.getObject();
                        if (Util.modifyClassification(model, newModel)) {
                            pieChartAdp.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Reads searchCondition, which is set only after onChildViewCreated has found it in the
     * arguments.
     */
    public boolean isAllTypeSearch() {
        return searchCondition.isSearchAllType();
    }
}
