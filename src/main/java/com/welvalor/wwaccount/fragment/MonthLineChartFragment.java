/*
 * Draws the selected month as two lines, daily expense and daily income, inside a header above a
 * per-day list. The month is read from the hosting ChartNewActivity, and nothing loads until
 * load() or an account event calls onReloadData. On success the new days replace
 * statisticInfoList's contents. initView then inflates a fresh chart into the header, initChart
 * configures it, and setData builds one point per calendar day and sends the month totals to the
 * activity. Finally setAdp attaches or refreshes the list. Tapping a day row opens the account
 * list for that single day.
 */
package com.welvalor.wwaccount.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvalor.wwaccount.utils.ArithUtil;
import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountListPageActivity;
import com.welvalor.wwaccount.activity.ChartNewActivity;
import com.welvalor.wwaccount.adp.DayStatisticAdp;
import com.welvalor.wwaccount.bean.StatisticDataInfo;
import com.welvalor.wwaccount.bean.TurnOverChartItem;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.Util;
import com.welvalor.wwaccount.view.StatisticMarkerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 月折线图
 */

public class MonthLineChartFragment extends BaseFragment implements OnItemClickListener {

    private RecyclerView recyclerView;
    private LineChart chart;
    private LinearLayout lltHeader;
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private LineDataSet lineDataSetCost;
    private LineDataSet lineDataSetIncome;
    /**
     * The same list instance is handed to DayStatisticAdp, so reloads must change its contents
     * rather than replace it.
     */
    private List<StatisticDataInfo> statisticInfoList;
    private DayStatisticAdp dayStatisticAdp;
    /**
     * Days of the selected month from Util.getSimpleDays. Index i is both the x value of day i's
     * entries and the key the axis formatter uses to find its label.
     */
    private List<String> dayList;
    private TextView txtBalance, txtCost, txtIncome;
    private String cost;
    private String income;
    private String balance;


    /**
     * 设置 adp
     */
    private void setAdp() {
        // The adapter is built on the first call only, with the header, click listener and empty
        // view. Later calls just notify, which works because it still holds statisticInfoList.
        if (dayStatisticAdp == null) {
            dayStatisticAdp = new DayStatisticAdp(statisticInfoList);
            dayStatisticAdp.addHeaderView(lltHeader);
            dayStatisticAdp.setOnItemClickListener(this);
            dayStatisticAdp.setEmptyView(Util.getEmptyView(getContext(), R.string.txt_empty_search));
            recyclerView.setAdapter(dayStatisticAdp);
        } else {
            dayStatisticAdp.notifyDataSetChanged();
        }
    }


    /**
     * 初始化view
     */
    private void initView() {
        // The header container is created once and kept because the adapter holds it as its header
        // view. Its content is rebuilt on each load.
        if (lltHeader == null) {
            lltHeader = new LinearLayout(getActivity());
            lltHeader.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lltHeader.setOrientation(LinearLayout.VERTICAL);
        }
        lltHeader.removeAllViews();
        // A freshly inflated chart has no data, so the setData call that follows builds new data
        // sets and runs the entry animation.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adp_line_chart, null);
        chart = view.findViewById(R.id.chart);
        lltHeader.addView(view);
        // Order matters: setData uses chart and xAxis set up by initChart, and setAdp expects the
        // header to be in place.
        initChart();
        setData();
        setAdp();
    }

    public Date getDateSelect() {
        // Requires the fragment to be attached to a ChartNewActivity; the selected month is owned
        // there.
        return ((ChartNewActivity) getActivity()).getDateSelect();
    }

