package com.welvalor.wwaccount;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.hubert.guide.model.HighLight;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.ad.ADManager;
import com.cn.quanerel.ad.manager.AdBannerManager;
import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.loginplugin.bean.SZUserInfo;
import com.cn.quanerel.userinfo.common.UserManager;
import com.cn.quanerel.view.pop.common.CtrlItem;
import com.welvalor.wwaccount.activity.BuyMultiVipActivity;
import com.welvalor.wwaccount.activity.CheckUsePasswordInPageActivity;
import com.welvalor.wwaccount.activity.LoginActivity;
import com.welvalor.wwaccount.activity.SplashActivity;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.Const;
import com.welvalor.wwaccount.common.request.CommonRequest;
import com.welvalor.wwaccount.utils.Util;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's screen base: its request service, the sign-in and gold-VIP gates, the pickers of the
 * home statistics period and the money format, and the lock before protected pages.
 */
public abstract class BaseActivity extends SZBaseActivity {
    private AdBannerManager adBannerManager;

    /** Starts target with data under the target's simple class name. */
    public static void start(Serializable data, Activity from, Class<?> target) {
        from.startActivity(new Intent(from, target).putExtra(target.getSimpleName(), data));
    }

    public CommonRequest getCommonRequest() {
        return MyApp.getInstance().getCommonRequest();
    }

    /** The signed-in user. */
    public SZUserInfo getUserInfo() {
        return MyApp.getInstance().getUserInfo();
    }

    /** True for a signed-in user; otherwise, when needLogin, the sign-in screen opens. */
    public boolean isLogin(boolean needLogin) {
        if (getUserInfo() != null) {
            return true;
        }
        if (needLogin) {
            startActivity(LoginActivity.class);
        }
        return false;
    }

    /** Covers the content with a request to sign in. */
    public void isShowLogin(boolean show) {
        if (show) {
            showStateView(0, getString(R.string.sz_txt_need_login), getString(R.string.sz_txt_to_login), v -> startActivity(LoginActivity.class));
        } else {
            hideStateView();
        }
    }

    public boolean isGoldVip() {
        return isGoldVip(false);
    }

    /** True for a gold member; otherwise, when showBuyPrompt, the offer to buy it shows. */
    public boolean isGoldVip(boolean showBuyPrompt) {
        return isGoldVip(showBuyPrompt, "温馨提示", "该功能为“黄金会员”专属功能，开通后即可使用");
    }

    public boolean isGoldVip(boolean showBuyPrompt, String title, String content) {
        if (MyApp.getInstance().isGoldVip()) {
            return true;
        }
        if (showBuyPrompt) {
            showBuyVipAlert(title, content);
        }
        return false;
    }

    public VipInfo getGoldVipInfo() {
        return UserManager.getInstance().getGoldVipInfo();
    }

    public void showBuyVipAlert() {
        showBuyVipAlert("温馨提示", "该功能为“黄金会员”专属功能，开通后即可使用");
    }

    private void showBuyVipAlert(String title, String content) {
        showWarningAlert(title, content, "去开通", "取消", dialog -> {
            dialog.dismissWithAnimation();
            if (isLogin(true)) {
                startActivity(BuyMultiVipActivity.class);
            }
        });
    }

    public void setVipInfoList(List<VipInfo> vipInfoList) {
        MyApp.getInstance().setVipInfoList(vipInfoList);
    }

    /** The home period picker; a choice is kept and posted as HOME_STATISTICS_MODE_CHANGE_EVENT. */
    public void showHomeStatisticsModeCtrlList() {
        showModeCtrlList(new String[][]{
                {Const.WEEK_HOME_STATISTICS_MODE, Const.WEEK_HOME_STATISTICS_MODE_NAME},
                {Const.MONTH_HOME_STATISTICS_MODE, Const.MONTH_HOME_STATISTICS_MODE_NAME},
                {Const.YEAR_HOME_STATISTICS_MODE, Const.YEAR_HOME_STATISTICS_MODE_NAME},
                {Const.ALL_HOME_STATISTICS_MODE, Const.ALL_HOME_STATISTICS_MODE_NAME}},
                Util.getHomeStatisticsMode(), "首页统计方式", CommonEvent.HOME_STATISTICS_MODE_CHANGE_EVENT);
    }

    /** The money format picker; a choice is kept and posted as MONEY_SHOW_MODE_CHANGE_EVENT. */
    public void showMoneyShowModeCtrlList() {
        showModeCtrlList(new String[][]{
                {Const.DOUBLE_MONEY_SHOW_MODE, "始终显示.00"},
                {Const.INT_MONEY_SHOW_MODE, "不显示.00"}},
                Util.getMoneyShowMode(), "金额显示方式", CommonEvent.MONEY_SHOW_MODE_CHANGE_EVENT);
    }

    private void showModeCtrlList(String[][] modes, String current, String title, int event) {
        List<CtrlItem> items = new ArrayList<>();
        for (String[] mode : modes) {
            items.add(new CtrlItem(mode[1], mode[0], mode[0].equals(current)));
        }
        showBottomCtrl(items, (position, item) -> {
            if (event == CommonEvent.HOME_STATISTICS_MODE_CHANGE_EVENT) {
                Util.setHomeStatisticsMode(item.getValue());
            } else {
                Util.setMoneyShowMode(item.getValue());
            }
            EventBus.getDefault().post(new CommonEvent(event));
        }, title, true);
    }

    /** Asks for the app-lock password first, then opens target. */
    public void openCheckUsePassword(Class<?> target) {
        startActivity(target, CheckUsePasswordInPageActivity.class);
    }

    public void finishSplashActivity() {
        Activity splash = MyApp.getInstance().getActivity(SplashActivity.class);
        if (splash != null) {
            splash.finish();
        }
    }

    /** Only the book's owner manages its classifications; others are told so when showAlert. */
    public boolean isCanCtrlClassification(boolean showAlert, AccountBookInfo book) {
        if (book == null || getUserInfo().getId().equals(book.getBookOwnerId())) {
            return true;
        }
        if (showAlert) {
            showNotBookOwnerUseClassificationAlert(book);
        }
        return false;
    }

    public void showNotBookOwnerUseClassificationAlert(AccountBookInfo book) {
        showNormalAlert("温馨提示", "只有账本“" + book.getBookName() + "”的创建者（" + book.getBookOwnerName()
                + "）才能添加和管理该账本的分类", "知道了");
    }

    public void showControllerNewbieGuide(int layoutRes, View anchor, String key) {
        showGuide(layoutRes, anchor, HighLight.Shape.CIRCLE, key, false);
    }

    /** The banner ad at R.id.frameLayoutBanner, for users who see ads. */
    public void loadBannerSmall() {
        if (MyApp.getInstance().isShowAd(false) && ADManager.getInstance().isShowBanner()) {
            adBannerManager = new AdBannerManager(this, findViewById(R.id.frameLayoutBanner), BuyMultiVipActivity.class);
            adBannerManager.loadAd(Const.TT_BANNER_CODE_ID);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adBannerManager != null) {
            adBannerManager.destroy();
        }
    }
}
