/*
 * Fills the day-statistic row layout with period totals whose visible columns follow the shared
 * SearchCondition: all three amounts when every type is searched, otherwise only expense or only
 * income. In month mode it also shows a note when the searched range begins or ends partway
 * through the row's month.
 */
package com.welvalor.wwaccount.adp;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.adp.SZBaseAdp;
import com.cn.quanerel.util.SZDateUtil;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.StatisticDataInfo;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.utils.Util;

import java.util.Date;
import java.util.List;

public class LineChartStatisticAdp extends SZBaseAdp<StatisticDataInfo> {
    private SearchCondition searchCondition;

    public LineChartStatisticAdp(@Nullable List<StatisticDataInfo> data, SearchCondition searchCondition) {
        super(R.layout.adp_day_statistic, data);
        this.searchCondition = searchCondition;
    }

    @Override
    public void convertView(BaseViewHolder helper, StatisticDataInfo item) {
        helper.setText(R.id.txtDate, item.getDate());
        if (searchCondition.isSearchAllType()) {//查询的是全部，则显示类型的收入、支出、结余影响
            helper.setText(R.id.txtCost, Util.toMoneyString(item.getExpend()));
            helper.setText(R.id.txtIncome, Util.toMoneyString(item.getIncome()));
            helper.setText(R.id.txtBalance, Util.toMoneyString(item.getBalance()));
            helper.setGone(R.id.txtCost, false)
                    .setGone(R.id.txtIncome, false)
                    .setGone(R.id.txtBalance, false);
        } else {//查询的是某个类型，则只显示显示类型的收入、支出
            // When a single type is searched, entry type "EXPEND" keeps only the expense column
            // and "INCOME" keeps only the income column; any other value leaves text and
            // visibility as they were.
            if ("EXPEND".equals(searchCondition.getEntryTypeEnum())) {
                helper.setText(R.id.txtCost, Util.toMoneyString(item.getExpend()));
                helper.setGone(R.id.txtCost, false)
                        .setGone(R.id.txtIncome, true)
                        .setGone(R.id.txtBalance, true);
            } else if ("INCOME".equals(searchCondition.getEntryTypeEnum())) {
                helper.setText(R.id.txtIncome, Util.toMoneyString(item.getIncome()));
                helper.setGone(R.id.txtCost, true)
                        .setGone(R.id.txtIncome, false)
                        .setGone(R.id.txtBalance, true);
            }
        }

        //月统计形式，需要显示本月查询日期范围（日期起和日期止）
        if (searchCondition != null && searchCondition.isSearchMonthMode()) {
            // show starts false, so a row whose month is fully covered hides the note; setting the
            // visibility on every bind also clears a note left on a recycled row.
            boolean show = false;
            Date startTime = SZDateUtil.getSimpleYearMonthDateTime(searchCondition.getStartTime());
            Date endTime = SZDateUtil.getSimpleYearMonthDateTime(searchCondition.getStopTime());
            // Example: a range starting on the 10th gives that month's row a "starts on" note,
            // while a range starting on the 1st gives none, because the month's first day then
            // matches startTime.
            if (SZDateUtil.isSameMonth(item.getMonthDate(), startTime)) {//月份是同一个
                //不是1号
                if (!SZDateUtil.isSameDay(SZDateUtil.getMonthDayBegin(item.getMonthDate()), startTime)) {
                    show = true;
                    helper.setText(R.id.txtDateDesc, "本月查询日期开始于" + searchCondition.getStartTimeShow() + "（含当天）");
                }
            }

            // This check runs after the start check, so when the range both starts and ends inside
            // one month, the end note overwrites the start note.
            if (SZDateUtil.isSameMonth(item.getMonthDate(), endTime)) {
                if (!SZDateUtil.isSameDay(SZDateUtil.getMonthDayEnd(item.getMonthDate()), endTime)) {
                    show = true;
                    helper.setText(R.id.txtDateDesc, "本月查询日期结束于" + searchCondition.getStopTimeShow() + "（含当天）");
                }
            }
            helper.setGone(R.id.txtDateDesc, !show);
        }
    }
}
