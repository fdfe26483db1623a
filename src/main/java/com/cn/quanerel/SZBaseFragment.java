/*
 * Gives fragments the same SZBaseLayout frame and hook order as SZBaseActivity, split between
 * onCreateView, which inflates the frame and child, and onViewCreated, which runs the bind hooks
 * and sets prepared. Starting screens, alerts, permissions, the bottom popup and status bar
 * styling are passed to the host activity, and host() casts it to SZBaseActivity. Status bar calls
 * made before attach are held and replayed in onAttach. onVisible() comes through
 * setUserVisibleHint only once views are bound, and requests under the class's simple name are
 * cancelled in onDestroy.
 */
package com.cn.quanerel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cn.quanerel.ad.ADManager;
import com.cn.quanerel.ad.util.OnAdClosedListener;
import com.cn.quanerel.permission.RequestPermissionHelper;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.retrofit.SZRetrofitResponseListener;
import com.cn.quanerel.view.pop.FilterPop;
import com.cn.quanerel.view.pop.common.CtrlItem;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

import io.reactivex.Observable;

/**
 * The fragment counterpart of SZBaseActivity: the same child-view template and title bar, with
 * onVisible() when its page comes into view; alerts and screens go through the hosting
 * SZBaseActivity.
 */
public abstract class SZBaseFragment extends Fragment {

    /**
     * Null until onCreateView; showBar() and getTitle() allow for that, the other frame methods do
     * not.
     */
    private SZBaseLayout base;
    private boolean prepared;
    /**
     * Starts true and is never changed here; subclasses read and set it through isFirstLoad and
     * setFirstLoad.
     */
    private boolean firstLoad = true;
    /**
     * Status bar style asked for before attach; null means nothing waits.
     */
    private Integer pendingStatusBarColor;
    private Boolean pendingStatusBarDark;

    public static <T extends SZBaseFragment> T getInstance(Class<T> cls) {
        return getInstance(cls, null);
    }

