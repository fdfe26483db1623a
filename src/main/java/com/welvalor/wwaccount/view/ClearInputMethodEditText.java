/*
 * An edit text that suppresses the system soft keyboard and shows a custom number-input panel
 * instead. setViewNumberInput attaches that panel and builds a NumberViewHelper over the panel and
 * this field; the helper then rewrites this field's text on each key press. Touching the field
 * slides the panel in with bottom_in, and hideNumberInput or back slides it out with bottom_out,
 * setting it GONE only when that animation ends. The context must be an Activity, and
 * showNumberInput also casts it to BaseAccountActivity. onTouchEvent reads the panel's visibility
 * directly, so setViewNumberInput must run before the first touch.
 */
package com.welvalor.wwaccount.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.cn.quanerel.util.SZUtil;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.BaseAccountActivity;

import java.lang.reflect.Method;

public class ClearInputMethodEditText extends AppCompatEditText {

    /**
     * Created only by setViewNumberInput; until then getNumber returns 0, and saveAccount requires
     * it to be set.
     */
    private NumberViewHelper numberViewHelper;
    private View viewNumberInput;//数字输入布局

    public ClearInputMethodEditText(Context context) {
        this(context, null);
    }

    public ClearInputMethodEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearInputMethodEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 系统输入键盘隐藏
     */
    private void hideInputMethod() {
        ((Activity) getContext()).getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // setShowSoftInputOnFocus(false) is called by reflection so that focusing the field does
        // not raise the keyboard; any failure is only logged, which leaves just the window-level
        // hidden mode set above.
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        hideInputMethod();

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The helper replaces the whole text on each key, and this moves the caret back
                // after the last character every time that happens.
                setSelection(getText().length());
            }
        });
    }

    /**
     * True from the start of the slide-out until its end, so back does not report a press as
     * handled while the panel is already leaving.
     */
    private boolean isHideNumberInputAnimShow;//显示隐藏动画中
    /**
     * Returns true when the press was used to hide a visible panel, and false otherwise so the
     * caller can handle the back press itself.
     */
    public boolean back() {
        if (viewNumberInput != null && viewNumberInput.getVisibility() == VISIBLE && !isHideNumberInputAnimShow) {
            hideNumberInput();
            return true;
        }
        return false;
    }

    public double getNumber() {
        if (numberViewHelper != null) {
            return numberViewHelper.getMoney();
        } else {
            return 0;
        }
    }

    /**
     * 动画执行后隐藏数字布局
     */
    public void hideNumberInput() {
        // The panel stays VISIBLE while it animates out; it is set GONE only in onAnimationEnd, so
        // the slide-out stays on screen.
        if (viewNumberInput != null && viewNumberInput.getVisibility() == VISIBLE) {
            isHideNumberInputAnimShow = true;
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isHideNumberInputAnimShow = false;
                    viewNumberInput.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            viewNumberInput.startAnimation(anim);
        }
    }

    public boolean isShowNumberInput() {
        return (viewNumberInput != null && viewNumberInput.getVisibility() == VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // showNumberInput runs for every touch event the field receives, not only for taps; it
        // does nothing while the panel is already visible.
        boolean handled = super.onTouchEvent(event);
        showNumberInput();
        //外部控制会屏幕点击事件拦截，再次防御点击
        if (viewNumberInput.getVisibility() == GONE) {
            // A second attempt is made only if the panel is still GONE after the first call.
            showNumberInput();
        }
        return handled;
    }

    public void saveAccount() {
        numberViewHelper.saveAccount();
    }

    public void setViewNumberInput(View viewInputNumber, NumberViewHelper.OnNumberViewEventListener onNumberViewEventListener) {
        this.viewNumberInput = viewInputNumber;
        numberViewHelper = new NumberViewHelper(viewInputNumber, this, onNumberViewEventListener);
    }

    /**
     * Clears focus from the activity's remark field and hides any open soft keyboard before the
     * panel is shown.
     */
    public void showNumberInput() {
        ((BaseAccountActivity) getContext()).clearRemarkFocus();
        SZUtil.hideSoftInput(((Activity) getContext()), getRootView());
        //如果键盘隐藏才显示数字键盘
        if (viewNumberInput != null && viewNumberInput.getVisibility() == GONE) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
            // The panel is made visible before the animation starts so the slide-in is drawn.
            viewNumberInput.setVisibility(View.VISIBLE);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            viewNumberInput.startAnimation(anim);
        }
    }
}
