// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): collects the options of a date picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import java.util.Calendar;

/** The options are public fields that TimePickerView reads when built. */
public class TimePickerBuilder {
    /**
     * The options live in public fields of this builder, whereas Android-PickerView keeps them in
     * a separate PickerOptions object that build() hands to TimePickerView.
     */
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public Calendar date;
    /** Which wheels show: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public String titleText = "";
    public int submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF, titleBgColor = 0xFFF5F5F5, bgColor = Color.WHITE;
    public int textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8, dividerColor = 0xFFD5D5D5, outSideColor = 0x60000000;
    public boolean centerLabel = true, dialog;
    public int contentTextSize = 18, itemVisibleCount = 9, layoutRes;
    public float lineSpacingMultiplier = 1.6f;
    public CustomListener customListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) { this.date = date; return this; }
    public TimePickerBuilder setType(boolean[] type) { this.type = type; return this; }
    public TimePickerBuilder setTitleText(String text) { titleText = text; return this; }
    public TimePickerBuilder setSubmitColor(int color) { submitColor = color; return this; }
    public TimePickerBuilder setCancelColor(int color) { cancelColor = color; return this; }
    public TimePickerBuilder setTextColorCenter(int color) { textColorCenter = color; return this; }
    public TimePickerBuilder setTextColorOut(int color) { textColorOut = color; return this; }
    public TimePickerBuilder setDividerColor(int color) { dividerColor = color; return this; }
    public TimePickerBuilder setTitleBgColor(int color) { titleBgColor = color; return this; }
    public TimePickerBuilder setBgColor(int color) { bgColor = color; return this; }
    public TimePickerBuilder setOutSideColor(int color) { outSideColor = color; return this; }
    /** true: the unit (年, 月, ...) is shown with the value. */
    public TimePickerBuilder isCenterLabel(boolean center) { centerLabel = center; return this; }
    /** Wheel text size in dp. */
    public TimePickerBuilder setContentTextSize(int size) { contentTextSize = size; return this; }
    public TimePickerBuilder setLineSpacingMultiplier(float m) { lineSpacingMultiplier = m; return this; }
    public TimePickerBuilder isDialog(boolean dialog) { this.dialog = dialog; return this; }

    /** Uses the caller's layout (its view with id "timepicker", else its root, gets the wheels). */
    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        layoutRes = res;
        customListener = listener;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) { itemVisibleCount = count; return this; }
    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener l) { timeSelectChangeListener = l; return this; }
    public TimePickerView build() { return new TimePickerView(this); }
}
