// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): the one slice set of a pie chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>());
        mDataSets.add(dataSet);
    }

    public PieDataSet getDataSet() { return mDataSets.get(0); }
}
