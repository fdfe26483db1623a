/*
 * Inflates the remove-ad layout into an AlertWidget, sets its head and buy-button images, wires
 * the buy and cancel controls, shows it and returns the widget so the caller can close it later.
 */
package com.cn.quanerel.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cn.quanerel.R;
import com.cn.quanerel.view.AlertWidget;

/**
 * The offer of a membership that removes the ads.
 */
public class VipPrompt {

    public static AlertWidget showRemoveAdDialog(Activity activity, int headImgRes, int btnImgRes, View.OnClickListener onBuy) {
        AlertWidget alertWidget = new AlertWidget(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.sz_dialog_remove_ad, null);
        ((ImageView) view.findViewById(R.id.sz_img_prompt_head)).setImageResource(headImgRes);
        ImageView btnBuy = view.findViewById(R.id.sz_btn_prompt_vip);
        btnBuy.setImageResource(btnImgRes);
        // Closes the alert before handing the click to onBuy, so the callback runs with the dialog
        // already dismissed.
        btnBuy.setOnClickListener(v -> {
            alertWidget.close();
            onBuy.onClick(v);
        });
        view.findViewById(R.id.sz_txt_prompt_cancel).setOnClickListener(v -> alertWidget.close());
        alertWidget.showView(view);
        return alertWidget;
    }
}
