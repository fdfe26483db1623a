/*
 * Base popup that inflates a layout into a full-width, wrap-height window shown relative to an
 * anchor view. When hasDarkBg is set, each show method lowers the activity window's alpha to 0.5,
 * and the dismiss listener puts it back to 1.0 before calling onPopDismissListener. Opening
 * through showOnAnchor runs a 200 ms vertical scale on the content view, while the bottom show
 * methods rely on a window animation style instead. dismissPop chooses the close path from
 * isBottomMode and the animation style, and isAnimRun turns any animation request that arrives
 * while one is running into a no-op.
 */
package com.cn.quanerel.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.cn.quanerel.R;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

/**
 * PopupWindow弹出的基类
 * */
public class BasePop extends RelativePopupWindow {
    /**
     * Activity window attributes captured at show time when hasDarkBg is set; onDismiss reuses
     * this same object to restore full opacity, and stays null if the popup was never shown with a
     * dark background.
     */
    public WindowManager.LayoutParams wlBackground;
    public Activity baseActivity;
    public boolean hasDarkBg;//弹出框是否有背景
    public OnPopDismissListener onPopDismissListener;
    public View anchorView;
    /**
     * Set when a content animation starts and cleared in onAnimationEnd; while true, popAnim and
     * popAnimFromBottom return at once, so repeated taps cannot stack animations.
     */
    public boolean isAnimRun;//是否正在运行动画
    /**
     * Set by the bottom show methods and by popAnimFromBottom, and never cleared here, so once set
     * every later dismissPop takes the bottom path.
     */
    public boolean isBottomMode;//底部模式弹出框

    /**
     * Invoked from the window's dismiss listener after the background alpha is restored, so it
     * runs for every close path.
     */
    public interface OnPopDismissListener{
        void onPopDismissListener();
    }


