/*
 * Drives the home screen of the accounting app. It shows income, expense and balance totals for a
 * selectable period (all, year, month or week), and below them a paged list of records grouped by
 * date. It also keeps both in step with EventBus events and manages the VIP video banner and
 * interstitial ads. A full load runs onReloadData, then getTotal, then getAccountList, then
 * setData, and finally AccountDataHelper.setData; the list is only requested after the totals call
 * succeeds. setStatisticsShow writes startTime and endTime, which every later getTotal call reads.
 * The record list and date map are shared with AccountDataHelper. The visibility of the error
 * panel acts as the flag that tells event handlers whether local edits may be applied to the
 * loaded list.
 */
package com.welvalor.wwaccount.fragment;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.aspsine.irecyclerview.OnAllListener;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.ad.util.ADUtil;
import com.cn.quanerel.ad.util.OnAdClosedListener;
import com.cn.quanerel.ad.util.VipVideoLoader;
import com.cn.quanerel.bean.LimitInfo;
import com.cn.quanerel.bean.VideoTaskInfo;
import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.common.VersionUpdate;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.userinfo.common.UserManager;
import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountBookActivity;
import com.welvalor.wwaccount.activity.AccountSafeActivity;
import com.welvalor.wwaccount.activity.BuyMultiVipActivity;
import com.welvalor.wwaccount.activity.ChartNewActivity;
import com.welvalor.wwaccount.activity.CommonSettingActivity;
import com.welvalor.wwaccount.activity.LoginActivity;
import com.welvalor.wwaccount.activity.SearchAccountActivity;
import com.welvalor.wwaccount.activity.VipFunctionEntryActivity;
import com.welvalor.wwaccount.adp.AccountAdp;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.AccountPageInfo;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.bean.MultiEntity;
import com.welvalor.wwaccount.bean.StatisticDataInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.Const;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.presenters.AccountDataHelper;
import com.welvalor.wwaccount.utils.ArithUtil;
import com.welvalor.wwaccount.utils.TextViewWriterUtil;
import com.welvalor.wwaccount.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnAllListener so that the IRecyclerView's pull-to-refresh and load-more callbacks
 * land in onRefresh and onLoadMore.
 */
public class MainNewFragment extends BaseFragment implements View.OnClickListener, OnAllListener {
    /**
     * Period bounds produced by Util.getTimeAllData and passed unchanged to getStatistic; both are
     * null in the "all" mode, and only setStatisticsShow assigns them.
     */
    private String startTime;
    private String endTime;

    /**
     * Cached totals for whichever period is selected, not only a month; resetIncomeAndCostMoney
     * writes them to the header and onLogoutEvent zeroes them.
     */
    private double incomeMonth = 0;
    private double costMonth = 0;
    private double balanceMonth = 0;

    private AccountDataHelper accountDataHelper;
    /**
     * Rows handed to the adapter; the classification handler looks in it for entries whose data is
     * an AccountInfo.
     */
    private List<MultiEntity> accountWithDateList;
    private Map<String, List<AccountInfo>> accountListOneDateMap;

    private VipVideoLoader vipVideoLoader;

    private IRecyclerView recyclerView;
    private TextView txtIncome;
    private TextView txtCost;
    private TextView txtBalance;

    private View txtChart;
    private View txtAccountBook;
    private View txtSearch;
    private View lltCommonSetting;
    private View netError;
    private View viewLogin;
    private View viewBannerVideoVip;

    @Override
    public void onBindChildViews() {
        // viewBannerVideoVip is not bound here because it lives in the list header that initHeader
        // inflates.
        recyclerView = getChildView().findViewById(R.id.recyclerView);
        txtChart = getChildView().findViewById(R.id.txtChart);
        txtSearch = getChildView().findViewById(R.id.txtSearch);
        txtAccountBook = getChildView().findViewById(R.id.txtAccountBook);
        lltCommonSetting = getChildView().findViewById(R.id.lltCommonSetting);
        txtIncome = getChildView().findViewById(R.id.txtIncome);
        txtCost = getChildView().findViewById(R.id.txtCost);
        txtBalance = getChildView().findViewById(R.id.txtBalance);
        netError = getChildView().findViewById(R.id.netError);
        viewLogin = getChildView().findViewById(R.id.viewLogin);
    }

