/*
 * Wraps an inflated edit field and a counter label in a vertical layout, caps the field at 100
 * characters, and rewrites the counter as used/limit after every change. Callers read and write
 * the text through getText and setText, or reach the field itself through getEtContent.
 */
package com.cn.quanerel.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.quanerel.R;

/**
 * An edit box with a counter of the characters used out of its limit.
 */
public class RangeEditText extends LinearLayout {
    private static final int MAX_LENGTH = 100;
    private final EditText etContent;
    private final TextView txtCount;

    public RangeEditText(Context context) {
        this(context, null);
    }

    public RangeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.sz_view_range_edit, this, true);
        etContent = findViewById(R.id.sz_edt_range);
        txtCount = findViewById(R.id.sz_txt_range_count);
        // The length filter also applies to text passed to setText, so the counter can reach
        // 100/100 at most.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counted from the whole text each time, so pasting 12 characters into 30 shows
                // 42/100.
                txtCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        // The watcher has not run yet at construction, so the starting label is set here.
        txtCount.setText("0/" + MAX_LENGTH);
    }

    public EditText getEtContent() {
        return etContent;
    }

    public String getText() {
        return etContent.getText().toString();
    }

    public void setText(String text) {
        // Passes through the filter and the watcher, so the counter follows the new text.
        etContent.setText(text);
    }
}
