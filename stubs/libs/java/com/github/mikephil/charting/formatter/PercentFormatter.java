// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): formats values as percentages.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");
    private PieChart pieChart;

    public PercentFormatter() {
    }

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        // Bound to a chart, the percent sign is shown only when the chart turns values into percents.
        if (pieChart != null && !pieChart.isUsePercentValuesEnabled()) return format.format(value);
        return getFormattedValue(value);
    }
}
