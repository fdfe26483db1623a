/*
 * A keypad view that builds its own keys in code, with no layout file. The twelve entries of KEYS
 * are laid out three to a row, which gives four rows stacked vertically. Each key with text
 * reports taps to the single listener set through setOnDigitListener. A tap is dropped while no
 * listener is set.
 */
package com.welvalor.wwaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 密码数字键盘：1-9、0 和删除，按键交给 OnDigitListener
 */
public class DigitKeyboard extends LinearLayout {
    private static final String DELETE = "删除";
    /**
     * The order is the grid, read row by row. The blank entry at index 9 fills the bottom-left
     * cell, so 0 sits under 8 and delete sits under 9.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
    private OnDigitListener onDigitListener;

    public DigitKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at i = 0, 3, 6 and 9. Because i = 0 always starts one, row is never
            // null when a key is added to it.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final String key = KEYS[i];
            TextView txtKey = new TextView(context);
            txtKey.setText(key);
            txtKey.setTextSize(24);
            txtKey.setGravity(Gravity.CENTER);
            txtKey.setPadding(0, 40, 0, 40);
            // Width 0 with weight 1 gives each of the three keys in a row an equal third of the
            // width.
            row.addView(txtKey, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // The blank cell gets no click listener, so it shows empty space and does nothing.
            if (!key.isEmpty()) {
                txtKey.setOnClickListener(v -> {
                    if (onDigitListener == null) {
                        return;
                    }
                    // Delete is matched against the constant text, so a digit key can never
                    // trigger onDelete.
                    if (DELETE.equals(key)) {
                        onDigitListener.onDelete();
                    } else {
                        onDigitListener.onDigit(key);
                    }
                });
            }
        }
    }

    public void setOnDigitListener(OnDigitListener onDigitListener) {
        this.onDigitListener = onDigitListener;
    }

    public interface OnDigitListener {
        void onDigit(String digit);

        void onDelete();
    }
}
