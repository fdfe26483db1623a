/*
 * Binds a RecyclerView list with two row kinds: one pie chart row built from a
 * ClassificationChartItem, and category rows built from ClassificationStatisticInfo, picked in
 * convert by view type. setChartView stores the bound chart and its item in mChart and
 * classificationChartItem, and setRemarkChart, onNothingSelected and changeType all read those
 * fields later, so the chart row must be bound before any category row. The adapter is also the
 * chart's selection listener: tapping a slice, or binding a chart whose total is zero, asks the
 * hosting fragment to switch between INCOME and EXPEND.
 */
package com.welvalor.wwaccount.adp;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.util.SZImageLoader;
import com.cn.quanerel.util.SZUtil;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.ClassificationChartItem;
import com.welvalor.wwaccount.bean.ClassificationChartRemarkItem;
import com.welvalor.wwaccount.bean.ClassificationStatisticInfo;
import com.welvalor.wwaccount.bean.MultiEntity;
import com.welvalor.wwaccount.fragment.MonthPieChartFragment;
import com.welvalor.wwaccount.fragment.PieChartNewFragment;
import com.welvalor.wwaccount.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计图表
 */
public class PieChartNewAdp extends BaseMultiItemQuickAdapter implements OnChartValueSelectedListener {
    public static final int TYPE_CHART = 1;
    public static final int TYPE_ACCOUNT = 2;
    private SZImageLoader imageLoader;
    private BaseFragment context;

    private void addItems() {
        addItemType(TYPE_CHART, R.layout.adp_pie_chart);
        addItemType(TYPE_ACCOUNT, R.layout.adp_chart_remark_new);
    }

    /**
     * Layouts are registered before any binding, and the child click id lets the owning screen
     * receive taps on the lltChartRemark view through the base adapter's child-click callback.
     */
    public PieChartNewAdp(BaseFragment context, List<MultiEntity> data) {
        super(data);
        addItems();
        this.context = context;
        imageLoader = new SZImageLoader(context);
        addChildClickViewIds(R.id.lltChartRemark);
    }


    /**
     * The bar's maximum is the chart total kept from setChartView and its progress is this
     * category's sum, both cut to int: with a total of 350.75 and a sum of 120.5 the bar fills 120
     * of 350. If no chart row has been bound yet, classificationChartItem is null and this throws.
     */
    private void setRemarkChart(BaseViewHolder holder, ClassificationStatisticInfo info) {
        NumberProgressBar numberProgressBar = holder.getView(R.id.progressBar);
        numberProgressBar.setMax((int) classificationChartItem.getMoney());
        numberProgressBar.setProgress((int) info.getEntrySum());
        int progressHeight = SZUtil.dip2px(4);
        numberProgressBar.setUnreachedBarHeight(progressHeight);
        numberProgressBar.setReachedBarHeight(progressHeight);
        numberProgressBar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
        if ("EXPEND".equals(info.getEntryTypeMode())) {
            numberProgressBar.setProgressTextColor(this.context.getResources().getColor(R.color.txtColorDark));
        } else {
            numberProgressBar.setProgressTextColor(this.context.getResources().getColor(R.color.colorPrimary));
        }
        // Util.getColor supplies a colour string; Color.parseColor throws IllegalArgumentException
        // if the string is not a format Android accepts.
        numberProgressBar.setReachedBarColor(Color.parseColor(Util.getColor(info.getEntryType())));
        holder.setText(R.id.txtName, info.getEntryModeName());
        imageLoader.load(holder.getView(R.id.imgType), info.getEntryTypeImageUrl());
        numberProgressBar.setUnreachedBarColor(MyApp.getInstance().getResources().getColor(R.color.dividerLightGray));
        // Shows the formatted sum, then 元 and the entry count in full-width brackets, so a count
        // of 3 ends the text with （3笔）.
        holder.setText(R.id.txtMoney, Util.toMoneyString(info.getEntrySum()) + "元（" + info.getEntryCount() + "笔）");
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        convert(holder, (MultiEntity) item);
    }

    public void convert(BaseViewHolder holder, MultiEntity item) {
        // A view type other than these two leaves the row unbound, and each data cast must match
        // its view type or it throws ClassCastException.
        switch (holder.getItemViewType()) {
            case TYPE_CHART:
                setChartView(holder, (ClassificationChartItem) item.getData());
                break;
            case TYPE_ACCOUNT:
                setRemarkChart(holder, (ClassificationStatisticInfo) item.getData());
                break;
        }
    }

    private PieChart mChart;
    private ClassificationChartItem classificationChartItem;

