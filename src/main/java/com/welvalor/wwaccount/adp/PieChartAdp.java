/*
 * Drives a mixed list with one pie chart row (TYPE_CHART, holding a ChartItem) and breakdown rows
 * (TYPE_ACCOUNT, holding a TypeStatisticInfo). Binding the chart row stores the chart view and its
 * ChartItem in fields. The breakdown rows read that ChartItem for their progress bar maximum, and
 * the selection listener reads it to restore the center text, so the chart row must be bound
 * before any breakdown row. Tapping a slice switches the center text to that slice's name and
 * amount; clearing the selection shows the total again.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.util.SZUtil;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.ChartItem;
import com.welvalor.wwaccount.bean.ChartRemarkItem;
import com.welvalor.wwaccount.bean.MultiEntity;
import com.welvalor.wwaccount.bean.TypeStatisticInfo;
import com.welvalor.wwaccount.utils.ImageLoader;
import com.welvalor.wwaccount.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PieChartAdp<T extends MultiEntity> extends BaseMultiItemQuickAdapter<MultiEntity, BaseViewHolder> implements OnChartValueSelectedListener {
    public final static int TYPE_CHART = 1;
    public final static int TYPE_ACCOUNT = 2;
    /**
     * Holds the PieChart from the most recently bound chart row; it is null until the first chart
     * row binds.
     */
    private PieChart mChart;

    private ChartItem chartItem;
    private ImageLoader imageLoader;
    private Map<String, String> colorMap;

    public PieChartAdp(Context con, List<MultiEntity> data) {
        super(data);

        imageLoader = new ImageLoader(con);
        colorMap = new HashMap<>();
        addItems();
        addChildClickViewIds(R.id.lltChartRemark);
    }

    private void addItems() {
        addItemType(TYPE_CHART, R.layout.adp_chart);
        addItemType(TYPE_ACCOUNT, R.layout.adp_chart_remark);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiEntity item) {
        SZUtil.logError("item:" + item);
        // The view type decides which bean the item's data is cast to; a failed cast or any error
        // while binding is caught and printed, and the row keeps whatever was set before the
        // error.
        int type = helper.getItemViewType();
        switch (type) {
            case TYPE_CHART://饼形图
                try {
                    setChartView(helper, (ChartItem) item.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_ACCOUNT://记录条数
                try {
                    setRemarkChart(helper, (TypeStatisticInfo) item.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //设置饼形图数据
    private void setChartData(ChartItem chartItem) {
        // Colors and entries are filled in the same loop, so colors.get(i) belongs to slice i;
        // each PieEntry carries its ChartRemarkItem as data for onValueSelected.
        ArrayList<PieEntry> values = new ArrayList<PieEntry>();

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (ChartRemarkItem item : chartItem.getChartRemarkItemList()) {
            colors.add(Color.parseColor(Util.getColor(item.getClassificationId())));
            values.add(new PieEntry((float) item.getMoney(), item.getName(), item));
        }

        PieDataSet dataSet = new PieDataSet(values, null);
        dataSet.setSliceSpace(4f);

        dataSet.setColors(colors);
        dataSet.setAutomaticallyDisableSliceSpacing(true);

        PieData data = new PieData(dataSet);
        // With setUsePercentValues(true) on the chart, the PercentFormatter labels each slice with
        // its share of the total instead of the raw amount.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        mChart.invalidate();
    }

    private void setChartView(BaseViewHolder helper, ChartItem chartItem) {
        SZUtil.logError("chartItem:" + chartItem);
        mChart = helper.getView(R.id.chart);
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        this.chartItem = chartItem;
        // The center text shows the total income when the type is "INCOME" and the total expense
        // for any other type, followed by the formatted amount.
        mChart.setCenterText(("INCOME".equals(chartItem.getType()) ? "总收入" : "总支出") + "\n" + Util.toMoneyString(chartItem.getMoney()));
        mChart.setCenterTextColor(MyApp.getInstance().getResources().getColor("INCOME".equals(chartItem.getType()) ? R.color.colorPrimary : R.color.txtColorDark));
        mChart.setDrawCenterText(true);
        mChart.setOnChartValueSelectedListener(this);
        setChartData(chartItem);

        mChart.animateY(1400, Easing.EaseInOutQuad);

        mChart.getLegend().setEnabled(false);

        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(12f);
    }

    //某个分类的信息，占总 的百分比
    private void setRemarkChart(BaseViewHolder helper, TypeStatisticInfo info) {
        SZUtil.logError("chartRemarkItem:" + info);
        NumberProgressBar numberProgressBar = helper.getView(R.id.progressBar);
        // Both values are truncated to int: a total of 1234.56 and an entry sum of 300.9 give a
        // max of 1234 and a progress of 300. chartItem must already have been set by a bound chart
        // row.
        numberProgressBar.setMax((int) chartItem.getMoney());
        numberProgressBar.setProgress((int) info.getEntrySum());
        numberProgressBar.setUnreachedBarHeight(SZUtil.dip2px(4));
        numberProgressBar.setReachedBarHeight(SZUtil.dip2px(4));
        numberProgressBar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
        imageLoader.load(helper.getView(R.id.imgIcon), info.getEntryTypeImageUrl());
        numberProgressBar.setReachedBarColor(Color.parseColor(Util.getColor(info.getEntryTypeId())));
        helper.setText(R.id.txtName, info.getEntryModeName());
        numberProgressBar.setUnreachedBarColor(MyApp.getInstance().getResources().getColor(R.color.colorPressed));
        // Reads as the formatted sum in yuan followed by the entry count in parentheses.
        helper.setText(R.id.txtMoney, Util.toMoneyString(info.getEntrySum()) + "元（" + info.getEntryCount() + "笔）");
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The entry's data is the ChartRemarkItem attached in setChartData, so the cast holds for
        // slices built there.
        ChartRemarkItem chartRemarkItem = (ChartRemarkItem) e.getData();
        if (mChart != null) {
            mChart.setCenterText(chartRemarkItem.getName() + "\n" + Util.toMoneyString(chartRemarkItem.getMoney()));
        }
    }

    @Override
    public void onNothingSelected() {
        // Rebuilds the same total text that setChartView first set, using the stored chartItem.
        if (mChart != null) {
            mChart.setCenterText(("INCOME".equals(chartItem.getType()) ? "总收入" : "总支出") + "\n" + Util.toMoneyString(chartItem.getMoney()));
        }
    }

}