    @Override
    public void onBindChildListeners() {
        txtChart.setOnClickListener(this);
        txtSearch.setOnClickListener(this);
        txtAccountBook.setOnClickListener(this);
        lltCommonSetting.setOnClickListener(this);
        netError.setOnClickListener(this);

        recyclerView.setOnAllListener(this);
        // A title tap opens the period selector through onClick, since the title carries the
        // drop-down arrow added in onChildViewCreated.
        getTxtTitle().setOnClickListener(this);
        // The login button sits inside the login panel, so it is looked up from viewLogin rather
        // than from the root view.
        viewLogin.findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public boolean isShowTitleInit() {
        return true;
    }

    @Override
    public int onGetChildView() {
        return R.layout.fragment_main;
    }

    private VersionUpdate versionUpdate;

    /**
     * Creates VersionUpdate lazily and checks again only while no check has succeeded, so the
     * reloads that call this method stop repeating the request after one success.
     */
    public void requestNewVersion() {
        if (null == versionUpdate) {
            versionUpdate = new VersionUpdate((SZBaseActivity) getActivity(), 3);
        }
        if (!versionUpdate.isRequestSuccess()) {
            versionUpdate.checkNewVersion(false);
        }
    }

    /**
     * Prompts only on the first load and only when notifications are disabled; setFirstLoad(false)
     * runs in every case, so the prompt is considered at most once.
     */
    private void checkNotification() {
        if (isFirstLoad()) {
            if (!SZUtil.checkNotification(getActivity())) {
                showAlert(SweetAlertDialog.NORMAL_TYPE, "开启推送通知", "账本成员记账信息同步提醒！", "去开启", dialog -> {
                    dialog.dismissWithAnimation();
                    SZUtil.openAppDetailSetting(getActivity());
                }, "", null, false, true, false)
                        .showCancelButton(false)
                        .showCloseButton(true);
            }
        }
        setFirstLoad(false);
    }

    /**
     * Asks MyApp for the account binding state: if a rebind is needed, a countdown warning leads
     * to AccountSafeActivity; otherwise it goes on to the notification check. A network error is
     * ignored.
     */
    private void dealBindAccountInfo() {
        MyApp.getInstance().requestBindInfoAndDeal(new MyApp.OnDealAccountBindInfoListener() {
            @Override
            public void onDeal(boolean isNeedRebind) {
                if (isNeedRebind) {
                    showWarningAlertCountdown("微信换绑提醒", "因系统账号升级，为保障您账号的正常使用及安全，请尽快重新绑定登录的微信账号，否则有记录丢失的风险！", "重要提醒", 5, "去绑定", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismissWithAnimation();
                            startActivity(AccountSafeActivity.class);
                        }
                    }, null, null, true);
                } else {
                    checkNotification();
                    SZUtil.logError("=====无需换绑=====");
                }
            }

            @Override
            public void onNetError() {
            }
        });
    }

    @Override
    public void onChildViewCreated() {

        // Must run before VipVideoLoader is built, because it assigns viewBannerVideoVip, which
        // the loader receives as its banner view.
        initHeader();

        // The loader gets the banner view, the record-limit request and BuyMultiVipActivity as its
        // purchase screen; its callback refreshes VIP info app-wide.
        vipVideoLoader = new VipVideoLoader(viewBannerVideoVip, getCommonRequest().getRecordLimit(), "YOUR_VIDEO_VIP_AD_ID", BuyMultiVipActivity.class, (SZBaseActivity) getActivity(), new VipVideoLoader.OnVipVideoLoaderListener() {
            @Override
            public void updateVipInfo() {
                MyApp.getInstance().updateVipInfo();
            }
        });

        Drawable drawableRight = getResources().getDrawable(R.mipmap.pointer_arrow_down);
        // setCompoundDrawables draws with the bounds as given, so without explicit intrinsic
        // bounds the arrow would have zero size.
        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        getTxtTitle().setCompoundDrawablePadding(SZUtil.dip2px(5));
        getTxtTitle().setCompoundDrawables(null, null, drawableRight, null);

        // Keeps rows of type AccountAdp.TYPE_HEADER pinned at the top while the list scrolls.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(AccountAdp.TYPE_HEADER).create());

        // These list and map instances are handed to AccountDataHelper. The fragment keeps its own
        // references and edits accountWithDateList directly on logout and on
        // MODIFY_CLASSIFICATION_EVENT.
        accountWithDateList = new ArrayList<>();
        accountListOneDateMap = new HashMap<>();

        accountDataHelper = new AccountDataHelper((BaseActivity) getActivity(), recyclerView, this.accountWithDateList, this.accountListOneDateMap);
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(getContext(), recyclerView);

        // Zero placeholders shown until the first statistics response arrives.
        txtBalance.setText(Util.toMoneyString(0));
        txtCost.setText(Util.toMoneyString(0));
        txtIncome.setText(Util.toMoneyString(0));

        // Registered before any request is sent, so events posted while the first load runs still
        // reach onCommonEvent.
        registEventBus();

        // Must run before onReloadData, because getTotal reads the startTime and endTime set here.
        setStatisticsShow();

        // A logged-in user gets the totals, the list and VIP info; otherwise only the version
        // check runs and the login panel replaces the list.
        if (isLogin(false)) {
            onReloadData(false);

            getVipUserInfo();

        } else {
            requestNewVersion();

            showLogin();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View v) {
        // Every target except btnLogin is gated by isLogin(true); imgHomeVip is the VIP icon in
        // the list header.
        switch (v.getId()) {
            case R.id.imgHomeVip:
                if (isLogin(true)) {
                    startActivity(VipFunctionEntryActivity.class);
                }
                break;

            case R.id.txtTitle:
                if (isLogin(true)) {
                    showHomeStatisticsModeCtrlList();
                }
                break;

            case R.id.txtChart:
                if (isLogin(true)) {
                    startActivity(ChartNewActivity.class);
                }
                break;

            case R.id.txtSearch:
                if (isLogin(true)) {
                    startActivity(SearchAccountActivity.class);
                }
                break;

            case R.id.txtAccountBook:
                if (isLogin(true)) {
                    startActivity(AccountBookActivity.class);
                }
                break;

            case R.id.lltCommonSetting:
                if (isLogin(true)) {
                    startActivity(CommonSettingActivity.class);
                }
                break;

            case R.id.netError:
                // Tapping the error panel hides it and reloads with the blocking bar; when logged
                // out it shows the login panel instead.
                if (isLogin(true)) {
                    netError.setVisibility(View.GONE);
                    onReloadData(false);
                } else {
                    showLogin();
                }
                break;

            case R.id.btnLogin:
                startActivity(LoginActivity.class, null, false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPrepared guards against running before the views exist, and logged-out users never see
        // the banner, so they are skipped.
        if (isPrepared() && isLogin(false)) {
            SZUtil.logError("重新进入页面，判断是否显示白银弹窗");
            // The banner is hidden and its popup dismissed for a gold VIP, or for a silver VIP
            // whose validity end is at least 518400000 ms past the last server response time. For
            // example, 604800000 ms remaining hides it, while 432000000 ms leaves it shown.
            if (viewBannerVideoVip != null && viewBannerVideoVip.getVisibility() == View.VISIBLE) {
                if (isGoldVip(false)) {
                    viewBannerVideoVip.setVisibility(View.GONE);
                    if (vipVideoLoader != null) {
                        vipVideoLoader.dismissPop();
                    }
                    return;
                } else if (UserManager.getInstance().isSilverVip()) {
                    // silver vip still valid for at least six days
                    if (UserManager.getInstance().getSilverVipInfo().getMemberValidityTime() - SZRetrofitManager.getInstance().getLastResponseTime() >= 518400000L) {
                        viewBannerVideoVip.setVisibility(View.GONE);
                        if (vipVideoLoader != null) {
                            vipVideoLoader.dismissPop();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Reads the persisted mode and sets the bounds from the start of the period's first day to the
     * end of its last day. An unrecognised mode matches no case, leaving the bounds unchanged and
     * the title at its default.
     */
    private void setStatisticsShow() {
        String title = "本月";
        String time = Util.getHomeStatisticsMode();
        switch (time) {
            case Const.ALL_HOME_STATISTICS_MODE:
                startTime = null;
                endTime = null;
                title = "全部";
                break;
            case Const.YEAR_HOME_STATISTICS_MODE:
                startTime = Util.getTimeAllData(SZDateUtil.getOneDateBegin(SZDateUtil.getYearDayBegin()));
                endTime = Util.getTimeAllData(SZDateUtil.getOneDateEnd(SZDateUtil.getYearDayEnd()));
                title = "本年";
                break;
            case Const.MONTH_HOME_STATISTICS_MODE:
                startTime = Util.getTimeAllData(SZDateUtil.getOneDateBegin(SZDateUtil.getMonthDayBegin()));
                endTime = Util.getTimeAllData(SZDateUtil.getOneDateEnd(SZDateUtil.getMonthDayEnd()));
                title = "本月";
                break;
            case Const.WEEK_HOME_STATISTICS_MODE:
                startTime = Util.getTimeAllData(SZDateUtil.getOneDateBegin(SZDateUtil.getBeginDayOfWeek()));
                endTime = Util.getTimeAllData(SZDateUtil.getOneDateEnd(SZDateUtil.getEndDayOfWeek()));
                title = "本周";
                break;
        }
        setTitleTxt(title);
    }

    @Override
    public void onVisible() {
        super.onVisible();

        setStatusBarColor(R.color.colorPrimary);
        setStatusBarTextColorStyleBelowBar(true);
    }

    private void initHeader() {
        // Inflated without a parent and added as a list header, so the banner and VIP icon scroll
        // with the records.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_header, null);
        viewBannerVideoVip = headerView.findViewById(R.id.viewBannerVideoVip);
        headerView.findViewById(R.id.imgHomeVip).setOnClickListener(this);
        recyclerView.addHeaderView(headerView);
    }

    /**
     * isRefresh is true for pull-to-refresh: no blocking bar is shown and errors only stop the
     * refresh spinner instead of replacing the list.
     */
    @Override
    public void onReloadData(boolean isRefresh) {
        requestNewVersion();

        if (!isRefresh) {
            showBar();
        }
        // Passing true chains getAccountList after a successful totals response; if the totals
        // fail, the list is not requested.
        getTotal(isRefresh, true);
    }

    /**
     * Always requests the first page (getBeginPage), and setData with true replaces the list. On
     * error, a normal load shows the error panel, while a refresh keeps the existing rows.
     */
    private void getAccountList(boolean isRefresh) {
        request(getCommonRequest().getAccountListPage(recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                closeBar();
                AccountPageInfo accountPageInfo = new Gson().fromJson(response, AccountPageInfo.class);
                setData(accountPageInfo, true);
            }

            @Override
            public void onResponseError(int errorId, String error) {
                if (!isRefresh) {
                    closeBar();
                    showError();

                } else {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    private void getTotal(boolean isRefresh, boolean isGetAccountList) {
        // The same empty map is passed as both query arguments; only the period bounds narrow the
        // request.
        HashMap<String, String> query = new HashMap<>();
        request(getCommonRequest().getStatistic(null, query, query, null, startTime, endTime), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                StatisticDataInfo statisticDataInfo = new Gson().fromJson(response, StatisticDataInfo.class);
                MainNewFragment.this.incomeMonth = statisticDataInfo.getIncome();
                MainNewFragment.this.costMonth = statisticDataInfo.getExpend();
                // The balance is income minus expense, for example 1200.0 − 350.5 = 849.5.
                MainNewFragment.this.balanceMonth = ArithUtil.sub(statisticDataInfo.getIncome(), statisticDataInfo.getExpend());

                resetIncomeAndCostMoney(false);
                // Event handlers pass false so that only the totals are refreshed and the list is
                // left alone.
                if (isGetAccountList) {
                    getAccountList(isRefresh);
                }
            }

            @Override
            public void onResponseError(int errorId, String error) {
                closeBar();
                recyclerView.setRefreshing(false);
                // Handlers call this with isRefresh false, so a failed totals request after an
                // edit event also switches the screen to the error panel.
                if (!isRefresh) {
                    showError();
                }
            }
        });
    }

    /**
     * Writes the cached totals. With isRequest set and a logged-in user it also refetches them
     * through getTotal(true, false), whose success calls back here with false, so the calls do not
     * loop.
     */
    private void resetIncomeAndCostMoney(boolean isRequest) {
        TextViewWriterUtil.writeValue(txtIncome, Util.toMoneyString(incomeMonth));
        TextViewWriterUtil.writeValue(txtCost, Util.toMoneyString(costMonth));
        TextViewWriterUtil.writeValue(txtBalance, Util.toMoneyString(balanceMonth));

        if (isLogin(false) && isRequest) {
            getTotal(true, false);
        }
    }

    @Override
    public void onLoadMore() {
        // getCurrentPage selects the next page; setData with false appends it, and a failure marks
        // load-more as failed while keeping the loaded rows.
        request(getCommonRequest().getAccountListPage(recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                AccountPageInfo accountPageInfo = new Gson().fromJson(response, AccountPageInfo.class);
                setData(accountPageInfo, false);
            }

            @Override
            public void onResponseError(int errorId, String error) {
                recyclerView.loadMoreError();
            }
        });
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    private void setData(AccountPageInfo accountPageInfo, boolean isOnReloadData) {
        // A null parse result leaves the panels and list untouched.
        if (null == accountPageInfo) {
            return;
        }
        // Shown before the helper fills the adapter, so a previous error or login panel is
        // replaced.
        showContent();

        accountDataHelper.setData(accountPageInfo, isOnReloadData);
    }

    /**
     * Returns whether an interstitial was requested. Users already marked old get one on every add
     * or modify; newer users get one only once the list holds more than 8 entries, at which point
     * they are marked old. Closing the ad offers the removal prompt.
     */
    private boolean showInteractionAd() {
        if (null != accountDataHelper) {

            accountDataHelper.getAccountWithDateList();
            if (SZUtil.isOldUser()) {
                SZUtil.logError("老用户，可以显示插屏");
                return showInteractionAdGroMoreWithoutInnerJudgeByDays("YOUR_INTERACTION_AD_ID", new OnAdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        showRemoveInteractionAdAlert();
                    }
                }, null);

            } else if (isShowAdWithDataListSize()) {
                SZUtil.setOldUser();
                return showInteractionAdGroMoreWithoutInnerJudgeByDays("YOUR_INTERACTION_AD_ID", new OnAdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        showRemoveInteractionAdAlert();
                    }
                }, null);
            }
        }

        return false;
    }

    private void toRate(boolean isShowIAD) {
        // Intentionally does nothing.
    }

    private void showError() {
        // The error, content and login panels are mutually exclusive; add, modify, delete and book
        // events rely on netError being GONE to know a list is loaded.
        recyclerView.setVisibility(View.GONE);
        viewLogin.setVisibility(View.GONE);
        netError.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        viewLogin.setVisibility(View.GONE);
        netError.setVisibility(View.GONE);
    }

    private void showLogin() {
        // The banner sits in the list header, which is hidden along with the list, but it is also
        // cleared here so that onResume checks see it as not visible.
        if (viewBannerVideoVip != null) {
            viewBannerVideoVip.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.GONE);
        viewLogin.setVisibility(View.VISIBLE);
        netError.setVisibility(View.GONE);
    }

    private void getVipUserInfo() {
        if (isLogin(false)) {
            // A non-empty VIP list is stored, may trigger the gold-due alert and, when the video
            // hint is enabled, queries the payment agreement. An empty or invalid list clears VIP
            // info and rechecks the video limit count instead.
            request(getCommonRequest().getVipList(), new ResponseListener(false) {
                @Override
                public void onResponseSuccess(String jsonString) {
                    List<VipInfo> vipInfoList = new Gson().fromJson(jsonString, new TypeToken<List<VipInfo>>() {
                    }.getType());
                    if (SZValidatorUtil.isValidList(vipInfoList)) {
                        setVipInfoList(vipInfoList);

                        UserManager.getInstance().showGoldVipDueAlertIInMultiVipType((SZBaseActivity) getActivity(), BuyMultiVipActivity.class);
                        if (ADUtil.isShowVideoVipHint()) {
                            vipVideoLoader.getActivelyPaymentAgreementWithVideoVip();
                        }

                    } else {
                        setVipInfoList(null);
                        if (ADUtil.isShowVideoVipHint()) {
                            vipVideoLoader.judgeLimitCount();
                        }
                    }
                }

                @Override
                public void onResponseError(int errorId, String error) {
                }
            });

        }
    }

    /**
     * Attempts the interstitial first, then applies the record locally and resyncs with the
     * server, but only when the list is not in the error state.
     */
    private void addData(AccountInfo accountInfo) {
        toRate(showInteractionAd());

        if (netError.getVisibility() == View.GONE) {
            accountDataHelper.addData(accountInfo);

            refreshDataList();
        }
    }

    private void modifyData(AccountInfo accountInfo) {
        toRate(showInteractionAd());

        if (netError.getVisibility() == View.GONE) {
            accountDataHelper.modifyData(accountInfo);

            refreshDataList();
        }
    }

    /**
     * Same as addData but without the ad attempt.
     */
    private void delData(AccountInfo accountInfo) {
        if (netError.getVisibility() == View.GONE) {
            accountDataHelper.delData(accountInfo);

            refreshDataList();
        }
    }

    /**
     * Clearing the shared list empties the adapter, since the helper works on the same instance.
     * If any step throws, the exception is printed and the later steps are skipped.
     */
    private void onLogoutEvent() {
        showLogin();

        try {
            accountWithDateList.clear();
            if (accountDataHelper != null && accountDataHelper.getAccountAdp() != null) {
                accountDataHelper.getAccountAdp().notifyDataSetChanged();
            }

            balanceMonth = 0;
            costMonth = 0;
            incomeMonth = 0;
            resetIncomeAndCostMoney(false);

            MyApp.getInstance().removeAllActivityWithoutMain();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When isDealOnReloadData takes care of the list it returns early. Otherwise it fetches as
     * many records as SZUtil.getRequestLength derives from the current list and replaces the rows
     * in one request. Errors are ignored, so the local edit stays visible.
     */
    private void refreshDataList() {
        List<AccountInfo> dataList = accountDataHelper.getAccountInfoList();
        if (isDealOnReloadData(dataList)) {
            return;
        }

        int length = SZUtil.getRequestLength(dataList);

        request(getCommonRequest().getAccountListLength(length), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                AccountPageInfo accountPageInfo = new Gson().fromJson(response, AccountPageInfo.class);
                accountDataHelper.setReloadDataList(accountPageInfo);
            }

            @Override
            public void onResponseError(int errorId, String error) {
            }
        });

    }

    private void onAccountShiftOutEvent(CommonEvent commonEvent) {
        // A shift-out has no list to update while the error panel is showing.
        if (netError.getVisibility() == View.VISIBLE) {
            return;
        }
        accountDataHelper.onAccountShiftOutEvent(commonEvent);
    }

    @Subscribe
    public void onCommonEvent(CommonEvent commonEvent) {
        switch (commonEvent.getEvent()) {
            // After a login the content is shown and fully reloaded. One second later the video
            // agreement is queried, with login and the hint flag checked again because either may
            // have changed during the delay.
            case CommonEvent.LOGIN_EVENT:
                showContent();
                onReloadData(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isLogin(false)) {
                            return;
                        }
                        if (!ADUtil.isShowVideoVipHint()) {
                            return;
                        }
                        if (null != vipVideoLoader) {
                            vipVideoLoader.getActivelyPaymentAgreementWithVideoVip();
                        }

                    }
                }, 1000);

                break;

            case CommonEvent.LOGOUT_EVENT:
                if (null != vipVideoLoader) {
                    vipVideoLoader.clearVipVideoPop();
                }
                // The default book is cleared before the UI reset so that the next login starts
                // without the previous user's book.
                Util.setDefaultBook(null);
                onLogoutEvent();

                break;

            // Record edits update the list locally and refresh only the totals; the list request
            // is skipped.
            case CommonEvent.ACCOUNT_ADD_EVENT:
                addData((AccountInfo) commonEvent.getObject());
                getTotal(false, false);

                break;

            case CommonEvent.ACCOUNT_MODIFY_EVENT:
                modifyData((AccountInfo) commonEvent.getObject());
                getTotal(false, false);

                break;

            case CommonEvent.ACCOUNT_DEL_EVENT:
                delData((AccountInfo) commonEvent.getObject());
                getTotal(false, false);

                break;

            case CommonEvent.ACCOUNT_BOOK_DEL_EVENT:
            case CommonEvent.ACCOUNT_RECYCLE_EVENT:
            case CommonEvent.ACCOUNT_BOOK_ARCHIVE_EVENT:
            case CommonEvent.ACCOUNT_BOOK_UN_ARCHIVE_EVENT:
                // Book-level changes may affect many rows, so they trigger a full resync of the
                // loaded range plus the totals, but only when a list is loaded.
                if (netError.getVisibility() == View.GONE) {
                    refreshDataList();
                    getTotal(false, false);
                }

                break;

            case CommonEvent.MONEY_SHOW_MODE_CHANGE_EVENT:
                // Rewrites the totals through Util.toMoneyString in the new display mode and
                // redraws the rows, with no request.
                resetIncomeAndCostMoney(false);
                if (accountDataHelper != null) {
                    accountDataHelper.notifyDataSetChanged();
                }
                break;

            case CommonEvent.ACCOUNT_SHIFT_OUT_EVENT:
                onAccountShiftOutEvent(commonEvent);
                break;

            case CommonEvent.HOME_STATISTICS_MODE_CHANGE_EVENT:
                // Only the totals depend on the period; getAccountListPage takes no time range, so
                // the list is not reloaded.
                setStatisticsShow();
                resetIncomeAndCostMoney(true);
                break;

            case CommonEvent.MODIFY_CLASSIFICATION_EVENT:
                // Replaces the entry type on every loaded record whose etId matches, then redraws,
                // so renamed categories show without a reload.
                ClassificationInfo data = (ClassificationInfo) commonEvent.getObject();
                if (SZValidatorUtil.isValidList(accountWithDateList)) {
                    for (MultiEntity multiEntity : accountWithDateList) {
                        if (multiEntity.getData() instanceof AccountInfo) {
                            AccountInfo accountInfo = (AccountInfo) multiEntity.getData();
                            if (accountInfo.getEntryTypeData().getEtId().equals(data.getEtId())) {
                                accountInfo.setEntryTypeData(data);
                            }
                        }
                    }
                    if (null != accountDataHelper) {
                        accountDataHelper.notifyDataSetChanged();
                    }
                }
                break;

            case CommonEvent.REFRESH_VIDEO_TASK_EVENT:
                if (!ADUtil.isShowVideoVipHint()) {
                    // Returning here ends the whole handler, not just this case.
                    return;
                }
                try {
                    VideoTaskInfo videoTaskInfo = (VideoTaskInfo) commonEvent.getObject();
                    // When the banner is hidden, the limit count is rechecked instead of updating
                    // the banner; a wrong payload type is caught and printed.
                    if (viewBannerVideoVip.getVisibility() != View.VISIBLE) {
                        if (null != vipVideoLoader) {
                            vipVideoLoader.judgeLimitCount();
                        }
                        return;
                    }
                    if (null != vipVideoLoader) {
                        vipVideoLoader.setVideoTaskInfoBanner(videoTaskInfo);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case CommonEvent.REFRESH_LIMIT_COUNT_EVENT:
                LimitInfo limitInfo = (LimitInfo) commonEvent.getObject();
                SZUtil.logError("刷新任务：" + limitInfo);
                // A null payload or a loader not yet built ends the handler without refreshing.
                if (vipVideoLoader == null || limitInfo == null) {
                    return;
                }

                SZUtil.logError("开始刷新任务");
                vipVideoLoader.refreshLimitInfo(limitInfo);
                break;
        }
    }

    /**
     * Counts the helper's MultiEntity entries: 8 entries gives false, 9 gives true.
     */
    private boolean isShowAdWithDataListSize() {
        List<MultiEntity> list = accountDataHelper.getAccountWithDateList();
        return list != null && list.size() > 8;
    }

}