    public BasePop(final Activity activity, int contentViewLayoutResId, final boolean hasDarkBg) {
        // The inflated layout has no parent, so its root layout params are not applied; width is
        // forced to match the parent and height wraps the content.
        super(LayoutInflater.from(activity).inflate(contentViewLayoutResId,null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,true);
        baseActivity=activity;
        this.hasDarkBg=hasDarkBg;
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        // Style 0 means no window animation, and the value also serves as a marker: dismissPop and
        // showOnAnchorFromBottom test getAnimationStyle()==0 to see whether a window animation was
        // installed.
        setAnimationStyle(0);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Both checks are needed because wlBackground is only assigned in the show
                // methods; dismissing before any dark-background show would otherwise dereference
                // null.
                if(hasDarkBg){
                    if(wlBackground!=null){
                        wlBackground.alpha =1.0f;
                        activity.getWindow().setAttributes(wlBackground);
                    }
                }
                if (onPopDismissListener != null) {
                    onPopDismissListener.onPopDismissListener();
                }
            }
        });
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Coordinates are relative to the popup window, so a press at x=-5 or at y equal
                // to the content height lies outside the content view.
                int x=(int) event.getX();
                int y=(int) event.getY();
                // Only ACTION_DOWN is tested, so a drag that starts inside and ends outside does
                // not close the popup.
                if (getContentView()!=null&&event.getAction() == MotionEvent.ACTION_DOWN
                        && (x < 0 || x >= getContentView().getWidth() || y < 0 || y >= getContentView().getHeight())) {
                    dismissPop();
                    // Returning true consumes the event so the outside press does not also reach
                    // normal dispatch; other events return false and are handled as usual.
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismissPop();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 关闭弹出框
     * */
    public void dismissPop(){
        // Three cases: bottom mode with no window style scales toward the bottom edge; bottom mode
        // with a style (as set by showOnAnchorFromBottom) calls plain dismiss so the style's exit
        // animation plays; anything else shrinks toward the top.
        if(isBottomMode){
            if(getAnimationStyle()==0){
                popAnimFromBottom(false);
            }
            else{
                dismiss();
            }
        }
        else{
            popAnim(false);
        }
    }

    /**
     * 获取控件
     * */
    public <T extends View> T findViewById(int viewId){
        // Lookup is scoped to the popup's content view, not the activity, and returns null when no
        // view has that id.
        View view=getContentView();
        return view.findViewById(viewId);
    }

    /**
     * 获取弹出框关闭监听器
     * */
    public OnPopDismissListener getOnPopDismissListener() {
        return onPopDismissListener;
    }

    /**
     * PopupWindow弹出和关闭动画,open:true:从上到下弹出,false:从下到上收回
     * */
    public void popAnim(final boolean open){
        if(isAnimRun){
            return;
        }
        // Set before posting so a second call made before the Runnable runs is already rejected.
        isAnimRun=true;
        final View contentView=getContentView();
        // Hidden until onAnimationStart so the view does not flash at full size before the scale
        // begins.
        contentView.setVisibility(View.INVISIBLE);
        // Posting defers the animation until after the pending layout pass, so the content view
        // has been measured when the scale starts.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                Animation animation;
                if(open){
                    // X stays at 1.0 while Y goes from 0 to 1 around the default pivot (0,0), so
                    // the content unrolls downward from its top edge.
                    animation=new ScaleAnimation(1.0f,1.0f,0.0f,1.0f);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            contentView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isAnimRun=false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                else{
                    // Y shrinks from 1 to 0 toward the top edge; the window is only dismissed in
                    // onAnimationEnd, so it stays open for the full 200 ms.
                    animation=new ScaleAnimation(1.0f,1.0f,1.0f,0.0f);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            contentView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Dismissing here fires the dismiss listener, which restores the
                            // background alpha and notifies onPopDismissListener.
                            BasePop.this.dismiss();
                            isAnimRun=false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                animation.setDuration(200);
                contentView.clearAnimation();
                contentView.setAnimation(animation);
                animation.start();
            }
        });
    }

    /**
     * 底部模式动画
     * */
    public void popAnimFromBottom(final boolean open){
        if(isAnimRun){
            return;
        }
        isAnimRun=true;
        // Recording bottom mode here makes a later dismissPop collapse toward the bottom as well.
        isBottomMode=true;
        final View contentView=getContentView();
        contentView.setVisibility(View.INVISIBLE);
        contentView.post(new Runnable() {
            @Override
            public void run() {
                Animation animation;
                if(open){
                    // The pivot at RELATIVE_TO_SELF 1.0 on Y is the view's bottom edge, so the
                    // content grows upward from the bottom.
                    animation=new ScaleAnimation(1.0f,1.0f,0.0f,1.0f,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1.0F);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            contentView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isAnimRun=false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                else{
                    // Same bottom pivot, so closing collapses the content down onto its bottom
                    // edge before dismiss.
                    animation=new ScaleAnimation(1.0f,1.0f,1.0f,0.0f,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1.0F);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            contentView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            BasePop.this.dismiss();
                            isAnimRun=false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                animation.setDuration(200);
                contentView.clearAnimation();
                contentView.setAnimation(animation);
                animation.start();
            }
        });
    }

    /**
     * 设置弹出框关闭监听
     * */
    public void setOnPopDismissListener(OnPopDismissListener onPopDismissListener) {
        this.onPopDismissListener = onPopDismissListener;
    }

    @Override
    public void showOnAnchor(@NonNull  View anchor, int vertPos, int horizPos) {
        // The window is shown before dimming and animating, so the content view is attached when
        // popAnim posts to it.
        super.showOnAnchor(anchor, vertPos, horizPos);
        anchorView=anchor;
        if(hasDarkBg){
            // getAttributes returns the window's params, which are changed and applied again;
            // alpha 0.5 fades the whole activity behind the popup.
            wlBackground =baseActivity.getWindow().getAttributes();
            wlBackground.alpha=0.5f;
            baseActivity.getWindow().setAttributes(wlBackground);
        }
        // Always opens with the top-pivot scale, whatever isBottomMode holds from earlier shows.
        popAnim(true);
    }


    /**
     * 从底部滑出
     * */
    public void showOnAnchorFromBottom(@NonNull  View anchor, int vertPos, int horizPos){
        // The bottom style is installed only when no style is set, so a caller's own style is
        // kept; the window style animates entry, so no content animation is started.
        if(getAnimationStyle()==0){
            setAnimationStyle(R.style.bottomInPop);
        }
        isBottomMode=true;
        super.showOnAnchor(anchor, vertPos, horizPos);
        anchorView=anchor;
        if(hasDarkBg){
            wlBackground =baseActivity.getWindow().getAttributes();
            wlBackground.alpha=0.5f;
            baseActivity.getWindow().setAttributes(wlBackground);
        }
    }

    /**
     * 从底部滑出
     * */
    public void showOnAnchorFromBottom(@NonNull  View anchor){
        // Same flow as the three-argument overload, with the alignment fixed inside the call.
        if(getAnimationStyle()==0){
            setAnimationStyle(R.style.bottomInPop);
        }
        isBottomMode=true;
        // Passes fixed vertical and horizontal positions ALIGN_BOTTOM and ALIGN_LEFT.
        super.showOnAnchor(anchor, VerticalPosition.ALIGN_BOTTOM, HorizontalPosition.ALIGN_LEFT);
        anchorView=anchor;
        if(hasDarkBg){
            wlBackground =baseActivity.getWindow().getAttributes();
            wlBackground.alpha=0.5f;
            baseActivity.getWindow().setAttributes(wlBackground);
        }
    }
}
