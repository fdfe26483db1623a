/*
 * A pull-to-refresh header that inflates its own layout and pulses its image while a refresh runs.
 * onRefresh starts an endless shrink-and-grow scale animation on the image and onReset clears it;
 * the other trigger callbacks leave the header unchanged.
 */
package com.welvalor.wwaccount.view;

import com.aspsine.irecyclerview.RefreshTrigger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvalor.wwaccount.R;

/**
 * 自定义刷新控件
 */
public class AnimRefreshHeaderView extends RelativeLayout implements RefreshTrigger {

    private ImageView imgRefresh;

    public AnimRefreshHeaderView(Context context) {
        this(context, null);
    }

    public AnimRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_refresh_header_anim, this);
        imgRefresh = findViewById(R.id.imgRefresh);
    }

    /**
     * Built lazily on the first refresh and then reused, so each later refresh restarts the same
     * animation object.
     */
    private Animation animation;

    /**
     * 获取刷新动画
     */
    private Animation getAnim() {
        if (animation == null) {
            // Scales from full size down to half size, with both pivots at 0.5 relative to the
            // image, so it shrinks toward its own centre.
            animation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1500);
            animation.setRepeatMode(Animation.REVERSE);//设置反方向执行
            // With REVERSE and INFINITE, each 1500 ms pass is followed by the reverse pass, so the
            // image keeps shrinking and growing back until onReset clears it.
            animation.setRepeatCount(Animation.INFINITE);
        }
        return animation;
    }

    @Override
    public void onStart(boolean isDragging, int headerHeight, int extendHeight) {

    }

    @Override
    public void onMove(boolean isDragging, boolean isHeader, int offset) {

    }

    @Override
    public void onRelease() {
    }

    /**
     * 释放刷新回调
     */
    @Override
    public void onRefresh() {
        imgRefresh.startAnimation(getAnim());
    }

    /**
     * 刷新完成回调
     */
    @Override
    public void onComplete() {

    }

    /**
     * 刷新后回弹动画
     */
    @Override
    public void onReset() {
        // Stops the endless animation started in onRefresh and returns the image to its normal
        // size.
        imgRefresh.clearAnimation();
    }
}
