/*
 * Shows income and expense statistics for one search as a line chart above a list of per-period
 * rows. A SearchCondition read from the arguments decides whether per-month or per-day totals are
 * requested. Each successful response refills statisticInfoList. Then initView rebuilds the chart
 * header, initChart configures the new chart, setData turns the rows into one point per month or
 * day of the searched range, and setAdp shows the rows. Account add, modify, delete and shift-out
 * events repeat the same load, and tapping a row opens the account list narrowed to that row's
 * period.
 */
package com.welvalor.wwaccount.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welvalor.wwaccount.utils.ArithUtil;
import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountListPageActivity;
import com.welvalor.wwaccount.activity.SearchResultNewActivity;
import com.welvalor.wwaccount.adp.LineChartStatisticAdp;
import com.welvalor.wwaccount.bean.StatisticDataInfo;
import com.welvalor.wwaccount.bean.TurnOverChartItem;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.Util;
import com.welvalor.wwaccount.view.StatisticMarkerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Hosted by SearchResultNewActivity, which setData casts the activity to when it reports the
 * totals; any other host activity makes that cast throw.
 */
public class LineChartFragment extends BaseFragment implements OnItemClickListener {
    private SearchCondition searchCondition;
    /**
     * Rows from the latest response. The adapter is built with this same list instance, so later
     * responses clear and refill it in place rather than replacing it, letting
     * notifyDataSetChanged show the new rows.
     */
    private List<StatisticDataInfo> statisticInfoList;
    /**
     * Bucket labels for the searched range, filled by setData; the position of a label is the x
     * value of its chart point, and the x axis formatter maps x back to these labels.
     */
    private List<String> monthList, dayList;
    /**
     * Chart series for expense and income; when both exist, expense is data set index 0 and income
     * index 1, and a lone series is always at index 0.
     */
    private LineDataSet lineDataSetCost, lineDataSetIncome;
    private RecyclerView recyclerView;
    private LineChartStatisticAdp lineChartStatisticAdp;
    private LinearLayout lltHeader;
    private LineChart chart;
    /**
     * Chart points per series; a list stays null when the current entry type does not show that
     * series, and the null checks in setData rely on that.
     */
    private List<Entry> valuesIncome, valuesCost;
    private YAxis leftAxis;
    private YAxis rightAxis;
    /**
     * Assigned in initChart and used by setData for the label count, so initChart must run first
     * on each new chart.
     */
    private XAxis xAxis;

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public int onGetChildView() {
        return R.layout.fragment_line_chart;
    }

    @Override
    public void onBindChildViews() {
        // Only the list is bound here; the chart lives in a header view that initView inflates
        // after data arrives.
        recyclerView = findViewById(R.id.recyclerView);

    }

    @Override
    public void onChildViewCreated() {
        // Registered before the argument checks, so events can reach this fragment even when it
        // finishes the activity below.
        this.registEventBus();
        if (getArguments() == null) {
            getActivity().finish();
            return;
        }
        // The condition is stored under the key returned by getRequestTag; without arguments or a
        // condition there is nothing to query, so the host activity is closed.
        searchCondition = (SearchCondition) getArguments().getSerializable(getRequestTag());
        if (searchCondition == null) {
            getActivity().finish();
            return;
        }
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(getContext(), recyclerView);
        // Content stays hidden until a response arrives and the success callback shows it.
        isShowContent(false);
        onReloadData(false);
    }

    @Override
    public void onBindChildListeners() {
    }


