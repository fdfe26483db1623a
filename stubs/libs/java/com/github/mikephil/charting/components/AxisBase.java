// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): labels, grid and range of a chart axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true, drawAxisLine = true, granularityEnabled, forceLabels;
    private float granularity = 1f;
    private int labelCount = 6;
    private ValueFormatter valueFormatter;
    private Float axisMinimum;

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    /** Smallest step between two labels, used when granularity is enabled. */
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value);
        return new DecimalFormat("###,###,###,##0.##").format(value);
    }

    /** With force, exactly count labels spread evenly from the lowest to the highest value. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(1, Math.min(25, count));
        forceLabels = force;
    }

    public void setAxisMinimum(float min) { axisMinimum = min; }
    public Float getAxisMinimum() { return axisMinimum; }

    /** The label values between min and max: forced ones spread evenly, else on a round step. */
    public float[] computeLabels(float min, float max) {
        int n = labelCount;
        double step = n == 1 ? 0 : (max - min) / (n - 1.0), first = min;
        if (!forceLabels) {
            double mag = Math.pow(10, Math.floor(Math.log10(Math.max(1e-9, (max - min) / n))));
            step = Math.max(granularityEnabled ? granularity : 0, Math.ceil((max - min) / n / mag) * mag);
            if (!(step > 0)) return new float[]{min};
            first = Math.ceil(min / step) * step;
            n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        }
        float[] out = new float[Math.max(0, n)];
        for (int i = 0; i < out.length; i++) out[i] = (float) (first + i * step);
        return out;
    }
}
