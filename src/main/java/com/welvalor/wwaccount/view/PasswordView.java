/*
 * Custom LinearLayout that collects a four-part code one piece at a time, showing one indicator
 * image per filled slot. addPassword fills the first empty slot and, once the fourth is set, hands
 * the joined string to the registered OnInputListener. delPassword empties the last filled slot
 * and clear empties all four. Each image is made visible when its slot is filled and hidden when
 * it is emptied, and error clears the input and then shakes the whole view.
 */
package com.welvalor.wwaccount.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.R;

public class PasswordView extends LinearLayout {
    /**
     * Slots are filled in order from 1 to 4, and a null or empty value counts as unfilled.
     */
    private String gesturePassword1, gesturePassword2, gesturePassword3, gesturePassword4;

    private ImageView imgNumber1, imgNumber2, imgNumber3, imgNumber4;
    private OnInputListener onInputListener;

    public PasswordView(Context context) {
        super(context);
        initView();
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_password, this);
        imgNumber1 = findViewById(R.id.imgNumber1);
        imgNumber2 = findViewById(R.id.imgNumber2);
        imgNumber3 = findViewById(R.id.imgNumber3);
        imgNumber4 = findViewById(R.id.imgNumber4);
        // INVISIBLE rather than GONE keeps the space the indicators take, so the row does not
        // shift as slots fill.
        imgNumber1.setVisibility(INVISIBLE);
        imgNumber2.setVisibility(INVISIBLE);
        imgNumber3.setVisibility(INVISIBLE);
        imgNumber4.setVisibility(INVISIBLE);
    }

    /**
     * Slots are tested from the first, so input fills them left to right; for example, with slots
     * 1 and 2 set, the text lands in slot 3. When all four are already set no slot changes, but
     * the listener is still called again with the same joined string.
     */
    public void addPassword(String text) {
        if (TextUtils.isEmpty(gesturePassword1)) {
            gesturePassword1 = text;
            imgNumber1.setVisibility(VISIBLE);
        } else if (TextUtils.isEmpty(gesturePassword2)) {
            gesturePassword2 = text;
            imgNumber2.setVisibility(VISIBLE);
        } else if (TextUtils.isEmpty(gesturePassword3)) {
            gesturePassword3 = text;
            imgNumber3.setVisibility(VISIBLE);
        } else if (TextUtils.isEmpty(gesturePassword4)) {
            gesturePassword4 = text;
            imgNumber4.setVisibility(VISIBLE);
        }

        // Fires only when slot 4 is set and a listener exists; for inputs "1", "2", "3", "4" it
        // receives "1234".
        if (onInputListener != null && !TextUtils.isEmpty(gesturePassword4)) {
            String password = gesturePassword1 + gesturePassword2 + gesturePassword3 + gesturePassword4;
            onInputListener.onInputFull(password);

        }
    }

    public void clear() {
        gesturePassword1 = null;
        gesturePassword2 = null;
        gesturePassword3 = null;
        gesturePassword4 = null;
        imgNumber1.setVisibility(INVISIBLE);
        imgNumber2.setVisibility(INVISIBLE);
        imgNumber3.setVisibility(INVISIBLE);
        imgNumber4.setVisibility(INVISIBLE);
    }

    /**
     * Checks slots from the last back to the first, so it removes the most recently added piece;
     * when nothing is filled it does nothing.
     */
    public void delPassword() {
        if (SZValidatorUtil.isValidString(gesturePassword4)) {
            gesturePassword4 = null;
            imgNumber4.setVisibility(INVISIBLE);
        } else if (SZValidatorUtil.isValidString(gesturePassword3)) {
            gesturePassword3 = null;
            imgNumber3.setVisibility(INVISIBLE);
        } else if (SZValidatorUtil.isValidString(gesturePassword2)) {
            gesturePassword2 = null;
            imgNumber2.setVisibility(INVISIBLE);
        } else if (SZValidatorUtil.isValidString(gesturePassword1)) {
            gesturePassword1 = null;
            imgNumber1.setVisibility(INVISIBLE);
        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public void showShakeAnimation() {
        startAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 晃动次数
     * @return 晃动动画
     */
    public static Animation shakeAnimation(int counts) {
        // CycleInterpolator maps time to a sine between -1 and 1, so the 20-pixel x-offset swings
        // the view both left and right of its place and ends back at 0.
        Animation translateAnimation = new TranslateAnimation(0, 20, 0, 0);
        // counts full swings share the 600 ms, e.g. 5 gives 120 ms per swing.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(600);
        return translateAnimation;
    }

    public void error() {
        // Clearing first hides the indicators, so the shake plays on an empty row.
        clear();
        showShakeAnimation();
    }

    public interface OnInputListener {
        void onInputFull(String password);
    }
}
