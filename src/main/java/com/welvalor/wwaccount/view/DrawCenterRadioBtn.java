/*
 * A radio button that centres its left compound drawable and its text as one block. It does this
 * by shifting the canvas before the default drawing runs.
 */
package com.welvalor.wwaccount.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class DrawCenterRadioBtn extends AppCompatRadioButton {
    public DrawCenterRadioBtn(Context context) {
        super(context);
    }

    public DrawCenterRadioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawCenterRadioBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Only the left drawable is considered; without one, the button draws as usual.
            Drawable drawable = drawables[0];
            if (drawable != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawable.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Shifts by half the free width. For example, a width of 200 with text 60,
                // drawable 24 and padding 8 gives a body of 92 and a shift of (200 - 92) / 2 = 54.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