    @Subscribe
    public void onAccountEvent(CommonEvent commonEvent) {
        // Each of the four account change events reloads the statistics with the unchanged
        // condition, so the chart and list reflect the edited data; any other event is ignored.
        switch (commonEvent.getEvent()) {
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
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳到详细账单列表
        try {
            // The tapped row is read from the adapter's data list, which is the shared
            // statisticInfoList.
            StatisticDataInfo statisticDataInfo = (StatisticDataInfo) adapter.getData().get(position);
            // The child query starts as a copy of the current condition, so book, members and
            // entry type carry over and only the time window changes.
            SearchCondition searchChildCondition = SZUtil.copyMode(searchCondition, SearchCondition.class);
            // In month mode the window is the tapped month, clipped to the search range at its
            // ends. If the search starts mid-month, the first month's window begins at the search
            // start instead of the month's first day; if it ends mid-month, the last month's
            // window stops at the search stop. Months fully inside the range use the month's own
            // first and last day.
            if (searchCondition.isSearchMonthMode()) {
                //月统计
                Date searchStartTime = SZDateUtil.getSimpleYearMonthDateTime(searchCondition.getStartTime());
                Date searchStopTime = SZDateUtil.getSimpleYearMonthDateTime(searchCondition.getStopTime());
                String timeStart = null;
                String timeStop = null;
                // Applies only when the tapped month is the search start month and the search does
                // not already begin on that month's first day.
                if (SZDateUtil.isSameMonth(statisticDataInfo.getMonthDate(), searchStartTime) &&
                        !SZDateUtil.isSameDay(SZDateUtil.getMonthDayBegin(statisticDataInfo.getMonthDate()), searchStartTime)) {
                    timeStart = searchCondition.getStartTime();//与开始时间同月，且开始时间不是该月第一天，那么开始时间就是传进来的开始时间
                }
                if (SZDateUtil.isSameMonth(statisticDataInfo.getMonthDate(), searchStopTime) &&
                        !SZDateUtil.isSameDay(SZDateUtil.getMonthDayEnd(statisticDataInfo.getMonthDate()), searchStopTime)) {
                    timeStop = searchCondition.getStopTime();//与结束时间同月，且结束时间不是该月最后一天，那么结束时间就是传进来的结束时间
                }
                // No clipping was needed on this side, so the boundary of the month itself is
                // used.
                if (timeStart == null) {
                    timeStart = SZDateUtil.getDataDateAll(SZDateUtil.getMonthDayBegin(statisticDataInfo.getMonthDate()));
                }
                if (timeStop == null) {
                    timeStop = SZDateUtil.getDataDateAll(SZDateUtil.getMonthDayEnd(statisticDataInfo.getMonthDate()));
                }
                searchChildCondition.setStartTime(timeStart);
                searchChildCondition.setStopTime(timeStop);
            } else {
                // In day mode the window runs from the start to the end of the tapped row's day.
                searchChildCondition.setStartTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateBegin(SZDateUtil.getSimpleYearMonthDateTime(statisticDataInfo.getDate()))));
                searchChildCondition.setStopTime(SZDateUtil.getDataDateAll(SZDateUtil.getOneDateEnd(SZDateUtil.getSimpleYearMonthDateTime(statisticDataInfo.getDate()))));
            }
            startActivity(searchChildCondition, AccountListPageActivity.class);
        } catch (Exception e) {
            // Any failure while building the window is printed and the tap is ignored, with no
            // navigation.
            e.printStackTrace();
        }
    }


    @Override
    public void onReloadData(boolean isPullRefresh) {
        // The period mode of the condition selects which statistics endpoint is queried.
        this.showBar();
        if (searchCondition.isSearchMonthMode()) {
            requestMonthStatistics();
        } else {
            requestDayStatistics();
        }
    }

    private void requestDayStatistics() {
        // Asks for per-day totals filtered by book, entry mode, members and entry type between the
        // condition's start and stop times.
        request(getCommonRequest().getStatisticDay(
                searchCondition.getBookId(), searchCondition.getEntryMode(),
                searchCondition.getMemberIds(), searchCondition.getEntryTypeEnum(),
                searchCondition.getStartTime(), searchCondition.getStopTime()), new ResponseListener() {
            @Override
            public void onResponseError(int code, String message) {
                showErrorWithMsg(code, message);
            }

            @Override
            public void onResponseSuccess(String data) {
                // The response body is parsed as a JSON array of StatisticDataInfo rows.
                List<StatisticDataInfo> infoList = new Gson().fromJson(data, new TypeToken<List<StatisticDataInfo>>() {
                }.getType());
                // The first response stores the parsed list itself; later ones copy into that
                // stored instance because the adapter already holds it.
                if (statisticInfoList != null) {
                    statisticInfoList.clear();
                    statisticInfoList.addAll(infoList);
                } else {
                    statisticInfoList = infoList;
                }
                isShowContent(true);
                // Rebuilds the chart and refreshes the list from the new rows.
                initView();
            }
        });
    }


    private void requestMonthStatistics() {
        // Asks for per-month totals with the same filters as the day request, though the argument
        // order differs between the two endpoints.
        request(getCommonRequest().getMonthStatistics(searchCondition.getBookId(), searchCondition.getEntryTypeEnum(),
                searchCondition.getEntryMode(), searchCondition.getMemberIds(),
                searchCondition.getStartTime(), searchCondition.getStopTime()), new ResponseListener() {
            @Override
            public void onResponseError(int code, String msg) {
                // A failed month request shows the error state and discards the code and message.
                isShowError(true);
            }

            @Override
            public void onResponseSuccess(String data) {
                // Closes the progress bar shown by onReloadData before rendering.
                closeBar();
                List<StatisticDataInfo> infoList = new Gson().fromJson(data, new TypeToken<List<StatisticDataInfo>>() {
                }.getType());
                if (statisticInfoList != null) {
                    statisticInfoList.clear();
                    statisticInfoList.addAll(infoList);
                } else {
                    statisticInfoList = infoList;
                }
                isShowContent(true);
                initView();
            }
        });
    }

    private void initView() {
        // The header container is created once and reused so the adapter keeps the same header
        // view; only its contents are swapped on each load.
        if (lltHeader == null) {
            lltHeader = new LinearLayout(getActivity());
            lltHeader.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lltHeader.setOrientation(LinearLayout.VERTICAL);
        }
        lltHeader.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // A fresh chart is inflated on every load and the chart field is pointed at it, so all
        // chart settings below are applied to the new instance.
        View chartView = layoutInflater.inflate(R.layout.adp_line_chart, null);
        chart = chartView.findViewById(R.id.chart);
        lltHeader.addView(chartView);
        // Order matters: initChart sets xAxis, which setData uses, and setData fills the rows the
        // adapter shows.
        initChart();
        setData();
        setAdp();
    }

    private void setAdp() {
        // The first load creates the adapter around the shared list, adds the chart header and an
        // empty view, and routes item taps to onItemClick; later loads only notify it.
        if (lineChartStatisticAdp == null) {
            lineChartStatisticAdp = new LineChartStatisticAdp(statisticInfoList, searchCondition);
            lineChartStatisticAdp.addHeaderView(lltHeader);
            lineChartStatisticAdp.setOnItemClickListener(this);
            lineChartStatisticAdp.setEmptyView(Util.getEmptyView(getContext(), R.string.txt_empty_search));
            recyclerView.setAdapter(lineChartStatisticAdp);
        } else {
            lineChartStatisticAdp.notifyDataSetChanged();
        }

    }


    private void setChartMove() {
        // Scales the x axis so that about 31 points fit on screen; with 62 rows the factor is 2.0
        // and half of the range is visible, while with fewer than 31 rows the factor is below 1.
        float moveX = statisticInfoList.size() / 31.0f;
        chart.zoom(moveX, 1.0f, 0.0f, 0.0f);
    }

    /**
     * Wraps valuesCost, which setData must have built first, in a green expense series that draws
     * point circles but no values or fill.
     */
    private void setCostLineData(double totalCost) {
        String label = "支出";
        lineDataSetCost = new LineDataSet(valuesCost, label);
        lineDataSetCost.setDrawValues(false);
        lineDataSetCost.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSetCost.setColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
        lineDataSetCost.setDrawCircles(true);
        lineDataSetCost.setLineWidth(1.2f);
        lineDataSetCost.setDrawFilled(false);
        lineDataSetCost.setCircleColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
    }

    /**
     * Same styling as the expense series but uses valuesIncome and the primary color.
     */
    private void setIncomeLineData(double totalIncome) {
        String label = "收入";
        lineDataSetIncome = new LineDataSet(valuesIncome, label);
        lineDataSetIncome.setLineWidth(1.2f);
        lineDataSetIncome.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSetIncome.setDrawFilled(false);
        lineDataSetIncome.setDrawValues(false);
        lineDataSetIncome.setColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        lineDataSetIncome.setDrawCircles(true);
        lineDataSetIncome.setCircleColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    }


    public void initChart() {
        // no description text
        chart.getDescription().setEnabled(false);
        // Leaves a 35 pixel margin around the plot so the legend and x labels have room.
        chart.setMinOffset(35);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setDragEnabled(true);
        // Dragging stays on while scaling is off, so the user can pan without zooming.
        chart.setScaleEnabled(false);

        chart.setDrawGridBackground(false);

        ValueFormatter formatter = new ValueFormatter() {
            // Turns an x value into its bucket label and returns an empty string for values
            // outside the active list. In day mode the first five characters of the stored day
            // string are dropped, so a ten character string keeps its last five.
            @Override
            public String getFormattedValue(float value) {
                if (searchCondition.isSearchMonthMode()) {
                    if (value < 0 || value >= monthList.size()) {
                        return "";
                    } else {
                        // Fractional values are truncated by the int cast; granularity 1 below
                        // keeps labels on whole numbers.
                        return monthList.get((int) value);
                    }
                } else {
                    if (value < 0 || value >= dayList.size()) {
                        return "";
                    } else {
                        String day = dayList.get((int) value);
                        return day.substring(5, day.length());
                    }
                }
            }
        };
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(formatter);

        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        // Both y axes are hidden, but the left axis still keeps its minimum at zero so the lines
        // sit on a zero baseline.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);
        rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(20f);
        l.setTextSize(12f);
        l.setEnabled(true);

        // Tapping a point shows StatisticMarkerView, which receives the TurnOverChartItem stored
        // with each entry.
        MarkerView marker = new StatisticMarkerView(getActivity());
        marker.setChartView(chart);
        chart.setMarker(marker);
    }


    public void setData() {
        // Lists from the previous load are cleared first. All-type searches show both series;
        // otherwise "INCOME" keeps only income and "EXPEND" keeps only expense, and any other type
        // leaves both null.
        valuesCost = null;
        valuesIncome = null;
        if (searchCondition.isSearchAllType()) {
            valuesCost = new ArrayList<>();
            valuesIncome = new ArrayList<>();
        } else {
            if ("INCOME".equals(searchCondition.getEntryTypeEnum())) {
                valuesIncome = new ArrayList<>();
            } else if ("EXPEND".equals(searchCondition.getEntryTypeEnum())) {
                valuesCost = new ArrayList<>();
            }
        }
        // Totals add every row's expense and income through ArithUtil, regardless of which series
        // are drawn, and are passed to the host at the end.
        double totalCost = 0, totalIncome = 0;
        for (StatisticDataInfo statisticDataInfo : statisticInfoList) {
            totalCost = ArithUtil.add(totalCost, statisticDataInfo.getExpend());
            totalIncome = ArithUtil.add(totalIncome, statisticDataInfo.getIncome());
        }

        if (searchCondition.isSearchMonthMode()) {
            //月统计
            monthList = Util.getSimpleMonths(searchCondition.getStartTime(), searchCondition.getStopTime());
            // One point is made for every month label in the searched range, even months with no
            // rows, so x positions stay continuous. If three months are searched and only the
            // middle one has data, the points are (0, 0), (1, value), (2, 0).
            for (int i = 0; i < monthList.size(); i++) {
                boolean isNoValue = true;
                for (StatisticDataInfo statisticDataInfo : statisticInfoList) {
                    // Rows match a label by exact string equality with their date; the first match
                    // wins and the break stops the scan.
                    if (monthList.get(i).equals(statisticDataInfo.getDate())) {
                        if (valuesCost != null) {
                            valuesCost.add(new Entry(i, (float) statisticDataInfo.getExpend(), new TurnOverChartItem(monthList.get(i), statisticDataInfo, false)));
                        }
                        if (valuesIncome != null) {
                            valuesIncome.add(new Entry(i, (float) statisticDataInfo.getIncome(), new TurnOverChartItem(monthList.get(i), statisticDataInfo, true)));
                        }
                        isNoValue = false;
                        break;
                    }
                }
                // A month without a row gets a zero point whose item carries the label with null
                // data.
                if (isNoValue) {
                    if (valuesCost != null) {
                        valuesCost.add(new Entry(i, 0, new TurnOverChartItem(monthList.get(i), null, false)));
                    }
                    if (valuesIncome != null) {
                        valuesIncome.add(new Entry(i, 0, new TurnOverChartItem(monthList.get(i), null, true)));
                    }
                }
            }
        } else {
            //日统计
            dayList = Util.getSimpleDays(searchCondition.getStartTime(), searchCondition.getStopTime());
            // Day mode mirrors the month loop, one point per day label between the start and stop
            // times.
            for (int i = 0; i < dayList.size(); i++) {
                boolean isNoValue = true;
                for (StatisticDataInfo statisticDataInfo : statisticInfoList) {
                    if (dayList.get(i).equals(statisticDataInfo.getDate())) {
                        if (valuesCost != null) {
                            valuesCost.add(new Entry(i, (float) statisticDataInfo.getExpend(), new TurnOverChartItem(dayList.get(i), statisticDataInfo, false)));
                        }
                        if (valuesIncome != null) {
                            valuesIncome.add(new Entry(i, (float) statisticDataInfo.getIncome(), new TurnOverChartItem(dayList.get(i), statisticDataInfo, true)));
                        }
                        isNoValue = false;
                        break;
                    }
                }
                if (isNoValue) {
                    if (valuesCost != null) {
                        valuesCost.add(new Entry(i, 0, new TurnOverChartItem(dayList.get(i), null, false)));
                    }
                    if (valuesIncome != null) {
                        valuesIncome.add(new Entry(i, 0, new TurnOverChartItem(dayList.get(i), null, true)));
                    }
                }


            }
        }

        if (searchCondition.isSearchMonthMode()) {
            //月统计
            if (monthList.size() > 5) {
                xAxis.setLabelCount(5, true);
            } else {
                xAxis.setLabelCount(monthList.size(), true);
            }
        } else {
            //日统计
            if (dayList.size() > 5) {
                xAxis.setLabelCount(5, true);
            } else {
                xAxis.setLabelCount(dayList.size(), true);
            }
        }

        // If the chart already holds data sets, the new points are written into them at the index
        // order used when they were created, then both data and chart are told to recompute.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            if (valuesCost != null && valuesIncome != null) {
                lineDataSetCost = (LineDataSet) chart.getData().getDataSetByIndex(0);
                lineDataSetCost.setValues(valuesCost);
                lineDataSetIncome = (LineDataSet) chart.getData().getDataSetByIndex(1);
                lineDataSetIncome.setValues(valuesIncome);

            } else {
                if (valuesCost != null) {
                    lineDataSetCost = (LineDataSet) chart.getData().getDataSetByIndex(0);
                    lineDataSetCost.setValues(valuesCost);
                } else if (valuesIncome != null) {
                    lineDataSetIncome = (LineDataSet) chart.getData().getDataSetByIndex(0);
                    lineDataSetIncome.setValues(valuesIncome);
                }
            }
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // Otherwise new series are built in the fixed order expense then income, which is the
            // index order the update branch above expects.
            List dataSets = new ArrayList<>();
            if (searchCondition.isSearchAllType()) {
                setCostLineData(totalCost);
                setIncomeLineData(totalIncome);
                dataSets.add(lineDataSetCost);
                dataSets.add(lineDataSetIncome);
            } else {
                if ("EXPEND".equals(searchCondition.getEntryTypeEnum())) {
                    setCostLineData(totalCost);
                    dataSets.add(lineDataSetCost);
                } else if ("INCOME".equals(searchCondition.getEntryTypeEnum())) {
                    setIncomeLineData(totalIncome);
                    dataSets.add(lineDataSetIncome);
                }
            }

            //写死只有所有图表才会有2条线
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            data.setValueTextSize(10f);
            // Formats point values by dropping a trailing ".0", so 12.0 is shown as 12.
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    String str = String.valueOf(value);
                    // 去掉所有小数点的0
                    if (str.endsWith(".0")) {
                        str = str.replace(".0", "");
                    }
                    return str;
                }
            });
            // set data
            chart.setData(data);
            chart.invalidate();
            // Animates both axes over 1000 milliseconds each.
            chart.animateXY(1000, 1000);
        }
        ((SearchResultNewActivity) getActivity()).setTotalView(totalCost, totalIncome);
    }

}
