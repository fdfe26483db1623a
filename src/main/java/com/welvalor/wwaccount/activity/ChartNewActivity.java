/*
 * Monthly statistics screen that shows income, expense and balance totals for a selected month and
 * switches between a pie-chart fragment and a line-chart fragment in one container. The selected
 * month lives in dateSelect and is changed by the previous/next arrows or by a year-month picker.
 * getDateSelect exposes that month and setTotalView writes the totals; both are public for callers
 * outside this class. switchFragment adds, hides and shows fragments so that one is visible at a
 * time. onReloadData drops the hidden fragment so only the visible one reloads.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cn.quanerel.util.SZDateUtil;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.fragment.MonthLineChartFragment;
import com.welvalor.wwaccount.fragment.MonthPieChartFragment;
import com.welvalor.wwaccount.utils.ArithUtil;
import com.welvalor.wwaccount.utils.Util;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 月统计（NEW）
 */
public class ChartNewActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rltTitleSub;
    private RelativeLayout rltClassification;
    private View indicatorViewClassification;
    private RelativeLayout rltTurnover;
    private View indicatorViewTurnover;
    private TextView txtSearchMore;
    private View imgPre;
    private View imgNext;
    private TextView txtDate;
    private TextView txtIncome;
    private TextView txtCost;
    private TextView txtBalance;
    private FrameLayout frameLayout;

    /**
     * Each chart fragment is created lazily and set back to null when discarded; currentFragment
     * points at whichever one is visible.
     */
    private MonthPieChartFragment monthPieChartFragment;
    private MonthLineChartFragment monthLineChartFragment;
    private BaseFragment currentFragment;

    // 当前选中的时间日期
    private Date dateSelect;

    private String currentType = "classification_type"; // "classification_type" 分类占比图  "turnover_type" 收支情况图

    /**
     * Built on the first showDatePicker call and reused afterwards; its selection handler updates
     * dateSelect.
     */
    private TimePickerView pvTime;

    @Override
    public int onGetChildView() {
        return R.layout.activity_chart_new;
    }

    @Override
    public void onBindChildViews() {
        rltTitleSub = findViewById(R.id.rltTitleSub);
        rltClassification = findViewById(R.id.rltClassification);
        indicatorViewClassification = findViewById(R.id.indicatorViewClassification);
        rltTurnover = findViewById(R.id.rltTurnover);
        indicatorViewTurnover = findViewById(R.id.indicatorViewTurnover);
        txtSearchMore = findViewById(R.id.txtSearchMore);
        imgPre = findViewById(R.id.imgPre);
        imgNext = findViewById(R.id.imgNext);
        txtDate = findViewById(R.id.txtDate);
        txtIncome = findViewById(R.id.txtIncome);
        txtCost = findViewById(R.id.txtCost);
        txtBalance = findViewById(R.id.txtBalance);
    }

    @Override
    public void onBindChildListeners() {
        txtDate.setOnClickListener(this);
        imgPre.setOnClickListener(this);
        imgNext.setOnClickListener(this);
        rltClassification.setOnClickListener(this);
        rltTurnover.setOnClickListener(this);
    }

    @Override
    public void onChildViewCreated() {
        // Starts on the current month with the classification tab selected. switchFragment then
        // creates and loads the pie fragment, because none exists yet.
        dateSelect = new Date();
        txtDate.setText(SZDateUtil.getShowYearMonth(dateSelect));
        setWhiteStatusBarDarkText();
        isShowTitleCutLine(false);
        indicatorViewTurnover.setVisibility(View.GONE);
        indicatorViewClassification.setVisibility(View.VISIBLE);
        switchFragment(R.id.rltClassification);
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBackSub:
                finish();
                break;
            case R.id.txtDate:
                showDatePicker();
                break;
            case R.id.imgPre:
                // Moves the selected date one month back and updates the label before reloading,
                // so the label matches the month the fragments load; the next-month branch works
                // the same way.
                dateSelect = SZDateUtil.getPreMonth(dateSelect);
                txtDate.setText(SZDateUtil.getShowYearMonth(dateSelect));
                onReloadData(false);
                break;
            case R.id.imgNext:
                dateSelect = SZDateUtil.getNextMonth(dateSelect);
                txtDate.setText(SZDateUtil.getShowYearMonth(dateSelect));
                onReloadData(false);
                break;
            case R.id.rltClassification:
                // Clicks on the tab already showing are ignored; otherwise the indicators flip and
                // the fragments are swapped.
                if (!"classification_type".equals(currentType)) {
                    currentType = "classification_type";
                    indicatorViewTurnover.setVisibility(View.GONE);
                    indicatorViewClassification.setVisibility(View.VISIBLE);
                    switchFragment(R.id.rltClassification);
                }
                break;
            case R.id.rltTurnover:
                if (!"turnover_type".equals(currentType)) {
                    currentType = "turnover_type";
                    indicatorViewTurnover.setVisibility(View.VISIBLE);
                    indicatorViewClassification.setVisibility(View.GONE);
                    switchFragment(R.id.rltTurnover);
                }
                break;
            case R.id.txtSearchMore:
                startActivity(SearchConditionActivity.class);
                break;
        }
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        // Removes whichever chart fragment is hidden and nulls its field, so only the visible one
        // reloads for the new month. Example: the pie is visible and the line chart was created
        // earlier, so the line chart is removed and set to null, and only the pie loads. Switching
        // back later recreates the line chart and loads it in switchFragment.
        if (currentFragment != null) {
            if (currentFragment instanceof MonthPieChartFragment) {
                if (monthLineChartFragment != null) removeFragment(monthLineChartFragment);
                monthLineChartFragment = null;
            } else if (currentFragment instanceof MonthLineChartFragment) {
                if (monthPieChartFragment != null) removeFragment(monthPieChartFragment);
                monthPieChartFragment = null;
            }
        }
        if (monthPieChartFragment != null) {
            // Totals are zeroed before each load so the previous month's figures are cleared;
            // setTotalView(0, 0) also shows a balance of 0.
            setTotalView(0, 0);
            monthPieChartFragment.load();
        }
        if (monthLineChartFragment != null) {
            setTotalView(0, 0);
            monthLineChartFragment.load();
        }
    }

    private void removeFragment(Fragment fragment) {
        // Commits immediately, so the fragment is removed before its field is nulled and before
        // any load runs.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    /**
     * Creates the fragment for the given tab id if it is missing, adds it once, and hides the
     * previous fragment and shows the new one in a single synchronous commit. isLoad records
     * whether the fragment was just created, so only a new fragment is loaded here; an existing
     * one is shown without reloading.
     */
    private void switchFragment(int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        boolean isLoad = false;

        switch (id) {
            case R.id.rltClassification:
                if (monthPieChartFragment == null) {
                    monthPieChartFragment = new MonthPieChartFragment();
                    isLoad = true;
                }
                // The isAdded check keeps the same instance from being added twice when it
                // survived an earlier switch.
                if (!monthPieChartFragment.isAdded()) {
                    transaction.add(R.id.frameLayout, monthPieChartFragment);
                }
                // On the first call currentFragment is null, so nothing is hidden.
                if (currentFragment != null) transaction.hide(currentFragment);
                currentFragment = monthPieChartFragment;
                break;
            case R.id.rltTurnover:
                if (monthLineChartFragment == null) {
                    monthLineChartFragment = new MonthLineChartFragment();
                    isLoad = true;
                }
                if (!monthLineChartFragment.isAdded()) {
                    transaction.add(R.id.frameLayout, monthLineChartFragment);
                }
                if (currentFragment != null) transaction.hide(currentFragment);
                currentFragment = monthLineChartFragment;
                break;
        }

        transaction.show(currentFragment);
        transaction.commitNowAllowingStateLoss();

        // Loading happens after commitNow, so the new fragment is already in the container when
        // load starts.
        if (isLoad) {
            if (currentFragment instanceof MonthPieChartFragment) {
                ((MonthPieChartFragment) currentFragment).load();
            } else if (currentFragment instanceof MonthLineChartFragment) {
                ((MonthLineChartFragment) currentFragment).load();
            }
        }
    }

    /**
     * Formats cost, income and their balance, computed as income minus cost through ArithUtil.sub.
     * For example, cost 30.5 and income 100 give a balance of 69.5 before formatting.
     */
    public void setTotalView(double costAmount, double incomeAmount) {
        String showCostAmount = Util.toMoneyString(costAmount);
        String showIncomeAmount = Util.toMoneyString(incomeAmount);
        String showBalanceAmount = Util.toMoneyString(ArithUtil.sub(incomeAmount, costAmount));

        txtCost.setText(showCostAmount);
        txtIncome.setText(showIncomeAmount);
        txtBalance.setText(showBalanceAmount);
    }

    /**
     * Returns the month currently selected, as set by the arrows, the picker or
     * onChildViewCreated.
     */
    public Date getDateSelect() {
        return dateSelect;
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Preselects the picker on the chosen month, falling back to the current time if
        // dateSelect is still null.
        if (dateSelect != null) calendar.setTime(dateSelect);

        if (pvTime == null) {
            // setType enables only the year and month columns. The listener updates the label,
            // stores the picked date and reloads, the same sequence the arrow buttons use.
            pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    txtDate.setText(SZDateUtil.getShowYearMonth(date));
                    dateSelect = date;
                    onReloadData(false);
                }
            }).setType(new boolean[]{true, true, false, false, false, false})
                    .setSubmitColor(getResources().getColor(android.R.color.white))
                    .setCancelColor(getResources().getColor(R.color.txtColorDark))
                    .setTextColorCenter(getResources().getColor(R.color.txtColorDark))
                    .setDividerColor(getResources().getColor(R.color.maskLightColor))
                    .build();
        }

        // setDate runs on every show, not just on creation, so a reused picker still opens on the
        // latest dateSelect.
        pvTime.setDate(calendar);
        pvTime.show(txtDate, true);
    }

}
