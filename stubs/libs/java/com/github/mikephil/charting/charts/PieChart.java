// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): a pie (donut) chart View.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import java.util.ArrayList;
import java.util.List;

/** Slices start at 12 o'clock and run clockwise, each sized by its share of the total. */
public class PieChart extends Chart<PieData> {
    private static final float ROTATION = 270f;
    private boolean usePercentValues, drawCenterText = true, drawRoundedSlices;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK, entryLabelColor = Color.WHITE;
    private float holeRadius = 50f, entryLabelTextSize = 13f;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private float cx, cy, radius;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values are drawn as their percentage of the total. */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return usePercentValues; }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) { centerTextColor = color; }
    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }
    public void setDrawRoundedSlices(boolean enabled) { drawRoundedSlices = enabled; }
    /** Radius of the hole as a percentage of the pie radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setEntryLabelColor(int color) { entryLabelColor = color; }
    /** Entry label text size in dp. */
    public void setEntryLabelTextSize(float size) { entryLabelTextSize = size; }

    private float total() {
        float t = 0;
        for (PieEntry e : mData.getDataSet().getValues()) t += Math.abs(e.getValue());
        return t;
    }

    private void computeLayout() {
        float min = dp(minOffset);
        cx = getWidth() / 2f;
        cy = getHeight() / 2f;
        radius = Math.max(0, Math.min(getWidth(), getHeight()) / 2f - min - dp(mData.getDataSet().getSelectionShift()));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeLayout();
        PieDataSet set = mData.getDataSet();
        List<PieEntry> values = set.getValues();
        float total = total(), hole = radius * holeRadius / 100f, start = ROTATION;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < values.size(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(values.get(i).getValue()) / total * 360f * phaseY;
            float r = highlight != null && (int) highlight.getX() == i ? radius + dp(set.getSelectionShift()) : radius;
            float space = (float) Math.toDegrees(dp(set.getSliceSpace()) / Math.max(1f, r));
            if (set.isAutomaticallyDisableSliceSpacingEnabled() && sweep <= space * 2) space = 0;
            paint.setColor(set.getColor(i));
            if (sweep > 0) drawSlice(canvas, start + space / 2, Math.max(0.01f, sweep - space), r, hole);
            start += sweep;
        }
        // Only the opaque hole is painted here; MPAndroidChart by default also draws a
        // half-transparent circle just beyond the hole.
        if (holeRadius > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        drawTexts(canvas, set, total, hole);
        if (drawCenterText && centerText.length() > 0) {
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(dp(12));
            int width = (int) Math.max(1, (hole > 0 ? hole : radius) * 1.8f);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            int saved = canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    private void drawSlice(Canvas canvas, float start, float sweep, float r, float hole) {
        if (drawRoundedSlices && hole > 0) {
            float width = r - hole, mid = (r + hole) / 2;
            float cap = (float) Math.toDegrees(width / 2 / mid);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(new RectF(cx - mid, cy - mid, cx + mid, cy + mid), start + cap, Math.max(0.01f, sweep - 2 * cap), false, paint);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStyle(Paint.Style.FILL);
            return;
        }
        Path path = new Path();
        path.moveTo(cx, cy);
        path.arcTo(new RectF(cx - r, cy - r, cx + r, cy + r), start, sweep);
        path.close();
        canvas.drawPath(path, paint);
    }

    /** Values and entry labels: inside on the slice, or outside at the end of a leader line. */
    private void drawTexts(Canvas canvas, PieDataSet set, float total, float hole) {
        List<PieEntry> values = set.getValues();
        boolean valueOut = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean labelOut = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float start = ROTATION;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < values.size(); i++) {
            PieEntry e = values.get(i);
            float sweep = total == 0 ? 0 : Math.abs(e.getValue()) / total * 360f * phaseY;
            double mid = Math.toRadians(start + sweep / 2);
            start += sweep;
            if (sweep == 0) continue;
            float shown = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            String value = set.isDrawValuesEnabled() ? set.getValueFormatter().getPieLabel(shown, e) : null;
            String label = e.getLabel();
            List<Object[]> inside = new ArrayList<>(), outside = new ArrayList<>();
            if (value != null) (valueOut ? outside : inside).add(new Object[]{value, set.getValueTextColor(), set.getValueTextSize()});
            if (label != null) (labelOut ? outside : inside).add(new Object[]{label, entryLabelColor, entryLabelTextSize});
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            // Texts sit on the middle of the ring (or at 64% of the radius); leader lines start
            // at three quarters of the ring and end beside the pie, shorter near 3 and 9 o'clock.
            float labelR = hole > 0 ? (radius + hole) / 2 : radius * 0.64f;
            drawLines(canvas, inside, cx + labelR * cos, cy + labelR * sin, Paint.Align.CENTER, set);
            if (outside.isEmpty()) continue;
            float r0 = hole + (radius - hole) * 0.75f, r1 = labelR * (1 + set.getValueLinePart1Length());
            float x1 = cx + r1 * cos, y1 = cy + r1 * sin;
            float x2 = x1 + (cos >= 0 ? 1 : -1) * labelR * set.getValueLinePart2Length() * Math.abs(sin);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.BLACK);
            canvas.drawLine(cx + r0 * cos, cy + r0 * sin, x1, y1, paint);
            canvas.drawLine(x1, y1, x2, y1, paint);
            paint.setStyle(Paint.Style.FILL);
            drawLines(canvas, outside, x2 + (cos >= 0 ? dp(3) : -dp(3)), y1, cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT, set);
        }
    }

    /** Draws {text, color, size(dp)} lines centred vertically on y. */
    private void drawLines(Canvas canvas, List<Object[]> lines, float x, float y, Paint.Align align, PieDataSet set) {
        paint.setTextAlign(align);
        float lineH = dp(Math.max(set.getValueTextSize(), entryLabelTextSize)) * 1.2f;
        float top = y - lineH * (lines.size() - 1) / 2;
        for (int i = 0; i < lines.size(); i++) {
            paint.setColor((Integer) lines.get(i)[1]);
            paint.setTextSize(dp((Float) lines.get(i)[2]));
            canvas.drawText((String) lines.get(i)[0], x, top + i * lineH - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /** The slice under the touch point; null outside the pie. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (!hasData()) return null;
        computeLayout();
        float dx = x - cx, dy = y - cy;
        if (Math.sqrt(dx * dx + dy * dy) > radius + dp(mData.getDataSet().getSelectionShift())) return null;
        float angle = ((float) Math.toDegrees(Math.atan2(dy, dx)) - ROTATION + 720f) % 360f;
        List<PieEntry> values = mData.getDataSet().getValues();
        float total = total(), acc = 0;
        for (int i = 0; i < values.size(); i++) {
            acc += total == 0 ? 0 : Math.abs(values.get(i).getValue()) / total * 360f;
            if (angle < acc) return new Highlight(i, values.get(i).getValue(), 0);
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        int i = (int) h.getX();
        return mData == null || i < 0 || i >= mData.getDataSet().getEntryCount() ? null : mData.getDataSet().getEntryForIndex(i);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        List<PieEntry> values = mData.getDataSet().getValues();
        float total = total(), acc = 0;
        for (int i = 0; i < (int) h.getX(); i++) acc += Math.abs(values.get(i).getValue());
        double mid = Math.toRadians(ROTATION + (acc + Math.abs(e.getY()) / 2) / (total == 0 ? 1 : total) * 360f);
        // The marker sits on the pie's outer edge here; MPAndroidChart moves it inward, to the
        // middle of the ring when a hole is drawn.
        return new float[]{cx + radius * (float) Math.cos(mid), cy + radius * (float) Math.sin(mid)};
    }
}
