/*
 * Builds every screen from a shared SZBaseLayout frame with a fixed call order in onCreate. The
 * frame is inflated with the subclass's child layout and set as content, then onBindChildViews,
 * onBindChildListeners and onChildViewCreated run, with prepared set just before the last.
 * Requests are tagged with the simple class name, so onDestroy can cancel them in one call and
 * then drop the EventBus registration. Extras sent by startActivity(data, cls) are keyed by the
 * target's simple class name, which getSerializableExtra() and getStringExtra() read back on the
 * receiving side. A held RequestPermissionHelper gets permission and activity results until it is
 * removed.
 */
package com.cn.quanerel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.hubert.guide.model.HighLight;
import com.cn.quanerel.permission.RequestPermissionHelper;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.retrofit.SZRetrofitResponseListener;
import com.cn.quanerel.util.SZImageLoader;
import com.cn.quanerel.view.pop.BottomCtrlPop;
import com.cn.quanerel.view.pop.FilterPop;
import com.cn.quanerel.view.pop.common.CtrlItem;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

import io.reactivex.Observable;

/**
 * The template of every screen: a title bar over the child layout from onGetChildView(), then
 * onBindChildViews, onBindChildListeners and onChildViewCreated; with requests, alerts, starting
 * screens with an extra (keyed by the target's simple class name), EventBus and permissions.
 */
public abstract class SZBaseActivity extends AppCompatActivity {

    /**
     * Built in onCreate; the title-bar, state, bar and permission methods all read it, so they
     * must not be called before onCreate.
     */
    private SZBaseLayout base;
    /**
     * Turns true only after views and listeners are bound, just before onChildViewCreated, and is
     * never set back to false.
     */
    private boolean prepared;
    /**
     * The helper from the latest requestPermission call; a newer request replaces it, and results
     * go to it until removeRequestPermissionHelper clears it.
     */
    private RequestPermissionHelper requestPermissionHelper;

    public abstract int onGetChildView();

    public abstract void onBindChildViews();

    public abstract void onBindChildListeners();

    public abstract void onChildViewCreated();

    /**
     * Called with false by the error view's retry button and by isDealOnReloadData.
     */
    public abstract void onReloadData(boolean isRefresh);

    /**
     * Read once in onCreate when the frame is built; false leaves the title bar GONE.
     */
    public boolean isShowTitleInit() {
        return true;
    }

