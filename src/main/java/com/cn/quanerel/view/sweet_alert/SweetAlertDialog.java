/*
 * Builds a dialog from an inflated layout, picks a type icon in the constructor, and offers
 * chained setters for the label, title, content, button texts, listeners and button visibility. A
 * button with no listener just closes the dialog. A countdown disables both buttons and rewrites
 * the confirm text once a second on the main looper until it reaches zero. dismissWithAnimation
 * drops pending ticks before dismissing, so the countdown stops when the dialog closes.
 */
package com.cn.quanerel.view.sweet_alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quanerel.R;

/**
 * An alert with a type icon, title, content, a confirm button and optional cancel and close
 * buttons.
 */
public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    private final TextView txtLabel;
    private final TextView txtTitle;
    private final TextView txtContent;
    private final Button btnConfirm;
    private final Button btnCancel;
    private final ImageView imgClose;
    private String confirmText;
    /**
     * Seconds still to show; each tick shows this value and then lowers it by one.
     */
    private int countdown;
    /**
     * Tied to the main looper, so ticks change the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SweetAlertDialog(Context context, int type) {
        super(context);
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sz_dialog_sweet_alert);
        // Removes the default window background, so only the inflated layout is seen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txtLabel = findViewById(R.id.sz_txt_alert_label);
        txtTitle = findViewById(R.id.sz_txt_alert_title);
        txtContent = findViewById(R.id.sz_txt_alert_content);
        btnConfirm = findViewById(R.id.sz_btn_alert_confirm);
        btnCancel = findViewById(R.id.sz_btn_alert_cancel);
        imgClose = findViewById(R.id.sz_img_alert_close);
        imgClose.setOnClickListener(v -> dismissWithAnimation());
        ImageView imgType = findViewById(R.id.sz_img_alert_type);
        // NORMAL_TYPE and any other value give 0, which leaves the icon view as the layout defines
        // it.
        int icon = type == ERROR_TYPE ? android.R.drawable.ic_delete
                : type == SUCCESS_TYPE ? android.R.drawable.checkbox_on_background
                : type == WARNING_TYPE ? android.R.drawable.ic_dialog_alert : 0;
        if (icon != 0) {
            imgType.setImageResource(icon);
            imgType.setVisibility(View.VISIBLE);
        }
        // Installs the default close-on-click handlers, so both buttons work before any listener
        // is set.
        setConfirmClickListener(null);
        setCancelClickListener(null);
    }

    public SweetAlertDialog setTitleText(String title) {
        txtTitle.setText(title);
        // Only null hides the title.
        txtTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(CharSequence content) {
        txtContent.setText(content);
        txtContent.setVisibility(content == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /** A small remark above the title, such as "重要提醒". */
    public SweetAlertDialog setLabelText(String label) {
        txtLabel.setText(label);
        txtLabel.setVisibility(label == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        // Kept in a field because tick rebuilds the button text from it; null falls back to the OK
        // string resource.
        confirmText = text == null ? getContext().getString(R.string.sz_txt_ok) : text;
        btnConfirm.setText(confirmText);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        btnCancel.setText(text);
        return this;
    }

    /** A null listener only closes the dialog. */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        btnConfirm.setOnClickListener(v -> {
            // A given listener replaces the closing, so it must dismiss the dialog itself if the
            // dialog should close.
            if (listener != null) listener.onClick(this);
            else dismissWithAnimation();
        });
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        // Same rule as the confirm button: a null listener only closes the dialog.
        btnCancel.setOnClickListener(v -> {
            if (listener != null) listener.onClick(this);
            else dismissWithAnimation();
        });
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        btnCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog showCloseButton(boolean show) {
        imgClose.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Keeps both buttons disabled for the given seconds, counting down on the confirm button. */
    public SweetAlertDialog setCountdown(int seconds) {
        // Zero or less enables both buttons at once and just sets the confirm text back.
        countdown = seconds;
        tick();
        return this;
    }

    private void tick() {
        boolean waiting = countdown > 0;
        btnConfirm.setEnabled(!waiting);
        btnCancel.setEnabled(!waiting);
        // With confirm text OK and a countdown of 3, the button shows OK(3s), then OK(2s) and
        // OK(1s) a second apart, and plain OK becomes enabled three seconds after the call.
        btnConfirm.setText(waiting ? confirmText + "(" + countdown + "s)" : confirmText);
        if (waiting) {
            countdown--;
            // Posts itself again for the next second; dismissWithAnimation removes the pending
            // post.
            handler.postDelayed(this::tick, 1000);
        }
    }

    public void dismissWithAnimation() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        // Because of this check, later calls only cancel the ticks.
        if (isShowing()) {
            dismiss();
        }
    }
}
