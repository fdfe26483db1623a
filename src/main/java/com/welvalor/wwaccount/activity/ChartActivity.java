/*
 * Hosts a single MonthChartFragment and switches it between expense and income, moving an
 * indicator under the chosen tab. Clicks are routed through onClick by view id. The fragment is
 * added synchronously in onChildViewCreated, so it exists before any tab switch calls changeType.
 * The search-more entry is limited to gold members; everyone else sees a purchase prompt.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.fragment.MonthChartFragment;

/**
 * 月份统计页面
 */
public class ChartActivity extends BaseActivity implements View.OnClickListener {

    private View indicatorViewIncome;
    private View indicatorViewCost;

    private MonthChartFragment monthChartFragment;

    /**
     * Starts as EXPEND to match initTypeTitle, which shows the cost indicator first.
     */
    private String currentType = "EXPEND";

    @Override
    public int onGetChildView() {
        return R.layout.activity_chart;
    }

    @Override
    public void onBindChildViews() {
        indicatorViewCost = findViewById(R.id.indicatorViewCost);
        indicatorViewIncome = findViewById(R.id.indicatorViewIncome);
    }

    @Override
    public void onBindChildListeners() {

    }

    @Override
    public void onChildViewCreated() {
        initTypeTitle();
        monthChartFragment = new MonthChartFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameLayout,monthChartFragment);
        // commitNowAllowingStateLoss runs the add immediately, so monthChartFragment is attached
        // before onClick can reach it.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtnCancel:
                finish();
                break;
            case R.id.rltCostType:
                // Does nothing when the tab is already selected, so the fragment is told to change
                // type only on a real switch.
                if (currentType != "EXPEND") {
                    indicatorViewIncome.setVisibility(View.GONE);
                    indicatorViewCost.setVisibility(View.VISIBLE);
                    currentType = "EXPEND";
                    monthChartFragment.changeType(currentType);
                }
                break;
            case R.id.rltIncomeType:
                if (currentType != "INCOME") {
                    indicatorViewCost.setVisibility(View.GONE);
                    indicatorViewIncome.setVisibility(View.VISIBLE);
                    currentType = "INCOME";
                    monthChartFragment.changeType(currentType);
                }
                break;
            case R.id.txtSearchMore:
                // Only gold members reach SearchConditionActivity; others get the buy-VIP alert
                // instead.
                if (isGoldVip()) {
                    startActivity(SearchConditionActivity.class);
                } else {
                    showBuyVipAlert();
                }
                break;
        }
    }

    private void initTypeTitle() {
        indicatorViewIncome.setVisibility(View.GONE);
        indicatorViewCost.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }


}
