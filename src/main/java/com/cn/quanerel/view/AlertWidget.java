/*
 * Wraps an AlertDialog.Builder: the setters fill the builder, and the first show builds the dialog
 * once and keeps it for close, isDialogShow and getWindow. Custom views, including a one-line edit
 * form whose OK button the caller wires, go in through showView.
 */
package com.cn.quanerel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.cn.quanerel.R;

/**
 * A plain system alert: title, text, OK and cancel, a menu, or a view of its own.
 */
public class AlertWidget {
    private final Activity activity;
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public AlertWidget(Activity activity) {
        this.activity = activity;
        builder = new AlertDialog.Builder(activity);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setContent(String content) {
        builder.setMessage(content);
    }

    public void setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    public void setOKListener(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    public void setCancelListener(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    public void setMenu(String[] items, DialogInterface.OnClickListener listener) {
        builder.setItems(items, listener);
    }

    public void show() {
        // The dialog is built only on the first show, so builder changes made later, including a
        // later showView, do not reach it.
        if (dialog == null) {
            dialog = builder.create();
        }
        // A finishing activity cannot take a new window, so showing is skipped then; the dialog is
        // still built.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /** Shows the given view as the whole alert. */
    public void showView(View view) {
        builder.setView(view);
        show();
    }

    /**
     * An alert with one edit line (R.id.edtTxtContent) holding the content; OK calls onOk, which
     * closes the alert itself when the input is good.
     */
    public void showCustomEdit(String title, String hint, String okText, String content, View.OnClickListener onOk) {
        View view = LayoutInflater.from(activity).inflate(R.layout.sz_alert_custom_edit, null);
        EditText edtTxtContent = view.findViewById(R.id.edtTxtContent);
        edtTxtContent.setHint(hint);
        edtTxtContent.setText(content);
        // Null content skips the selection, leaving the cursor at the start.
        if (content != null) {
            // Puts the cursor after the prefilled text.
            edtTxtContent.setSelection(edtTxtContent.length());
        }
        // Without okText the button keeps the layout's own text.
        if (okText != null) {
            ((android.widget.Button) view.findViewById(R.id.sz_btn_alert_confirm)).setText(okText);
        }
        view.findViewById(R.id.sz_btn_alert_confirm).setOnClickListener(onOk);
        view.findViewById(R.id.sz_btn_alert_cancel).setOnClickListener(v -> close());
        builder.setTitle(title);
        showView(view);
    }

    public void close() {
        // Does nothing before the first show or when already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isDialogShow() {
        return dialog != null && dialog.isShowing();
    }

    public Window getWindow() {
        // Null until show has built the dialog.
        return dialog == null ? null : dialog.getWindow();
    }
}
