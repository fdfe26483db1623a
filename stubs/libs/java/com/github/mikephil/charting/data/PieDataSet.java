// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): the slices of a pie chart and how they are drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float sliceSpace;
    private boolean autoDisableSliceSpacing;
    private final float selectionShift = 18f;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Space between slices in dp, at most 20. */
    public void setSliceSpace(float space) { sliceSpace = Math.max(0f, Math.min(20f, space)); }
    public float getSliceSpace() { return sliceSpace; }
    public void setAutomaticallyDisableSliceSpacing(boolean auto) { autoDisableSliceSpacing = auto; }
    public boolean isAutomaticallyDisableSliceSpacingEnabled() { return autoDisableSliceSpacing; }
    /** How far (dp) a selected slice grows out of the pie. */
    public float getSelectionShift() { return selectionShift; }
    /** Where the entry labels go. */
    public void setXValuePosition(ValuePosition p) { xValuePosition = p; }
    public ValuePosition getXValuePosition() { return xValuePosition; }
    /** Where the values go. */
    public void setYValuePosition(ValuePosition p) { yValuePosition = p; }
    public ValuePosition getYValuePosition() { return yValuePosition; }
    /** Length of the leader line's first part, as a share of the radius. */
    public void setValueLinePart1Length(float v) { valueLinePart1Length = v; }
    public float getValueLinePart1Length() { return valueLinePart1Length; }
    /** Length of the leader line's horizontal part, as a share of the radius. */
    public void setValueLinePart2Length(float v) { valueLinePart2Length = v; }
    public float getValueLinePart2Length() { return valueLinePart2Length; }
}
