// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): the chart View shared by LineChart and PieChart.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws its data on a Canvas; a tap selects the value under the finger (tapping it again clears the
 * selection) and reports it to the OnChartValueSelectedListener. Ranges come from the data on
 * every draw.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    /**
     * The description is kept but never drawn in this stub, while the library draws the text of an
     * enabled description in a corner of the chart.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener selectionListener;
    protected float minOffset = 15f, phaseX = 1f, phaseY = 1f;
    protected Highlight highlight;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                highlightValue(h != null && h.equalTo(highlight) ? null : h, true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) { return onDrag(dx); }
        });
    }

    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    /** Where the parent sets no size (a header inflated with no parent), the chart takes 300dp each way. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The library falls back to 50dp here instead of 300dp.
        int size = (int) dp(300);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        invalidate();
    }

    public T getData() { return mData; }
    public void notifyDataSetChanged() { invalidate(); }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    /** Least space (dp) kept around the drawing. */
    public void setMinOffset(float minOffset) { this.minOffset = minOffset; }
    public void setMarker(MarkerView marker) { this.marker = marker; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }

    /** Selects h (null clears the selection) and, if asked, tells the listener. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null ? null : entryFor(h);
        highlight = e == null ? null : h;
        if (callListener && selectionListener != null) {
            if (highlight == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, highlight);
        }
        invalidate();
    }

    public void animateXY(int durationX, int durationY) {
        animate(durationX, t -> t, true);
        animate(durationY, t -> t, false);
    }

    public void animateY(int durationY, Easing.EasingFunction easing) { animate(durationY, easing, false); }

    private void animate(int duration, Easing.EasingFunction easing, boolean xAxis) {
        if (duration <= 0) return;
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        a.setInterpolator(easing);

        a.addUpdateListener(an -> {
            if (xAxis) phaseX = (float) an.getAnimatedValue();
            else phaseY = (float) an.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mData != null && gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    protected boolean onDrag(float dx) { return false; }
    protected boolean hasData() { return mData != null && mData.getEntryCount() > 0; }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (!hasData()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawChart(canvas);
        drawLegend(canvas);
        Entry e = highlight == null ? null : entryFor(highlight);
        if (marker != null && e != null) {
            float[] pos = getMarkerPosition(e, highlight);
            marker.refreshContent(e, highlight);
            marker.draw(canvas, pos[0], pos[1]);
        }
    }

    /** Height (px) of the legend row, 0 when it shows nothing; it names each labelled data set. */
    protected float legendHeight() {
        if (!legend.isEnabled()) return 0;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            if (mData.getSet(i).getLabel() != null) return Math.max(dp(legend.getFormSize()), dp(legend.getTextSize())) + dp(6);
        }
        return 0;
    }

    private void drawLegend(Canvas canvas) {
        float h = legendHeight();
        if (h == 0) return;
        float cy = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? dp(3) + h / 2 : getHeight() - dp(3) - h / 2;
        float x = dp(5), form = dp(legend.getFormSize());
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getSet(i);
            if (set.getLabel() == null) continue;
            paint.setColor(set.getColor(0));
            switch (legend.getForm()) {
                case CIRCLE: canvas.drawCircle(x + form / 2, cy, form / 2, paint); break;
                case LINE: canvas.drawRect(x, cy - dp(1), x + form, cy + dp(1), paint); break;
                case NONE: case EMPTY: break;
                default: canvas.drawRect(x, cy - form / 2, x + form, cy + form / 2, paint);
            }
            x += form + dp(3);
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, cy - (paint.ascent() + paint.descent()) / 2, paint);
            x += paint.measureText(set.getLabel()) + dp(10);
        }
    }

    protected abstract void drawChart(Canvas canvas);

    /** The value under a touch point, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** The entry a highlight points at, or null. */
    protected abstract Entry entryFor(Highlight h);

    /** Where (px) the marker of an entry goes. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight h);
}