    @Override
    public void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);
        txtBalance = findViewById(R.id.txtBalance);
        txtCost = findViewById(R.id.txtCost);
        txtIncome = findViewById(R.id.txtIncome);
    }

    @Override
    public void onBindChildListeners() {

    }

    @Override
    public int onGetChildView() {
        return R.layout.fragment_month_line_chart;
    }

    @Override
    public void onChildViewCreated() {
        // Unlike the pie fragment, nothing is requested here; content stays hidden until load or
        // an event.
        registEventBus();
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(getContext(), recyclerView);
        isShowContent(false);

    }


    /**
     * 更新 adp 数据
     */
    public void load() {
        // Entry point for the host, for example after its month changes.
        onReloadData(false);
    }

    @Override
    public void onReloadData(boolean isFresh) {
        // The start bound is the month begin without the day-begin step used elsewhere. The end
        // bound is the end of the month's last day.
        showBar();
        Map<String, String> params = new HashMap<>();
        request(getCommonRequest().getStatisticDay(null,
                params,
                params,
                null,
                SZDateUtil.getDataDateAll(SZDateUtil.getMonthDayBegin(getDateSelect())),
                SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(SZDateUtil.getMonthDayEnd(getDateSelect())))), new ResponseListener() {
            @Override
            public void onResponseError(int code, String message) {
                showErrorWithMsg(code, message);
            }

            @Override
            public void onResponseSuccess(String data) {
                Gson gson = new Gson();
                List<StatisticDataInfo> tempInfoList = gson.fromJson(data, new TypeToken<List<StatisticDataInfo>>() {
                }.getType());
                // Copying into the existing list keeps the adapter's reference valid. The first
                // response becomes the list itself.
                if (statisticInfoList != null) {
                    statisticInfoList.clear();
                    statisticInfoList.addAll(tempInfoList);
                } else {
                    statisticInfoList = tempInfoList;
                }
                isShowContent(true);
                // The chart header is rebuilt on every successful response.
                initView();
            }
        });
    }

    @Override
    public boolean onBackPressed() {

        return false;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }


    @Subscribe()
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
            default:
                break;
        }
    }


    public void initChart() {
        //description text
        chart.getDescription().setEnabled(false);
        // Keeps a minimum offset of 35 around the plot area.
        chart.setMinOffset(35);
        chart.setPinchZoom(false);
        //允许拖动
        chart.setDragEnabled(true);
        //禁止缩放
        chart.setScaleEnabled(false);
        //去掉背景灰色区域
        chart.setDrawGridBackground(false);
        //格式化x轴文字
        ValueFormatter xAxisFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Labels outside the day index range are left blank.
                if (value < 0 || value >= dayList.size()) {
                    return "";
                }
                // The label is the day string with its first five characters dropped. A fractional
                // value is truncated to its day index by the int cast.
                return dayList.get((int) value).substring(5, dayList.get((int) value).length());
            }
        };
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不画线
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps axis steps at whole day indices.
        xAxis.setGranularity(1);
        xAxis.setGranularityEnabled(true);
        //设置格式化
        xAxis.setValueFormatter(xAxisFormatter);
        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        // The data sets use the left axis by default, so its minimum of 0 pins the baseline at
        // zero even though the axis is hidden.
        leftAxis.setAxisMinimum(0);
        leftAxis.setEnabled(false);
        rightAxis = chart.getAxisRight();
        //不显示右边纵轴
        rightAxis.setEnabled(false);
        //显示图例
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(20f);
        l.setTextSize(12f);
        l.setEnabled(true);
        // The marker appears on a highlighted point. Each entry carries a TurnOverChartItem as its
        // data, flagged false for expense and true for income.
        MarkerView mv = new StatisticMarkerView(getActivity());
        mv.setChartView(chart);
        chart.setMarker(mv);
    }


    /**
     * 设置数据
     * 横坐标为当月每一天
     * 纵坐标金额
     */
    public void setData() {
        // Month totals are summed over every returned day and passed to the activity's
        // setTotalView at the end of this method.
        double cost = 0.0d;
        double income = 0.0d;
        for (StatisticDataInfo statisticDataInfo : statisticInfoList) {
            cost = ArithUtil.add(cost, statisticDataInfo.getExpend());
            income = ArithUtil.add(income, statisticDataInfo.getIncome());
        }
        List<Entry> valuesCost = new ArrayList<>();
        List<Entry> valuesIncome = new ArrayList<>();
        dayList = Util.getSimpleDays(getDateSelect());
        // For each calendar day, the first statistic whose date string equals it supplies both
        // values, and the break ignores later duplicates. Days without a match get 0 with null
        // info. Both lines therefore always have exactly dayList.size() points: a 30-day month
        // with records on two days gives 30 entries per line, 28 of them zero.
        for (int i = 0; i < dayList.size(); i++) {
            boolean isFound = false;
            Entry entryCost;
            Entry entryIncome;
            for (StatisticDataInfo info : statisticInfoList) {
                if (dayList.get(i).equals(info.getDate())) {
                    isFound = true;
                    entryCost = new Entry(i, (float) info.getExpend(), new TurnOverChartItem(dayList.get(i), info, false));
                    entryIncome = new Entry(i, (float) info.getIncome(), new TurnOverChartItem(dayList.get(i), info, true));
                    valuesCost.add(entryCost);
                    valuesIncome.add(entryIncome);
                    break;
                }
            }
            if (!isFound) {
                entryCost = new Entry(i, 0.0f, new TurnOverChartItem(dayList.get(i), null, false));
                entryIncome = new Entry(i, 0.0f, new TurnOverChartItem(dayList.get(i), null, true));
                valuesCost.add(entryCost);
                valuesIncome.add(entryIncome);
            }
        }
        // Forces exactly five evenly spaced labels, which can fall between whole days and are
        // truncated by the formatter.
        xAxis.setLabelCount(5, true);
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            // Index 0 is expense and index 1 is income, the order in which the else branch adds
            // them.
            lineDataSetCost = (LineDataSet) chart.getData().getDataSetByIndex(0);
            lineDataSetCost.setValues(valuesCost);
            lineDataSetIncome = (LineDataSet) chart.getData().getDataSetByIndex(1);
            lineDataSetIncome.setValues(valuesIncome);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            lineDataSetCost = new LineDataSet(valuesCost, "支出");
            lineDataSetCost.setDrawValues(false);
            lineDataSetCost.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            lineDataSetCost.setColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
            lineDataSetCost.setDrawCircles(true);
            lineDataSetCost.setLineWidth(1.2f);
            lineDataSetCost.setDrawFilled(false);
            lineDataSetCost.setCircleColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));

            lineDataSetIncome = new LineDataSet(valuesIncome, "收入");
            lineDataSetIncome.setLineWidth(1.2f);
            lineDataSetIncome.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            lineDataSetIncome.setDrawFilled(false);
            lineDataSetIncome.setDrawValues(false);
            lineDataSetIncome.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            lineDataSetIncome.setDrawCircles(true);
            lineDataSetIncome.setCircleColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSetCost);
            dataSets.add(lineDataSetIncome);
            LineData lineData = new LineData(dataSets);
            lineData.setValueTextSize(10f);
            // Drops a trailing ".0", so 12.0 shows as "12" while 12.5 stays "12.5".
            lineData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    String strValue = String.valueOf(value);
                    if (strValue.endsWith(".0")) {
                        return strValue.replace(".0", "");
                    }
                    return strValue;
                }
            });
            chart.setData(lineData);
            chart.invalidate();
            chart.animateXY(1000, 1000);
        }
        ((ChartNewActivity) getActivity()).setTotalView(cost, income);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        try {
            // Reads the clicked day's statistic from the adapter's data list.
            StatisticDataInfo info = (StatisticDataInfo) adapter.getData().get(position);
            SearchCondition searchCondition = new SearchCondition();
            Date date = info.getDateDate();
            // Limits the search to the start and end of that single day.
            searchCondition.setStartTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(date)));
            searchCondition.setStopTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(date)));
            startActivity(searchCondition, AccountListPageActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
