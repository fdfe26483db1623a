/*
 * Shows a search's results as two switchable charts, a category pie chart and a line chart, both
 * built from the SearchCondition in the launching intent. The radio group drives switchFragment,
 * which creates each fragment on first use and afterwards only hides and shows it, so neither is
 * rebuilt when the user switches back. A missing condition closes the screen. setTotalView fills
 * the header with the range, the book name and the cost, income and balance.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cn.quanerel.SZBaseFragment;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.fragment.LineChartFragment;
import com.welvalor.wwaccount.fragment.PieChartNewFragment;
import com.welvalor.wwaccount.utils.ArithUtil;
import com.welvalor.wwaccount.utils.Util;

public class SearchResultNewActivity extends BaseActivity {
    private TextView txtAccountBook;
    private TextView txtIncome;
    private TextView txtCost;
    private TextView txtBalance;
    private TextView txtDate;
    private RadioGroup radioGroup;

    private PieChartNewFragment pieChartFragment;
    private LineChartFragment lineChartFragment;
    private SearchCondition searchCondition;

    /**
     * The fragment now shown, or null before the first switch; switchFragment hides it when the
     * other is chosen.
     */
    private BaseFragment currentFragment;

    /**
     * Choosing the fragment already shown returns before any commit, so the transaction just begun
     * is left unused. Each fragment is added to frameLayout only once, guarded by isAdded, and is
     * later hidden rather than removed, so switching back to the pie chart only hides the line
     * chart and shows the existing pie chart.
     */
    private void switchFragment(int checkedId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.radioBtnClassification:// 按分类统计
                if (pieChartFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(PieChartNewFragment.class.getSimpleName(), searchCondition);
                    pieChartFragment = SZBaseFragment.getInstance(PieChartNewFragment.class, bundle);
                }
                if (currentFragment == pieChartFragment) {
                    return;
                }
                if (!pieChartFragment.isAdded()) {
                    ft.add(R.id.frameLayout, pieChartFragment);
                }
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
                currentFragment = pieChartFragment;
                break;
            case R.id.radioBtnTurnOver:// 按时间统计
                if (lineChartFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(LineChartFragment.class.getSimpleName(), searchCondition);
                    lineChartFragment = SZBaseFragment.getInstance(LineChartFragment.class, bundle);
                }
                if (currentFragment == lineChartFragment) {
                    return;
                }
                if (!lineChartFragment.isAdded()) {
                    ft.add(R.id.frameLayout, lineChartFragment);
                }
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
                currentFragment = lineChartFragment;
                break;
        }
        ft.show(currentFragment);
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void onBindChildListeners() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group, which is the same id this callback
                // receives.
                switchFragment(group.getCheckedRadioButtonId());
            }
        });
    }

    @Override
    public void onBindChildViews() {
        txtIncome = findViewById(R.id.txtIncome);
        txtCost = findViewById(R.id.txtCost);
        txtBalance = findViewById(R.id.txtBalance);
        radioGroup = findViewById(R.id.radioGroup);
        txtAccountBook = findViewById(R.id.txtAccountBook);
        txtDate = findViewById(R.id.txtDate);
    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt(R.string.txt_search_result);

        searchCondition = (SearchCondition) getSerializableExtra();
        if (searchCondition == null) {
            finish();
            return;
        }
        // With the listener bound, this check is what first shows the pie chart; nothing is shown
        // in frameLayout until a button is checked.
        radioGroup.check(R.id.radioBtnClassification);
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }

    /**
     * Balance is income minus cost through ArithUtil.sub, so income 100.5 and cost 30.2 give 70.3
     * before Util.toMoneyString formats it. The book row is hidden when the condition has no book
     * or its name fails isValidString. searchCondition is used without a null check, so it must be
     * set first.
     */
    public void setTotalView(double cost, double income) {
        txtDate.setText(searchCondition.getStartTimeShow() + " / " + searchCondition.getStopTimeShow());
        String bookName = null;
        if (searchCondition.getAccountBookInfo() != null) {
            bookName = searchCondition.getAccountBookInfo().getBookName();
        }
        if (SZValidatorUtil.isValidString(bookName)) {
            txtAccountBook.setText(bookName);
            txtAccountBook.setVisibility(View.VISIBLE);
        } else {
            txtAccountBook.setVisibility(View.GONE);
        }

        String costString = Util.toMoneyString(cost);
        String incomeString = Util.toMoneyString(income);
        String balanceString = Util.toMoneyString(ArithUtil.sub(income, cost));
        txtCost.setText(costString);
        txtIncome.setText(incomeString);
        txtBalance.setText(balanceString);
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_search_result_new;
    }
}