    private void setChartView(BaseViewHolder holder, ClassificationChartItem classificationChartItem) {
        mChart = holder.getView(R.id.chart);
        // Slices are sized by their share of the total, and the PercentFormatter set in
        // setChartData prints those shares as percentages.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        this.classificationChartItem = classificationChartItem;
        mChart.setMinOffset(30);
        // Reuses the deselect path to draw the first centre text; it needs mChart and
        // classificationChartItem assigned above, and with a zero total it may at once ask the
        // fragment to switch type.
        onNothingSelected();
        mChart.setCenterTextColor(MyApp.getInstance().getResources()
                .getColor("INCOME".equals(classificationChartItem.getType()) ? R.color.colorPrimary : R.color.colorGreen));
        mChart.setNoDataText("暂无数据");
        mChart.setDrawCenterText(true);
        mChart.setDrawRoundedSlices(true);
        mChart.setHoleRadius(75);
        mChart.setOnChartValueSelectedListener(this);
        setChartData(classificationChartItem);
        mChart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = mChart.getLegend();
        l.setEnabled(false);
        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(12f);
    }

    /**
     * Decides whether the centre text offers the switch hint: inside PieChartNewFragment only when
     * it searches all types, in any other host always.
     */
    private boolean isCanChangeType() {
        if (context instanceof PieChartNewFragment) {
            PieChartNewFragment searchFragment = (PieChartNewFragment) context;
            return searchFragment.isAllTypeSearch();
        } else {
            return true;
        }
    }

    /**
     * Adds one slice per remark item and its colour in the same loop, so colour i belongs to entry
     * i; each entry carries its remark item as data.
     */
    private void setChartData(ClassificationChartItem item) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (ClassificationChartRemarkItem it : item.getClassificationChartRemarkItemList()) {
            colors.add(Color.parseColor(Util.getColor(it.getMode())));
            entries.add(new PieEntry((float) it.getMoney(), it.getName(), it));
        }
        PieDataSet dataSet = new PieDataSet(entries, null);
        dataSet.setColors(colors);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.6f);
        dataSet.setAutomaticallyDisableSliceSpacing(true);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(mChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        mChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        changeType();
    }

    /**
     * INCOME flips to EXPEND and any other value to INCOME. A MonthPieChartFragment host always
     * switches, a PieChartNewFragment host only when searching all types, and any other host
     * ignores the call.
     */
    private void changeType() {
        if (context instanceof MonthPieChartFragment) {
            MonthPieChartFragment monthPieChartFragment = (MonthPieChartFragment) context;
            String type;
            if ("INCOME".equals(classificationChartItem.getType())) {
                type = "EXPEND";
            } else {
                type = "INCOME";
            }
            monthPieChartFragment.changeType(type);
        } else if (context instanceof PieChartNewFragment) {
            PieChartNewFragment searchFragment = (PieChartNewFragment) context;
            if (searchFragment.isAllTypeSearch()) {
                String type;
                if ("INCOME".equals(classificationChartItem.getType())) {
                    type = "EXPEND";
                } else {
                    type = "INCOME";
                }
                searchFragment.changeType(type);
            }
        }
    }

    @Override
    public void onNothingSelected() {
        // mChart stays null until the first chart row is bound, so a deselect event before then
        // does nothing.
        if (mChart != null) {
            String title = "INCOME".equals(classificationChartItem.getType()) ? "总收入" : "总支出";
            mChart.setCenterText(generateCenterSpannableText(title, Util.toMoneyString(classificationChartItem.getMoney())));
            // A total of exactly zero leaves no slices to show, so the view moves straight to the
            // other type.
            if (classificationChartItem.getMoney() == 0) {
                changeType();
            }
        }
    }

    /**
     * Builds title, newline, money, then a blank line, 点击查看 and the other type when switching is
     * allowed. For title 总收入 (3 chars) and money 100.00 (6 chars), moneyEnd is 3 + 6 + 1 = 10:
     * chars 0 to 3 get the 1.2x title style, 3 to 10 the newline plus the bold 1.8x money, and 10
     * to the end the 0.9x coloured hint, an empty range when no hint is added.
     */
    private SpannableString generateCenterSpannableText(String title, String money) {
        boolean isIncome = "总收入".equals(title);
        String type = isIncome ? "支出" : "收入";
        int color = context.getResources().getColor(isIncome ? R.color.colorGreen : R.color.colorPrimary);
        SpannableString s = new SpannableString(title + "\n" + money + (isCanChangeType() ? "\n\n点击查看" + type : ""));
        s.setSpan(new RelativeSizeSpan(1.2f), 0, title.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, title.length(), 0);
        int moneyEnd = title.length() + money.length() + 1;
        s.setSpan(new RelativeSizeSpan(1.8f), title.length(), moneyEnd, 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), title.length(), moneyEnd, 0);
        s.setSpan(new RelativeSizeSpan(.9f), moneyEnd, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), moneyEnd, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(color), moneyEnd, s.length(), 0);
        return s;
    }
}
