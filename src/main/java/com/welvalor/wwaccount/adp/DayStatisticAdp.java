/*
 * Binds one StatisticDataInfo per row of the adp_day_statistic layout, showing its date and its
 * expense, income and balance amounts, each formatted through Util.toMoneyString; every row always
 * shows all three amounts.
 */
package com.welvalor.wwaccount.adp;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.adp.SZBaseAdp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.StatisticDataInfo;
import com.welvalor.wwaccount.utils.Util;

import java.util.List;

public class DayStatisticAdp extends SZBaseAdp<StatisticDataInfo> {

    public DayStatisticAdp(@Nullable List<StatisticDataInfo> data) {
        super(R.layout.adp_day_statistic, data);
    }

    @Override
    public void convertView(BaseViewHolder helper, StatisticDataInfo item) {
        // The date string is shown exactly as the bean supplies it, with no formatting here.
        helper.setText(R.id.txtDate, item.getDate());
        helper.setText(R.id.txtCost, Util.toMoneyString(item.getExpend()));
        helper.setText(R.id.txtIncome, Util.toMoneyString(item.getIncome()));
        helper.setText(R.id.txtBalance, Util.toMoneyString(item.getBalance()));
    }
}
