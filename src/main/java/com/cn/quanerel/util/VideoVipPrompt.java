package com.cn.quanerel.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.view.AlertWidget;

/**
 * The alert when the free records are used up: watch a video for more, or become a member.
 */
public class VideoVipPrompt {

    /**
     * newUser picks the text for a user in the first day. onVideo handles the video button, onOther
     * the cancel button; the member button opens vipActivity.
     */
    public static AlertWidget showUseWarning(SZBaseActivity activity, boolean newUser, int headImgRes, int descBgRes,
                                             String title, Class<?> vipActivity, String cancelText,
                                             View.OnClickListener onVideo, View.OnClickListener onOther) {
        AlertWidget alertWidget = new AlertWidget(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.sz_dialog_video_vip, null);
        ((ImageView) view.findViewById(R.id.sz_img_prompt_head)).setImageResource(headImgRes);
        ((TextView) view.findViewById(R.id.sz_txt_prompt_title)).setText(title);
        TextView txtDesc = view.findViewById(R.id.txtDesc);
        txtDesc.setBackgroundResource(descBgRes);
        txtDesc.setText(newUser ? "新用户每天可免费记账，看视频可再领取免费记账次数；开通会员不限记账次数。"
                : "看视频可领取免费记账次数；开通会员不限记账次数。");
        view.findViewById(R.id.sz_btn_prompt_video).setOnClickListener(onVideo);
        view.findViewById(R.id.sz_btn_prompt_vip).setOnClickListener(v -> {
            alertWidget.close();
            activity.startActivity(vipActivity);
        });
        TextView txtCancel = view.findViewById(R.id.sz_txt_prompt_cancel);
        txtCancel.setText(cancelText);
        txtCancel.setOnClickListener(v -> {
            alertWidget.close();
            onOther.onClick(v);
        });
        alertWidget.showView(view);
        return alertWidget;
    }
}
