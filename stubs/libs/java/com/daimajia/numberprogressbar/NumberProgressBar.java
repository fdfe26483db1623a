// Stand-in for NumberProgressBar (com.daimajia.numberprogressbar): a horizontal bar drawn as the reached
// part, the percentage text (when visible) and the unreached part.
package com.daimajia.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class NumberProgressBar extends View {
    public enum ProgressTextVisibility {
        Visible, Invisible
    }

    private int max = 100, progress;
    private float reachedHeight, unreachedHeight;
    private int reachedColor = 0xFFFF4081, unreachedColor = 0xFFCCCCCC;
    private boolean textVisible = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedHeight = 1.5f * density;
        unreachedHeight = 1f * density;
        textPaint.setColor(reachedColor);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setMax(int max) {
        if (max > 0) this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // A negative value is clamped to 0 and a value above max is kept (drawing then caps the
        // bar at 100%), unlike the library, which ignores any progress outside 0..max and keeps
        // the old value.
        this.progress = Math.max(0, progress);
        invalidate();
    }

    public void setReachedBarHeight(float height) {
        reachedHeight = height;
        requestLayout();
    }

    public void setUnreachedBarHeight(float height) {
        unreachedHeight = height;
        requestLayout();
    }

    public void setReachedBarColor(int color) {
        reachedColor = color;
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedColor = color;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setProgressTextVisibility(ProgressTextVisibility visibility) {
        textVisible = visibility == ProgressTextVisibility.Visible;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float content = Math.max(Math.max(reachedHeight, unreachedHeight), textVisible ? textPaint.descent() - textPaint.ascent() : 0);
        int height = (int) Math.ceil(content) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight(), centerY = getHeight() / 2f;
        float ratio = Math.min(1f, progress / (float) max);
        String text = textVisible ? (int) (ratio * 100) + "%" : "";
        float gap = textVisible ? 3 * getResources().getDisplayMetrics().density : 0;
        float textWidth = textVisible ? textPaint.measureText(text) : 0;
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * ratio;
        if (!textVisible) reachedEnd = left + (right - left) * ratio;
        paint.setColor(reachedColor);
        if (progress > 0) canvas.drawRect(left, centerY - reachedHeight / 2, reachedEnd, centerY + reachedHeight / 2, paint);
        float unreachedStart = reachedEnd;
        if (textVisible) {
            canvas.drawText(text, reachedEnd + gap, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            unreachedStart = reachedEnd + textWidth + 2 * gap;
        }
        paint.setColor(unreachedColor);
        if (unreachedStart < right) canvas.drawRect(unreachedStart, centerY - unreachedHeight / 2, right, centerY + unreachedHeight / 2, paint);
    }
}
