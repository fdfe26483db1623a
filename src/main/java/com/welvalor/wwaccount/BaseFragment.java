/*
 * Gives fragments the same sign-in, gold-VIP and home-period helpers as BaseActivity by casting
 * the hosting activity and delegating to it, so any prompts appear in that activity. The request
 * service and the VIP list go straight to MyApp.
 */
package com.welvalor.wwaccount;

import com.cn.quanerel.SZBaseFragment;
import com.cn.quanerel.ad.util.ADUtil;
import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.util.VipPrompt;
import com.welvalor.wwaccount.activity.BuyMultiVipActivity;
import com.welvalor.wwaccount.common.request.CommonRequest;

import java.util.List;

/**
 * The app's fragment base: the gates and pickers of BaseActivity, through the hosting screen.
 */
public abstract class BaseFragment extends SZBaseFragment {

    private BaseActivity host() {
        // The fragment must be attached to a BaseActivity: getActivity returns null while it is
        // detached, so the delegating methods throw, and any other host fails the cast.
        return (BaseActivity) getActivity();
    }

    public CommonRequest getCommonRequest() {
        return MyApp.getInstance().getCommonRequest();
    }

    public boolean isLogin(boolean needLogin) {
        return host().isLogin(needLogin);
    }

    public boolean isGoldVip() {
        return host().isGoldVip();
    }

    public boolean isGoldVip(boolean showBuyPrompt) {
        return host().isGoldVip(showBuyPrompt);
    }

    public boolean isGoldVip(boolean showBuyPrompt, String title, String content) {
        return host().isGoldVip(showBuyPrompt, title, content);
    }

    public VipInfo getGoldVipInfo() {
        return host().getGoldVipInfo();
    }

    public void setVipInfoList(List<VipInfo> vipInfoList) {
        MyApp.getInstance().setVipInfoList(vipInfoList);
    }

    public void showHomeStatisticsModeCtrlList() {
        host().showHomeStatisticsModeCtrlList();
    }

    /** After an interstitial closes: the offer of the membership without ads. */
    public void showRemoveInteractionAdAlert() {
        // Shows the dialog only when ADUtil.isDaysAfterShowInteractionAd returns false; its button
        // opens the membership purchase screen.
        if (!ADUtil.isDaysAfterShowInteractionAd()) {
            VipPrompt.showRemoveAdDialog(getActivity(), R.mipmap.head_1, R.mipmap.button_1, v -> startActivity(BuyMultiVipActivity.class));
        }
    }
}
