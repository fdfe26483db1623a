// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): the horizontal axis of a line chart.
package com.github.mikephil.charting.components;

/**
 * Inside positions lay out like outside ones, unlike MPAndroidChart.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) { position = pos; }
    public boolean isTop() { return position == XAxisPosition.TOP || position == XAxisPosition.TOP_INSIDE || position == XAxisPosition.BOTH_SIDED; }
    public boolean isBottom() { return position != XAxisPosition.TOP && position != XAxisPosition.TOP_INSIDE; }
}
