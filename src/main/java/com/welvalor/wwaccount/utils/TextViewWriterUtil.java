/*
 * Null-tolerant helpers for putting text into a TextView, where each method ignores a null view.
 * The two-argument writeValue keeps the existing text when txt is null. writeValueWithGone hides
 * the view unless SZValidatorUtil accepts the string. The three-argument form always shows the
 * view and falls back to nullTxt.
 */
package com.welvalor.wwaccount.utils;

import android.view.View;
import android.widget.TextView;

import com.cn.quanerel.util.SZValidatorUtil;

public class TextViewWriterUtil {
    public static void writeValue(TextView v, String txt) {
        if (v == null) {
            return;
        }

        if (txt != null) {
            v.setText(txt);
        }
    }

    public static void writeValueWithGone(TextView v, String txt) {
        if (v == null) {
            return;
        }

        if (SZValidatorUtil.isValidString(txt)) {
            v.setText(txt);
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    public static void writeValue(TextView v, String txt, String nullTxt) {
        if (v == null) {
            return;
        }

        v.setVisibility(View.VISIBLE);
        v.setText(txt == null ? nullTxt : txt);
    }
}