    /**
     * Needs an accessible no-argument constructor; any reflective failure is rethrown as
     * IllegalStateException. Null args leaves the fragment with no arguments.
     */
    public static <T extends SZBaseFragment> T getInstance(Class<T> cls, Bundle args) {
        try {
            T fragment = cls.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract int onGetChildView();

    public abstract void onBindChildViews();

    public abstract void onBindChildListeners();

    public abstract void onChildViewCreated();

    public abstract void onReloadData(boolean isRefresh);

    public boolean isShowTitleInit() {
        return true;
    }

    /** True when the fragment handled the back press. */
    public boolean onBackPressed() {
        return false;
    }

    /** Called when the fragment's page comes into view. */
    public void onVisible() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frame is not attached to container, since the fragment manager adds the returned
        // view itself.
        base = new SZBaseLayout(inflater, container, onGetChildView(), isShowTitleInit());
        return base.root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same order as the activity: views, listeners, then prepared and onChildViewCreated.
        onBindChildViews();
        onBindChildListeners();
        prepared = true;
        onChildViewCreated();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint that arrives before onViewCreated is dropped, not delayed, so onVisible()
        // does not run for it.
        if (isVisibleToUser && prepared) {
            onVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only this fragment's class-name tag; the host activity's requests carry the
        // host's own tag.
        SZRetrofitManager.getInstance().cancelByTag(getRequestTag());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private SZBaseActivity host() {
        // Null before onAttach and after detach; a host that is not an SZBaseActivity fails the
        // cast with ClassCastException.
        return (SZBaseActivity) getActivity();
    }

    public <T extends View> T findViewById(int id) {
        // Searches the whole frame, title bar included, so it needs the view created.
        return base.root.findViewById(id);
    }

    public View getChildView() {
        return base.childView;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public String getRequestTag() {
        return getClass().getSimpleName();
    }

    public void request(Observable<String> observable, SZRetrofitResponseListener listener) {
        SZRetrofitManager.getInstance().request(observable, getRequestTag(), listener);
    }

    public void registEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public TextView getTxtTitle() {
        return base.txtTitle;
    }

    public String getTitle() {
        // Null before onCreateView instead of failing, so it can be asked for before the view
        // exists.
        return base == null ? null : base.txtTitle.getText().toString();
    }

    public void setTitleTxt(String title) {
        base.txtTitle.setText(title);
    }

    /** Before the fragment is attached, the status bar style waits for the attach. */
    public void setStatusBarColor(int colorRes) {
        // A second call before attach replaces the held colour; after attach the host applies it
        // at once.
        if (host() == null) pendingStatusBarColor = colorRes;
        else host().setStatusBarColor(colorRes);
    }

    public void setStatusBarTextColorStyleBelowBar(boolean dark) {
        if (host() == null) pendingStatusBarDark = dark;
        else host().setStatusBarTextColorStyleBelowBar(dark);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Replayed once and cleared, so a later attach does not apply them again.
        if (pendingStatusBarColor != null) host().setStatusBarColor(pendingStatusBarColor);
        if (pendingStatusBarDark != null) host().setStatusBarTextColorStyleBelowBar(pendingStatusBarDark);
        pendingStatusBarColor = null;
        pendingStatusBarDark = null;
    }

    public void isShowContent(boolean show) {
        base.showContent(show);
    }

    public void isShowError(boolean show) {
        if (show) showErrorWithMsg(SZRetrofitManager.NET_ERROR, getString(R.string.sz_txt_net_error));
        else base.hideState();
    }

    public void showErrorWithMsg(int code, String msg) {
        // Same as the activity: retry hides the error view, then reloads with false.
        base.showState(SZBaseLayout.STATE_ERROR, 0, msg, getString(R.string.sz_txt_retry), v -> {
            base.hideState();
            onReloadData(false);
        });
    }

    /** Before the view exists (a load started right after the fragment is added) there is no bar to show. */
    public void showBar() {
        if (base != null) base.showBar(false);
    }

    public void closeBar() {
        base.closeBar();
    }

    public boolean isDealOnReloadData(List<?> loaded) {
        // Same rule as SZBaseActivity.isDealOnReloadData, checked against this fragment's own
        // frame.
        if (loaded == null || loaded.isEmpty() || base.isState(SZBaseLayout.STATE_ERROR)) {
            onReloadData(false);
            return true;
        }
        return false;
    }

    public void startActivity(Class<?> cls) {
        host().startActivity(cls);
    }

    public void startActivity(Class<?> cls, Bundle extras, boolean finishHost) {
        // finishHost true closes the host activity, and this fragment with it.
        host().startActivity(cls, extras, finishHost);
    }

    public void startActivity(Serializable data, Class<?> cls) {
        host().startActivity(data, cls);
    }

    public void requestPermission(String explain, RequestPermissionHelper helper) {
        // The explanation shows in the host's frame, and results reach the helper through the
        // host's callbacks.
        host().requestPermission(explain, helper);
    }

    public SweetAlertDialog showAlert(int type, String title, String content, String confirmText,
                                      SweetAlertDialog.OnSweetClickListener onConfirm, String cancelText,
                                      SweetAlertDialog.OnSweetClickListener onCancel, boolean showCancel,
                                      boolean cancelable, boolean showClose) {
        return host().showAlert(type, title, content, confirmText, onConfirm, cancelText, onCancel, showCancel, cancelable, showClose);
    }

    public SweetAlertDialog showWarningAlert(String title, String content, String confirmText, String cancelText,
                                             SweetAlertDialog.OnSweetClickListener onConfirm) {
        return host().showWarningAlert(title, content, confirmText, cancelText, onConfirm);
    }

    public SweetAlertDialog showWarningAlertCountdown(String title, String content, String label, int seconds,
                                                      String confirmText, SweetAlertDialog.OnSweetClickListener onConfirm,
                                                      String cancelText, SweetAlertDialog.OnSweetClickListener onCancel,
                                                      boolean showCancel) {
        return host().showWarningAlertCountdown(title, content, label, seconds, confirmText, onConfirm, cancelText, onCancel, showCancel);
    }

    public void showBottomCtrl(List<CtrlItem> items, FilterPop.OnItemClickListener listener, String title, boolean checkMode) {
        host().showBottomCtrl(items, listener, title, checkMode);
    }

    /**
     * An interstitial ad, without the framework's own once-in-some-days rule. With no ad shown it
     * returns false and the listener is not called.
     */
    public boolean showInteractionAdGroMoreWithoutInnerJudgeByDays(String adId, OnAdClosedListener listener, Object extra) {
        // The ad is shown over the host activity, and the result is what ADManager reports.
        return ADManager.getInstance().showInteractionAd(getActivity(), adId, listener);
    }
}
