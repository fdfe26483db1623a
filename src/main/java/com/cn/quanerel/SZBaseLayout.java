/*
 * Inflates the shared frame and keeps its views for SZBaseActivity and SZBaseFragment to drive,
 * with the caller's child layout inflated into the child container. Showing a state closes the
 * progress bar, and showing the content clears both. The state field records which state view was
 * last shown, so callers can ask whether the error view is up.
 */
package com.cn.quanerel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The frame that screens and fragments share: title bar, the child layout, a state view (empty,
 * error, sign-in) and a progress bar over the child.
 */
class SZBaseLayout {
    /**
     * STATE_NONE is the value whenever no state view is shown.
     */
    static final int STATE_NONE = 0, STATE_EMPTY = 1, STATE_ERROR = 2, STATE_OTHER = 3;

    final View root;
    final View childView;
    final View toolBar;
    final TextView txtTitle;
    final TextView txtTitleRight;
    final ImageView imgBackLeft;
    final ImageView imgRight;
    final View titleCutLine;
    final TextView txtPermissionExplain;
    private final View childContainer;
    private final View stateView;
    private final ImageView imgState;
    private final TextView txtState;
    private final TextView btnState;
    private final View barView;
    private int state = STATE_NONE;
    /**
     * Callers may replace it; it is read each time the empty view is shown.
     */
    String emptyTxt;

    SZBaseLayout(LayoutInflater inflater, ViewGroup parent, int childLayout, boolean showTitle) {
        // parent only supplies layout params; with attachToRoot false, adding the root is left to
        // the caller.
        root = inflater.inflate(R.layout.sz_activity_base, parent, false);
        toolBar = root.findViewById(R.id.sz_tool_bar);
        txtTitle = root.findViewById(R.id.txtTitle);
        txtTitleRight = root.findViewById(R.id.txtTitleRight);
        imgBackLeft = root.findViewById(R.id.sz_img_back_left);
        imgRight = root.findViewById(R.id.imgRight);
        titleCutLine = root.findViewById(R.id.sz_title_cut_line);
        txtPermissionExplain = root.findViewById(R.id.sz_txt_permission_explain);
        childContainer = root.findViewById(R.id.sz_child_container);
        stateView = root.findViewById(R.id.sz_state_view);
        imgState = root.findViewById(R.id.sz_img_state);
        txtState = root.findViewById(R.id.sz_txt_state);
        btnState = root.findViewById(R.id.sz_btn_state);
        barView = root.findViewById(R.id.sz_bar_view);
        // GONE rather than INVISIBLE, so a hidden title bar takes no space.
        toolBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        emptyTxt = root.getContext().getString(R.string.sz_txt_empty);
        // With attachToRoot true, inflate returns the container, not the child's root; a 0 layout
        // leaves childView null.
        childView = childLayout == 0 ? null : inflater.inflate(childLayout, (ViewGroup) childContainer, true);
    }

    void showContent(boolean show) {
        childContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            hideState();
            closeBar();
        }
    }

    /** Shows the state view over the child: an image (0 for none), a text and an optional button. */
    void showState(int mode, int imgRes, CharSequence text, String btnText, View.OnClickListener onBtn) {
        state = mode;
        // A state view replaces any loading bar.
        closeBar();
        imgState.setVisibility(imgRes == 0 ? View.GONE : View.VISIBLE);
        if (imgRes != 0) {
            imgState.setImageResource(imgRes);
        }
        txtState.setText(text);
        btnState.setText(btnText);
        btnState.setVisibility(btnText == null ? View.GONE : View.VISIBLE);
        // Set even when null, which clears an earlier listener.
        btnState.setOnClickListener(onBtn);
        stateView.setVisibility(View.VISIBLE);
    }

    void hideState() {
        state = STATE_NONE;
        stateView.setVisibility(View.GONE);
    }

    boolean isState(int mode) {
        // Both must hold: after showState(STATE_ERROR, ...) it is true for STATE_ERROR until
        // hideState() or another showState().
        return state == mode && stateView.getVisibility() == View.VISIBLE;
    }

    void showBar(boolean cover) {
        // Cover paints the bar in the page background to hide the content; 0 is fully transparent
        // and leaves the content visible.
        barView.setBackgroundColor(cover ? ContextCompat.getColor(root.getContext(), R.color.sz_bg) : 0);
        barView.setVisibility(View.VISIBLE);
    }

    void closeBar() {
        barView.setVisibility(View.GONE);
    }

    void setTxtTitleRight(CharSequence text, View.OnClickListener listener) {
        txtTitleRight.setText(text);
        txtTitleRight.setVisibility(View.VISIBLE);
        // A null listener keeps the earlier one instead of clearing it.
        if (listener != null) {
            txtTitleRight.setOnClickListener(listener);
        }
    }
}
