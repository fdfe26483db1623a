/*
 * Rolls its child views upward in turn using ViewFlipper's timed flipping. setViews replaces the
 * children and gives each one a click handler that reports its index to the listener. setAnim
 * installs a slide in from below and a slide out to the top, and setInterval sets the time between
 * flips. The listener is read when a click happens, so it may be set before or after setViews.
 */
package com.cn.quanerel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A vertical marquee: its views roll upward one after another.
 */
public class UpRollView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private OnItemClickListener onItemClickListener;

    public UpRollView(Context context) {
        super(context);
    }

    public UpRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(List<View> views) {
        // Stopped first so the old timer does not advance while the children are replaced.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // Copied into a final local for the lambda; a click reports this index in the given
            // list.
            final int position = i;
            View view = views.get(i);
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            });
            addView(view);
        }
        // With zero or one view nothing moves; flipping starts only with two or more.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setInterval(int ms) {
        setFlipInterval(ms);
    }

    public void setAnim() {
        // The incoming view starts one own height below and slides up to rest, while the outgoing
        // one moves from rest to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Moves only on the Y axis, in fractions of the view's own height, over 500 ms.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
