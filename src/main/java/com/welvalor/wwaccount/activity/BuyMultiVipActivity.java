/*
 * Configures the inherited multi-tier membership purchase screen by overriding its hooks. The
 * hooks supply a two-tier privilege table, the observable that fetches membership data, and the
 * activity classes opened for web pages, payment, syncing and login. They also supply two
 * agreement URLs and several display switches. Login state and profile fields are read from the
 * UserManager singleton on each call rather than cached, so they reflect whatever session exists
 * at that moment.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.SZBaseWebActivity;
import com.cn.quanerel.bean.VipPrivilegeInfo;
import com.cn.quanerel.userinfo.activity.SZBuyMultiVipActivity;
import com.cn.quanerel.userinfo.activity.SZPayMultiVipActivity;
import com.cn.quanerel.userinfo.common.UserManager;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BuyMultiVipActivity extends SZBuyMultiVipActivity {
    @Override
    public List<List<VipPrivilegeInfo>> getVipPrivilegeInfoArrayList() {
        List<List<VipPrivilegeInfo>> vipInfoArrayList = new ArrayList<>();

        // Gold tier: the first three rows have text values, and the next six are marked with the
        // gold "yes" icon resource.
        List<VipPrivilegeInfo> vipInfoList1 = new ArrayList<>();
        vipInfoList1.add(new VipPrivilegeInfo("GOLD_MEMBER", "记录条数", "无限制"));
        vipInfoList1.add(new VipPrivilegeInfo("GOLD_MEMBER", "多账本管理", "无限制"));
        vipInfoList1.add(new VipPrivilegeInfo("GOLD_MEMBER", "记账类别", "可自定义类别"));
        vipInfoList1.add(new VipPrivilegeInfo("GOLD_MEMBER", "上传图片凭证", R.mipmap.vip_goldequities_icon_yes));
        vipInfoList1.add(new VipPrivilegeInfo("GOLD_MEMBER", "高级统计", R.mipmap.vip_goldequities_icon_yes));
        vipInfoList1.add(new VipPrivilegeInfo("GOLD_MEMBER", "账单数据导出", R.mipmap.vip_goldequities_icon_yes));
        vipInfoList1.add(new VipPrivilegeInfo("GOLD_MEMBER", "账本密码保护", R.mipmap.vip_goldequities_icon_yes));
        vipInfoList1.add(new VipPrivilegeInfo("GOLD_MEMBER", "免全部广告", R.mipmap.vip_goldequities_icon_yes));
        vipInfoList1.add(new VipPrivilegeInfo("GOLD_MEMBER", "专属客服", R.mipmap.vip_goldequities_icon_yes));

        // Silver tier repeats the gold labels but uses more limited text values, such as two
        // ledgers instead of unlimited, and the silver "no" icon for the last six rows.
        List<VipPrivilegeInfo> vipInfoList2 = new ArrayList<>();
        vipInfoList2.add(new VipPrivilegeInfo("SILVER_MEMBER", "记录条数", "无限制"));
        vipInfoList2.add(new VipPrivilegeInfo("SILVER_MEMBER", "多账本管理", "2个账本"));
        vipInfoList2.add(new VipPrivilegeInfo("SILVER_MEMBER", "记账类别", "系统预设类别"));
        vipInfoList2.add(new VipPrivilegeInfo("SILVER_MEMBER", "上传图片凭证", R.mipmap.vip_silverequities_icon_no1));
        vipInfoList2.add(new VipPrivilegeInfo("SILVER_MEMBER", "高级统计", R.mipmap.vip_silverequities_icon_no1));
        vipInfoList2.add(new VipPrivilegeInfo("SILVER_MEMBER", "账单数据导出", R.mipmap.vip_silverequities_icon_no1));
        vipInfoList2.add(new VipPrivilegeInfo("SILVER_MEMBER", "账本密码保护", R.mipmap.vip_silverequities_icon_no1));
        vipInfoList2.add(new VipPrivilegeInfo("SILVER_MEMBER", "免全部广告", R.mipmap.vip_silverequities_icon_no1));
        vipInfoList2.add(new VipPrivilegeInfo("SILVER_MEMBER", "专属客服", R.mipmap.vip_silverequities_icon_no1));

        // The order of adding fixes the tier order the base class receives: index 0 is gold and
        // index 1 is silver.
        vipInfoArrayList.add(vipInfoList1);
        vipInfoArrayList.add(vipInfoList2);
        return vipInfoArrayList;
    }

    @Override
    public Observable<String> getVipUserObservable() {
        // Delegates to the app-wide request object and hands the emitted String to the base class
        // unchanged.
        return MyApp.getInstance().getCommonRequest().getVipList();
    }

    @Override
    public Class<? extends SZBaseWebActivity> getWebViewActivity() {
        return WebActivity.class;
    }

    @Override
    public String getVipProtocolUrl() {
        return "https://license.terms-host.example/agreement/1779751392893083650.html";
    }

    @Override
    public String getVipContinueProtocolUrl() {
        return "https://license.agreement-host.example/agreement/1851169511121043458.html";
    }

    @Override
    public String getWeChatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public boolean isLogin(boolean needLogin) {
        if (UserManager.getInstance().getUserInfo() == null) {
            if (needLogin) {
                startActivity(LoginActivity.class);
            }
            return false;
        }
        return true;
    }

    @Override
    public String getUserId_2() {
        // Unlike getAvatar and getNickname, this reads the id through UserManager.getId() without
        // first checking for user info.
        return UserManager.getInstance().getId();
    }

    @Override
    public String getAvatar() {
        // Returns null instead of dereferencing missing user info when nobody is logged in;
        // getNickname follows the same pattern.
        if (UserManager.getInstance().getUserInfo() != null) {
            return UserManager.getInstance().getUserInfo().getAvatar();
        } else {
            return null;
        }
    }

    @Override
    public String getNickname() {
        if (UserManager.getInstance().getUserInfo() != null) {
            return UserManager.getInstance().getUserInfo().getNickname();
        } else {
            return null;
        }
    }

    @Override
    public Class<? extends SZPayMultiVipActivity> getPayActivity() {
        return PayNewActivity.class;
    }

    @Override
    public Class<?> getSynchronizeVipClass() {
        return SynchronizePayVipActivity.class;
    }

    @Override
    public int getVipRecyclerViewSpanCount() {
        // Column count for the tier grid in the base screen's RecyclerView.
        return 3;
    }

    /**
     * Fixed display switches read by the base class: the invoice entry is shown, while the
     * retention prompt after a cancelled payment and the privilege description are both turned
     * off.
     */
    @Override
    public boolean isShowGetInvoice() {
        return true;
    }

    @Override
    public boolean isShowRetentionVipByCancelPay() {
        return false;
    }

    @Override
    public boolean isShowVipPowerDesc() {
        return false;
    }
}