    /** True when the screen hosts fragments that style the status bar themselves. */
    public boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onGetChildView() is called here, before any bind hook; a 0 result leaves the frame
        // without a child view.
        base = new SZBaseLayout(LayoutInflater.from(this), null, onGetChildView(), isShowTitleInit());
        setContentView(base.root);
        // Screens that host fragments leave the status bar to them; all other screens get a white
        // bar with dark text.
        if (!hasFragment()) {
            setWhiteStatusBarDarkText();
        }
        // Views are found before listeners are set on them, and onChildViewCreated already sees
        // isPrepared() as true.
        onBindChildViews();
        onBindChildListeners();
        prepared = true;
        onChildViewCreated();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request sent through request() carries getRequestTag(), so this one call cancels
        // them all; requests sent under another tag keep running.
        SZRetrofitManager.getInstance().cancelByTag(getRequestTag());
        // Only unregisters when registEventBus actually registered this screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public Activity getActivity() {
        return this;
    }

    public View getBaseView() {
        return base.root;
    }

    /**
     * Shared by every instance of one class, so cancelling by this tag covers the requests of all
     * of them.
     */
    public String getRequestTag() {
        return getClass().getSimpleName();
    }

    public int getColorRes(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    // ---- requests and events

    public void request(Observable<String> observable, SZRetrofitResponseListener listener) {
        SZRetrofitManager.getInstance().request(observable, getRequestTag(), listener);
    }

    /**
     * Cancels requests under any tag, such as another screen's getRequestTag().
     */
    public void cancelByTag(String tag) {
        SZRetrofitManager.getInstance().cancelByTag(tag);
    }

    public void registEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // ---- status bar and title bar

    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getColorRes(colorRes));
    }

    /** Dark status bar text on a light bar, or light text when dark is false. */
    public void setStatusBarTextColorStyleBelowBar(boolean dark) {
        // Sets or clears only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and keeps the other flags: flags
        // 0x100 with dark true becomes 0x2100, and 0x2100 with dark false goes back to 0x100.
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The default style onCreate applies to screens that do not host fragments.
     */
    public void setWhiteStatusBarDarkText() {
        setStatusBarColor(R.color.sz_white);
        setStatusBarTextColorStyleBelowBar(true);
    }

    public View getToolBar() {
        return base.toolBar;
    }

    public TextView getTxtTitle() {
        return base.txtTitle;
    }

    public void setTitleTxt(int strRes) {
        setTitleTxt(getString(strRes));
    }

    public void setTitleTxt(String title) {
        base.txtTitle.setText(title);
    }

    public void setTitleTxtColor(int colorRes) {
        base.txtTitle.setTextColor(getColorRes(colorRes));
    }

    public void isShowTitleCutLine(boolean show) {
        base.titleCutLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBackImgLeft() {
        showBackImgLeft(R.mipmap.ic_back_dark);
    }

    /**
     * Each call sets the listener again, so however often the icon is changed, a click still just
     * finishes the screen.
     */
    public void showBackImgLeft(int iconRes) {
        base.imgBackLeft.setImageResource(iconRes);
        base.imgBackLeft.setVisibility(View.VISIBLE);
        base.imgBackLeft.setOnClickListener(v -> finish());
    }

    public TextView getTxtTitleRight() {
        return base.txtTitleRight;
    }

    /**
     * With no listener the text is shown but keeps whatever click listener it already had.
     */
    public void setTxtTitleRight(String text) {
        base.setTxtTitleRight(text, null);
    }

    public void setTxtTitleRight(int strRes) {
        base.setTxtTitleRight(getString(strRes), null);
    }

    public void setTxtTitleRight(String text, View.OnClickListener listener) {
        base.setTxtTitleRight(text, listener);
    }

    public void setTxtTitleRight(int strRes, View.OnClickListener listener) {
        base.setTxtTitleRight(getString(strRes), listener);
    }

    public ImageView getImgRight() {
        return base.imgRight;
    }

    /**
     * Only sets and shows the icon; click handling is left to getImgRight().
     */
    public void setImgRightBg(int res) {
        base.imgRight.setImageResource(res);
        base.imgRight.setVisibility(View.VISIBLE);
    }

    // ---- content, state views and the progress bar

    public void isShowContent(boolean show) {
        // True also clears the state view and the progress bar; false hides just the child
        // container and leaves any state view alone.
        base.showContent(show);
    }

    public void isShowEmpty(boolean show) {
        // Uses the frame's empty text, with no image and no button; false hides whichever state
        // view is shown.
        if (show) base.showState(SZBaseLayout.STATE_EMPTY, 0, base.emptyTxt, null, null);
        else base.hideState();
    }

    /**
     * Read when the empty view is next shown, so an empty view already on screen keeps its old
     * text.
     */
    public void setEmptyTxt(int strRes) {
        base.emptyTxt = getString(strRes);
    }

    public void isShowError(boolean show) {
        // Shows the generic network-error message with a retry button.
        if (show) showErrorWithMsg(SZRetrofitManager.NET_ERROR, getString(R.string.sz_txt_net_error));
        else base.hideState();
    }

    /**
     * True only while the error state is both recorded and visible.
     */
    public boolean isErrorViewShow() {
        return base.isState(SZBaseLayout.STATE_ERROR);
    }

    /** The error view with the message; its button loads again. */
    public void showErrorWithMsg(int code, String msg) {
        // The retry click hides the view first, then calls onReloadData(false), so a failed reload
        // can show the error view again.
        base.showState(SZBaseLayout.STATE_ERROR, 0, msg, getString(R.string.sz_txt_retry), v -> {
            base.hideState();
            onReloadData(false);
        });
    }

    /** A state view of the subclass's own (such as asking to sign in). */
    public void showStateView(int imgRes, CharSequence text, String btnText, View.OnClickListener onBtn) {
        // Recorded as STATE_OTHER, so isErrorViewShow() stays false while it shows; a null btnText
        // hides the button.
        base.showState(SZBaseLayout.STATE_OTHER, imgRes, text, btnText, onBtn);
    }

    public void hideStateView() {
        base.hideState();
    }

    public void showBar() {
        // The bar shows without a cover, leaving the content visible beneath it.
        base.showBar(false);
    }

    /** With cover true the bar hides the content while it loads. */
    public void showBar(boolean cover) {
        base.showBar(cover);
    }

    public void showBarTransparentStyle() {
        base.showBar(false);
    }

    public void closeBar() {
        base.closeBar();
    }

    /**
     * With nothing loaded yet, or the error view shown, a reload is started instead and true is
     * returned.
     */
    public boolean isDealOnReloadData(List<?> loaded) {
        // A null or empty list, or an error view on screen, starts a reload and gives true; a list
        // of three items with no error gives false, and the caller keeps its data.
        if (loaded == null || loaded.isEmpty() || isErrorViewShow()) {
            onReloadData(false);
            return true;
        }
        return false;
    }

    // ---- starting screens

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, boolean finishSelf) {
        // No extras; with finishSelf true this screen closes right after the new one is started.
        startActivity(cls, null, finishSelf);
    }

    public void startActivity(Class<?> cls, Bundle extras, boolean finishSelf) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // Finishing comes after startActivity, so the new screen has already been asked for when
        // this one closes.
        if (finishSelf) {
            finish();
        }
    }

    public void startActivity(Serializable data, Class<?> cls) {
        // Keys the data by the target's simple name, so a target class OrderActivity reads it back
        // with its own no-argument getSerializableExtra().
        startActivity(data, cls.getSimpleName(), cls);
    }

    public void startActivity(Serializable data, String key, Class<?> cls) {
        startActivity(new Intent(this, cls).putExtra(key, data));
    }

    public Serializable getSerializableExtra() {
        // Only finds data sent under this class's simple name; any other key needs
        // getSerializableExtra(key).
        return getSerializableExtra(getClass().getSimpleName());
    }

    public Serializable getSerializableExtra(String key) {
        return getIntent().getSerializableExtra(key);
    }

    public String getStringExtra() {
        // Null unless the sender put a String under this class's simple name.
        return getIntent().getStringExtra(getClass().getSimpleName());
    }

    // ---- alerts

    public SweetAlertDialog showAlert(int type, String title, String content, String confirmText,
                                      SweetAlertDialog.OnSweetClickListener onConfirm, String cancelText,
                                      SweetAlertDialog.OnSweetClickListener onCancel, boolean showCancel) {
        // Defaults to cancelable by back or outside touch, with no close button.
        return showAlert(type, title, content, confirmText, onConfirm, cancelText, onCancel, showCancel, true, false);
    }

    public SweetAlertDialog showAlert(int type, String title, String content, String confirmText,
                                      SweetAlertDialog.OnSweetClickListener onConfirm, String cancelText,
                                      SweetAlertDialog.OnSweetClickListener onCancel, boolean showCancel,
                                      boolean cancelable, boolean showClose) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, type)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(confirmText)
                .setConfirmClickListener(onConfirm)
                .setCancelText(cancelText == null ? getString(R.string.sz_txt_cancel) : cancelText)
                .setCancelClickListener(onCancel)
                .showCancelButton(showCancel)
                .showCloseButton(showClose);
        dialog.setCancelable(cancelable);
        // A finishing screen builds the dialog but does not show it, since a window can't be added
        // to an activity that is going away; the dialog is still returned.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public SweetAlertDialog showWarningAlert(String title, String content, String confirmText, String cancelText,
                                             SweetAlertDialog.OnSweetClickListener onConfirm) {
        // The cancel button shows only when cancelText is non-null, and it gets no listener of its
        // own.
        return showAlert(SweetAlertDialog.WARNING_TYPE, title, content, confirmText, onConfirm, cancelText, null, cancelText != null);
    }

    public SweetAlertDialog showWarningAlert(String title, String content, SweetAlertDialog.OnSweetClickListener onConfirm) {
        // Confirm keeps the dialog's default text, and the framework's cancel label makes the
        // cancel button show.
        return showWarningAlert(title, content, null, getString(R.string.sz_txt_cancel), onConfirm);
    }

    /** A warning whose buttons wait the given seconds before they can be pressed. */
    public SweetAlertDialog showWarningAlertCountdown(String title, String content, String label, int seconds,
                                                      String confirmText, SweetAlertDialog.OnSweetClickListener onConfirm,
                                                      String cancelText, SweetAlertDialog.OnSweetClickListener onCancel,
                                                      boolean showCancel) {
        // Not cancelable by back or outside touch; the cancel button needs both showCancel and a
        // non-null cancelText.
        return showAlert(SweetAlertDialog.WARNING_TYPE, title, content, confirmText, onConfirm, cancelText, onCancel,
                showCancel && cancelText != null, false, false).setLabelText(label).setCountdown(seconds);
    }

    public SweetAlertDialog showErrorAlert(String title, String content, String btnText) {
        // A single button with no listener and no cancel button.
        return showAlert(SweetAlertDialog.ERROR_TYPE, title, content, btnText, null, null, null, false);
    }

    public SweetAlertDialog showNormalAlert(String title, String content, String btnText) {
        return showAlert(SweetAlertDialog.NORMAL_TYPE, title, content, btnText, null, null, null, false);
    }

    public void showBottomCtrl(List<CtrlItem> items, FilterPop.OnItemClickListener listener, String title, boolean checkMode) {
        // The popup is anchored to the frame's root view.
        new BottomCtrlPop(this, items, listener, checkMode, title).showOnAnchorFromBottom(getBaseView());
    }

    public void loadImg(ImageView imageView, String url) {
        // A new loader on each call, built on this screen's context.
        new SZImageLoader(this).load(imageView, url);
    }

    /**
     * Shows the guide layout once per label (always when alwaysShow) over the screen; a tap
     * closes it.
     */
    public void showGuide(int layoutRes, View anchor, HighLight.Shape shape, String label, boolean alwaysShow) {
        SharedPreferences sp = getSharedPreferences("sz_guide", Context.MODE_PRIVATE);
        // A null anchor returns before the label is marked, so the guide can still appear later;
        // otherwise the label is marked before anything is drawn.
        if ((!alwaysShow && sp.getBoolean(label, false)) || anchor == null) {
            return;
        }
        sp.edit().putBoolean(label, true).apply();
        ViewGroup content = findViewById(android.R.id.content);
        FrameLayout layer = new FrameLayout(this);
        layer.setBackgroundColor(getColorRes(R.color.sz_black_half));
        View guide = LayoutInflater.from(this).inflate(layoutRes, layer, false);
        // Puts the guide's top just below the anchor in content coordinates: anchor top 300,
        // content top 75, anchor height 120 gives y = 300 - 75 + 120 = 345.
        int[] anchorPos = new int[2], contentPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        content.getLocationInWindow(contentPos);
        guide.setY(anchorPos[1] - contentPos[1] + anchor.getHeight());
        layer.addView(guide);
        // A tap anywhere on the half-black layer removes the layer and the guide with it.
        layer.setOnClickListener(v -> content.removeView(layer));
        // Added last, so the layer covers everything in the content view, title bar included.
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- permissions

    /** Asks for the helper's permissions, showing why at the top while the system asks. */
    public void requestPermission(String explain, RequestPermissionHelper helper) {
        // Kept even when every permission is already granted, so later results still reach it.
        requestPermissionHelper = helper;
        // The explanation shows only while a permission is missing; a null explain shows nothing.
        if (explain != null && !helper.hasPermission()) {
            base.txtPermissionExplain.setText(explain);
            base.txtPermissionExplain.setVisibility(View.VISIBLE);
        }
        helper.checkPermissions();
    }

    public void removeRequestPermissionHelper() {
        requestPermissionHelper = null;
        base.txtPermissionExplain.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation hides on any result, whichever request it answers.
        base.txtPermissionExplain.setVisibility(View.GONE);
        if (requestPermissionHelper != null) {
            requestPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the held helper whatever its request code, so the helper
        // has to pick out its own.
        if (requestPermissionHelper != null) {
            requestPermissionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
