/*
 * Shows one search's results. It reads a SearchCondition from the launching intent and hosts a
 * PieChartFragment built from that condition. It exposes setView for filling the summary header
 * above the chart. A missing condition closes the screen before any fragment is made, and the
 * title's right-hand text passes the same condition to ExportAccountActivity.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cn.quanerel.SZBaseFragment;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.fragment.PieChartFragment;
import com.welvalor.wwaccount.utils.TextViewWriterUtil;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView txtAccountBook;
    private TextView txtIncome;
    private TextView txtCost;
    private TextView txtBalance;
    private TextView txtDate;
    private View rltTopInfo;

    private PieChartFragment pieChartFragment;
    private SearchCondition searchCondition;

    @Override
    public void onBindChildListeners() {
        getTxtTitleRight().setOnClickListener(this);
    }

    @Override
    public void onBindChildViews() {
        rltTopInfo = findViewById(R.id.rltTopInfo);
        txtAccountBook = findViewById(R.id.txtAccountBook);
        txtIncome = findViewById(R.id.txtIncome);
        txtCost = findViewById(R.id.txtCost);
        txtBalance = findViewById(R.id.txtBalance);
        txtDate = findViewById(R.id.txtDate);
    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt(R.string.txt_search_result);
        setTxtTitleRight(R.string.export_account);

        searchCondition = (SearchCondition) getSerializableExtra();
        if (searchCondition == null) {
            finish();
            return;
        }
        // The fragment finds the condition under PieChartFragment's simple class name.
        // commitNowAllowingStateLoss runs the add at once, so the fragment is attached when this
        // method returns, and it does not throw if the state was already saved.
        Bundle bundle = new Bundle();
        bundle.putSerializable(PieChartFragment.class.getSimpleName(), searchCondition);
        pieChartFragment = SZBaseFragment.getInstance(PieChartFragment.class, bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.frameLayout, pieChartFragment);
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTitleRight:
                // Passes the same condition on, so the export covers the same filters as the
                // results shown here.
                startActivity(searchCondition, ExportAccountActivity.class);
                break;
        }
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }

    /**
     * A null book name or money value hides its row instead of showing an empty label. startDate
     * must be non-null, because equals is called on it; equal dates are shown once, and different
     * ones as "start / end". The header block stays hidden until this method makes it visible.
     */
    public void setView(String accountBookName, String income, String cost, String balance, String startDate, String endDate) {
        if (accountBookName == null) {
            txtAccountBook.setVisibility(View.GONE);
        } else {
            txtAccountBook.setVisibility(View.VISIBLE);
            txtAccountBook.setText(accountBookName);
        }

        if (income == null) {
            txtIncome.setVisibility(View.GONE);
        } else {
            txtIncome.setVisibility(View.VISIBLE);
            TextViewWriterUtil.writeValue(txtIncome, getString(R.string.txt_income_with_colon) + income);
        }

        if (cost == null) {
            txtCost.setVisibility(View.GONE);
        } else {
            txtCost.setVisibility(View.VISIBLE);
            TextViewWriterUtil.writeValue(txtCost, getString(R.string.txt_cost_with_colon) + cost);
        }

        if (balance == null) {
            txtBalance.setVisibility(View.GONE);
        } else {
            txtBalance.setVisibility(View.VISIBLE);
            TextViewWriterUtil.writeValue(txtBalance, getString(R.string.txt_balance_with_colon) + balance);
        }

        if (startDate.equals(endDate)) {
            txtDate.setText(startDate);
        } else {
            txtDate.setText(startDate + " / " + endDate);
        }

        rltTopInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_search_result;
    }
}
