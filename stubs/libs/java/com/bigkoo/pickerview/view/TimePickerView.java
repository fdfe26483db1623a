// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): a dialog of NumberPicker wheels that returns a date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final TimePickerBuilder options;
    private final Calendar date = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Dialog dialog;
    private View clickView;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context ctx = options.context;
        if (options.date != null) date.setTime(options.date.getTime());
        LinearLayout wheels = new LinearLayout(ctx);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (options.type.length > i && options.type[i]) wheels.addView(makePicker(ctx, i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        syncPickers();
        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(options.outSideColor);
        root.setOnClickListener(v -> dismiss());
        View content;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(ctx).inflate(options.layoutRes, root, false);
            int id = ctx.getResources().getIdentifier("timepicker", "id", ctx.getPackageName());
            View holder = id == 0 ? null : content.findViewById(id);
            ((ViewGroup) (holder instanceof ViewGroup ? holder : content)).addView(wheels);
            if (options.customListener != null) options.customListener.customLayout(content);
        } else {
            content = defaultLayout(ctx, wheels);
        }
        content.setClickable(true);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            w.setDimAmount(0f);
        }
    }

    private NumberPicker makePicker(Context ctx, final int i) {
        NumberPicker p = new NumberPicker(ctx);
        p.setMinValue(RANGES[i][0]);
        p.setMaxValue(RANGES[i][1]);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (options.centerLabel) p.setFormatter(v -> (i > 2 && v < 10 ? "0" : "") + v + UNITS[i]);
        // On API levels below 29 this stub leaves the wheels' text color and text size unset,
        // because NumberPicker only gained these setters in API 29; the library's own wheels take
        // textColorCenter and contentTextSize on every Android version.
        if (Build.VERSION.SDK_INT >= 29) {
            p.setTextColor(options.textColorCenter);
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, options.contentTextSize, ctx.getResources().getDisplayMetrics()));
        }
        p.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(i, newVal));
        pickers[i] = p;
        return p;
    }

    private View defaultLayout(Context ctx, View wheels) {
        LinearLayout box = new LinearLayout(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(ctx);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button(ctx, "取消", options.cancelColor, v -> dismiss()));
        TextView title = new TextView(ctx);
        title.setText(options.titleText);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        bar.addView(button(ctx, "确定", options.submitColor, v -> {
            returnData();
            dismiss();
        }));
        box.addView(bar);
        View divider = new View(ctx);
        divider.setBackgroundColor(options.dividerColor);
        box.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        wheels.setBackgroundColor(options.bgColor);
        box.addView(wheels);
        return box;
    }

    private static TextView button(Context ctx, String text, int color, View.OnClickListener l) {
        TextView t = new TextView(ctx);
        t.setText(text);
        t.setTextColor(color);
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad / 2, pad, pad / 2);
        t.setOnClickListener(l);
        return t;
    }

    private void onWheel(int i, int value) {
        int day = i == 2 ? value : date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        if (i != 2) date.set(FIELDS[i], i == 1 ? value - 1 : value);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        syncPickers();
        if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(date.getTime());
    }

    private void syncPickers() {
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) continue;
            if (i == 2) pickers[i].setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
            pickers[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    /** Moves the wheels to the date. */
    public void setDate(Calendar c) {
        if (c == null) return;
        date.setTime(c.getTime());
        syncPickers();
    }

    /** The date the wheels show now. */
    public Date getDate() { return date.getTime(); }

    /** Hands the chosen date to the OnTimeSelectListener (what the confirm button does before closing). */
    public void returnData() {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(date.getTime(), clickView);
    }

    public void show() { show(null, true); }
    public void show(boolean withAnim) { show(null, withAnim); }

    /**
     * withAnim is ignored here and the dialog just appears, unlike the library, which animates the
     * picker in when withAnim is true; v is only kept so that returnData can hand it to the
     * OnTimeSelectListener.
     */
    public void show(View v, boolean withAnim) {
        clickView = v;
        dialog.show();
    }

    public boolean isShowing() { return dialog.isShowing(); }
    public void dismiss() { dialog.dismiss(); }
}
