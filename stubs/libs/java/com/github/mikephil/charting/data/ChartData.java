// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): the data sets of a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

/** Ranges are computed from the entries whenever asked, so they always match the current values. */
public abstract class ChartData<T> {
    protected List<T> mDataSets;

    protected ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
    }

    public int getDataSetCount() { return mDataSets.size(); }
    public T getDataSetByIndex(int index) { return mDataSets.get(index); }
    /** The set at index as the concrete DataSet (every set of this stand-in is one). */
    public DataSet<?> getSet(int index) { return (DataSet<?>) mDataSets.get(index); }

    /** Called after entries were changed in place; ranges are recomputed on the next draw. */
    public void notifyDataChanged() {
    }

    public void setValueFormatter(ValueFormatter f) {
        for (int i = 0; i < mDataSets.size(); i++) getSet(i).setValueFormatter(f);
    }

    public void setValueTextSize(float size) {
        for (int i = 0; i < mDataSets.size(); i++) getSet(i).setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (int i = 0; i < mDataSets.size(); i++) getSet(i).setValueTextColor(color);
    }

    public int getEntryCount() {
        int n = 0;
        for (int i = 0; i < mDataSets.size(); i++) n += getSet(i).getEntryCount();
        return n;
    }

    /** {xMin, xMax, yMin, yMax} over all entries; null when there are none. */
    public float[] getRanges() {
        float[] r = null;
        for (int i = 0; i < mDataSets.size(); i++) {
            for (Entry e : getSet(i).getValues()) {
                if (r == null) r = new float[]{e.getX(), e.getX(), e.getY(), e.getY()};
                r[0] = Math.min(r[0], e.getX());
                r[1] = Math.max(r[1], e.getX());
                r[2] = Math.min(r[2], e.getY());
                r[3] = Math.max(r[3], e.getY());
            }
        }
        return r;
    }
}
