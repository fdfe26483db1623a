/*
 * Keeps the single app-wide record of the signed-in user's memberships and answers membership
 * questions from it. The list is read lazily from private preferences on first access and written
 * back on every set, so it survives restarts. A membership counts only while its end time is after
 * now(), which prefers the time of the last server response over the device clock. The due alert
 * keeps the shown dialog so onDestroy can dismiss it, and it stores the day it last appeared so it
 * shows at most once a day.
 */
package com.cn.quanerel.userinfo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn.quanerel.SZApp;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.loginplugin.bean.SZUserInfo;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The user and the memberships the server last reported (kept until the next report).
 */
public class UserManager {
    public static final String PLATFORM_WECHAT_2 = "WECHAT_2";
    public static final String GOLD_MEMBER = "GOLD_MEMBER";
    public static final String SILVER_MEMBER = "SILVER_MEMBER";
    /**
     * Three days in milliseconds, at 86400000 per day.
     */
    private static final long DUE_DAYS = 3 * 86400000L;

    private static final UserManager INSTANCE = new UserManager();
    private List<VipInfo> vipInfoList;
    /**
     * Tells "not read yet" apart from "read and null", so a missing preference is not read again
     * on every call.
     */
    private boolean vipLoaded;
    private SweetAlertDialog dueAlert;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SZApp.getInstance().getSharedPreferences("sz_user", Context.MODE_PRIVATE);
    }

    public SZUserInfo getUserInfo() {
        return SZApp.getInstance().getUserInfo();
    }

    public String getId() {
        SZUserInfo user = getUserInfo();
        return user == null ? null : user.getId();
    }

    public List<VipInfo> getVipInfoList() {
        if (!vipLoaded) {
            vipLoaded = true;
            String json = prefs().getString("vip_info", null);
            vipInfoList = json == null ? null : new Gson().fromJson(json, new TypeToken<List<VipInfo>>() {
            }.getType());
        }
        return vipInfoList;
    }

    /** Null clears the memberships (as on signing out). */
    public void setVipInfoList(List<VipInfo> list) {
        vipLoaded = true;
        vipInfoList = list;
        if (list == null) {
            // commit writes synchronously, so storage matches memory before the method returns.
            prefs().edit().remove("vip_info").commit();
        } else {
            prefs().edit().putString("vip_info", new Gson().toJson(list)).commit();
        }
    }

    private long now() {
        long serverTime = SZRetrofitManager.getInstance().getLastResponseTime();
        // Zero or less means no server time is known yet, so the device clock is used.
        return serverTime > 0 ? serverTime : System.currentTimeMillis();
    }

    /** The signed-in user's membership of this type that has not run out, or null. */
    private VipInfo getVipInfo(String type) {
        List<VipInfo> list = getVipInfoList();
        // A signed-out user has no membership even if a list is still stored.
        if (getUserInfo() == null || list == null) {
            return null;
        }
        for (VipInfo info : list) {
            // The first matching entry in list order wins.
            if (type.equals(info.getMemberType()) && info.getMemberValidityTime() > now()) {
                return info;
            }
        }
        return null;
    }

    public VipInfo getGoldVipInfo() {
        return getVipInfo(GOLD_MEMBER);
    }

    public VipInfo getSilverVipInfo() {
        return getVipInfo(SILVER_MEMBER);
    }

    public boolean isGoldVip() {
        return getGoldVipInfo() != null;
    }

    public boolean isSilverVip() {
        return getSilverVipInfo() != null;
    }

    public boolean isOnlySilverVip() {
        return isSilverVip() && !isGoldVip();
    }

    /** Once a day, within three days of the gold membership's end, offers to renew it. */
    public void showGoldVipDueAlertIInMultiVipType(SZBaseActivity activity, Class<?> vipActivity) {
        VipInfo gold = getGoldVipInfo();
        // Day number counted from the epoch in UTC; for example, a time of 172800000 ms is day 2.
        long today = now() / 86400000L;
        // Returns when there is no active gold membership, when more than three days remain, or
        // when the alert already showed today. For example, an end time two days ahead leaves
        // 172800000 ms, which is not over DUE_DAYS (259200000), so the alert shows.
        if (gold == null || gold.getMemberValidityTime() - now() > DUE_DAYS || prefs().getLong("due_alert_day", -1) == today) {
            return;
        }
        // The day is stored before the dialog appears, so dismissing it without renewing still
        // counts as today's alert.
        prefs().edit().putLong("due_alert_day", today).apply();
        dueAlert = activity.showWarningAlert("会员即将到期", "您的黄金会员即将到期，续费后可继续享受会员权益", "去续费", "稍后再说", dialog -> {
            dialog.dismissWithAnimation();
            activity.startActivity(vipActivity);
        });
    }

    /**
     * Dropping the reference also stops this singleton from keeping the dialog, and through it the
     * activity, after the screen is gone.
     */
    public void onDestroy() {
        if (dueAlert != null) {
            dueAlert.dismissWithAnimation();
            dueAlert = null;
        }
    }
}
