// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): a line chart View with axes, legend and marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import java.util.List;

/**
 * The right y axis is handed out but affects neither the value range nor the drawing, while
 * MPAndroidChart shows both y axes by default.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    /**
     * The grid background starts switched on here, whereas MPAndroidChart leaves it off until it
     * is enabled.
     */
    private boolean dragEnabled = true, drawGridBackground = true;
    private float zoomX = 1f, panX = 0f;
    private final RectF content = new RectF();
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    /** Pinch and scale gestures are not offered here; these two only take the callers' "off". */
    public void setPinchZoom(boolean enabled) { }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /** Shows 1/scaleX of the x range from its start; dragging then scrolls it. The y scale stays. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // The focus point x, y is ignored here, while MPAndroidChart zooms around that pixel
        // position.
        zoomX = Math.max(1f, zoomX * scaleX);
        onDrag(0);
    }

    @Override
    protected boolean onDrag(float dx) {
        panX = Math.max(0, Math.min(panX + (dragEnabled ? dx : 0), content.width() * (zoomX - 1)));
        invalidate();
        return dragEnabled && zoomX > 1f;
    }

    private float px(float x) {
        float range = xMax - xMin == 0 ? 1 : xMax - xMin;
        return content.left + (x - xMin) / range * content.width() * zoomX - panX;
    }

    private float py(float y) { return content.bottom - (y * phaseY - yMin) / (yMax - yMin) * content.height(); }
    private LineDataSet set(int i) { return (LineDataSet) mData.getSet(i); }

    /** Y axes set only the value range (their labels are not drawn); the x axis draws labels and lines. */
    private void computeLayout() {
        float[] r = mData.getRanges();
        xMin = r[0];
        xMax = r[1];
        float space = (r[3] - r[2]) * 0.1f;
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : r[2] - space;
        yMax = Math.max(r[3] + space, yMin + 1f);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float xLabelH = xAxis.isEnabled() ? paint.descent() - paint.ascent() + dp(5) : 0;
        boolean legendTop = getLegend().getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float top = (legendTop ? legendHeight() : 0) + (xAxis.isTop() ? xLabelH : 0);
        float bottom = (legendTop ? 0 : legendHeight()) + (xAxis.isBottom() ? xLabelH : 0);
        float min = dp(minOffset);
        content.set(min, Math.max(min, top), getWidth() - min, getHeight() - Math.max(min, bottom));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeLayout();
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        if (xAxis.isEnabled()) drawXAxis(canvas);
        int saved = canvas.save();
        canvas.clipRect(content);
        for (int i = 0; i < mData.getDataSetCount(); i++) drawSet(canvas, set(i));
        Entry e = highlight == null ? null : entryFor(highlight);
        if (e != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(set(highlight.getDataSetIndex()).getColor(0));
            // Only a vertical line in the set's first colour marks the highlight here;
            // MPAndroidChart by default draws both a vertical and a horizontal line in the set's
            // own highlight colour.
            canvas.drawLine(px(e.getX()), content.top, px(e.getX()), content.bottom, paint);
        }
        canvas.restoreToCount(saved);
    }

    private void drawXAxis(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(dp(0.5f));
        float range = xMax - xMin == 0 ? 1 : xMax - xMin;
        float visMin = xMin + panX / (content.width() * zoomX) * range;
        for (float v : xAxis.computeLabels(visMin, visMin + range / zoomX)) {
            float x = px(v);
            paint.setColor(Color.GRAY);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(x, content.top, x, content.bottom, paint);
            paint.setColor(xAxis.getTextColor());
            String label = xAxis.getFormattedLabel(v);
            if (xAxis.isBottom()) canvas.drawText(label, x, content.bottom + dp(3) - paint.ascent(), paint);
            if (xAxis.isTop()) canvas.drawText(label, x, content.top - dp(3) - paint.descent(), paint);
        }
        paint.setColor(Color.GRAY);
        if (xAxis.isDrawAxisLineEnabled() && xAxis.isBottom()) canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        if (xAxis.isDrawAxisLineEnabled() && xAxis.isTop()) canvas.drawLine(content.left, content.top, content.right, content.top, paint);
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        int count = (int) Math.ceil(values.size() * phaseX);
        if (count == 0) return;
        Path path = new Path();
        float prevX = px(values.get(0).getX()), prevY = py(values.get(0).getY());
        path.moveTo(prevX, prevY);
        for (int i = 1; i < count; i++) {
            float x = px(values.get(i).getX()), y = py(values.get(i).getY());
            // Every mode but LINEAR becomes a horizontal Bezier through the x midpoints here, so
            // stepped and cubic modes lack the distinct shapes MPAndroidChart gives them.
            if (set.getMode() == LineDataSet.Mode.LINEAR) path.lineTo(x, y);
            else path.cubicTo((prevX + x) / 2, prevY, (prevX + x) / 2, y, x, y);
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(prevX, content.bottom);
            fill.lineTo(px(values.get(0).getX()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            // The fill takes the set's first line colour here, whereas MPAndroidChart fills with
            // the set's separate fill colour.
            paint.setColor(set.getColor(0));
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor(0));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            Entry e = values.get(i);
            float x = px(e.getX()), y = py(e.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(4), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, dp(2), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), x, y - dp(6), paint);
            }
        }
    }

    /** The entry nearest to the touch along x; among data sets, the one nearest along y. */
    @Override
    public Highlight getHighlightByTouchPoint(float tx, float ty) {
        if (!hasData()) return null;
        computeLayout();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            for (Entry e : set(s).getValues()) {
                float dx = Math.abs(px(e.getX()) - tx), dy = Math.abs(py(e.getY()) - ty);
                if (dx < bestDx - 0.5f || (dx <= bestDx + 0.5f && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        if (mData == null || h.getDataSetIndex() >= mData.getDataSetCount()) return null;
        for (Entry e : set(h.getDataSetIndex()).getValues()) if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) { return new float[]{px(e.getX()), py(e.getY())}; }
}
