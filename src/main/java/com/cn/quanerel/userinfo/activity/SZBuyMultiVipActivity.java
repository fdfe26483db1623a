/*
 * Membership purchase screen. It shows the signed-in user with the gold or silver membership now
 * in force, a horizontal list of prices loaded from the server, and a grid that compares gold and
 * silver privileges, built from the subclass's tables. Choosing a price marks only that entry
 * checked in priceList and redraws the adapter, and the buy button sends the checked entry to the
 * pay activity. When prices load, the entry whose fpTag equals the start string extra is selected
 * first, otherwise the first entry. The listener setup uses priceAdp, so it relies on
 * onBindChildViews having run first.
 */
package com.cn.quanerel.userinfo.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.SZBaseWebActivity;
import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.bean.VipPriceInfo;
import com.cn.quanerel.bean.VipPrivilegeInfo;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.userinfo.adp.VipMultiAdp;
import com.cn.quanerel.userinfo.adp.VipPowerAdp;
import com.cn.quanerel.userinfo.bean.VipPowerInfo;
import com.cn.quanerel.userinfo.common.UserManager;
import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;

/**
 * 开通会员：黄金与白银会员的价格（服务端价格表）和权益对比表，选中价格后去支付页。
 * 启动时可带会员类型（字符串 extra），先选中该类型的价格。
 */
public abstract class SZBuyMultiVipActivity extends SZBaseActivity {
    /**
     * Shared with the price adapter by reference. It is cleared and refilled in place and never
     * replaced, so the adapter always sees the current entries.
     */
    private final List<VipPriceInfo> priceList = new ArrayList<>();
    private VipMultiAdp priceAdp;
    private TextView txtVipState;

    public abstract List<List<VipPrivilegeInfo>> getVipPrivilegeInfoArrayList();

    public abstract Observable<String> getVipUserObservable();

    public abstract Class<? extends SZBaseWebActivity> getWebViewActivity();

    public abstract String getVipProtocolUrl();

    public abstract String getVipContinueProtocolUrl();

    public abstract String getWeChatAppId();

    public abstract boolean isLogin(boolean needLogin);

    public abstract String getUserId_2();

    public abstract String getAvatar();

    public abstract String getNickname();

    public abstract Class<? extends SZPayMultiVipActivity> getPayActivity();

    public abstract Class<?> getSynchronizeVipClass();

    public abstract int getVipRecyclerViewSpanCount();

    public abstract boolean isShowGetInvoice();

    public abstract boolean isShowRetentionVipByCancelPay();

    public abstract boolean isShowVipPowerDesc();

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_buy_multi_vip;
    }

    @Override
    public void onBindChildViews() {
        txtVipState = findViewById(R.id.sz_txt_vip_state);
        RecyclerView rvPrice = findViewById(R.id.sz_rv_vip_price);
        rvPrice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        priceAdp = new VipMultiAdp(this, priceList);
        rvPrice.setAdapter(priceAdp);
        RecyclerView rvPower = findViewById(R.id.sz_rv_vip_power);
        rvPower.setLayoutManager(new GridLayoutManager(this, getVipRecyclerViewSpanCount()));
        rvPower.setAdapter(new VipPowerAdp(this, getVipPowerInfoList()));
        findViewById(R.id.sz_txt_invoice).setVisibility(isShowGetInvoice() ? View.VISIBLE : View.GONE);
        findViewById(R.id.sz_txt_vip_power_desc).setVisibility(isShowVipPowerDesc() ? View.VISIBLE : View.GONE);
    }

    /** The comparison table by rows: the privilege, then its gold and silver cells. */
    private List<VipPowerInfo> getVipPowerInfoList() {
        // The grid is read row by row across getVipRecyclerViewSpanCount columns. The header row
        // has exactly three cells and each later row has one name plus one cell per tier, so with
        // two tiers the span count must be 3 for the columns to line up.
        List<VipPowerInfo> cells = new ArrayList<>();
        cells.add(new VipPowerInfo("会员权益", 0));
        cells.add(new VipPowerInfo("黄金会员", R.mipmap.ic_gold_vip));
        cells.add(new VipPowerInfo("白银会员", R.mipmap.ic_silver_vip));
        List<List<VipPrivilegeInfo>> tiers = getVipPrivilegeInfoArrayList();
        // The first tier sets the number of rows and the privilege names, and every tier is
        // indexed at the same position, so no tier may be shorter than the first. Example: two
        // tiers of 5 privileges give 3 header cells plus 5 rows of 3 cells, 18 cells in all.
        for (int i = 0; i < tiers.get(0).size(); i++) {
            cells.add(new VipPowerInfo(tiers.get(0).get(i).getName(), 0));
            for (List<VipPrivilegeInfo> tier : tiers) {
                VipPrivilegeInfo info = tier.get(i);
                // A null description becomes an empty cell, so the row keeps its column count; the
                // icon alone then fills the cell.
                cells.add(new VipPowerInfo(info.getDesc() == null ? "" : info.getDesc(), info.getIconRes()));
            }
        }
        return cells;
    }

    @Override
    public void onBindChildListeners() {
        // The adapter passes the tapped position, and the check flag is stored on the price
        // objects themselves.
        priceAdp.setOnItemClickListener((adapter, view, position) -> checkPrice(position));
        findViewById(R.id.sz_txt_vip_protocol).setOnClickListener(v -> startActivity(getVipProtocolUrl(), getWebViewActivity()));
        findViewById(R.id.sz_txt_vip_continue_protocol).setOnClickListener(v -> startActivity(getVipContinueProtocolUrl(), getWebViewActivity()));
        findViewById(R.id.sz_btn_buy_vip).setOnClickListener(v -> toPay());
    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("开通会员");
        // The right title action opens the synchronize screen only when isLogin(true) reports a
        // signed-in user.
        setTxtTitleRight("同步", v -> {
            if (isLogin(true)) {
                startActivity(getSynchronizeVipClass());
            }
        });
        // The initial load; isRefresh is not read by onReloadData.
        onReloadData(false);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        // User info is requested next to the prices and does not hold them up; a failure in it
        // changes nothing on screen.
        showUser();
        showBar(true);
        request(SZRetrofitManager.getInstance().getSZRequest().getVipPriceV4(), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                closeBar();
                List<VipPriceInfo> list = new Gson().fromJson(response, new TypeToken<List<VipPriceInfo>>() {
                }.getType());
                // When the JSON parses to null the list stays empty, and checkPrice(0) then checks
                // nothing.
                priceList.clear();
                if (list != null) {
                    priceList.addAll(list);
                }
                int first = 0;
                // Scanning from the end and overwriting first leaves the lowest matching index.
                // Example: tags [A, B, A] with extra A give first = 0, tags [B, A, A] give 1. With
                // no match, or no string extra, first stays 0.
                for (int i = priceList.size() - 1; i >= 0; i--) {
                    if (priceList.get(i).getFpTag() != null && priceList.get(i).getFpTag().equals(getStringExtra())) {
                        first = i;
                    }
                }
                checkPrice(first);
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                closeBar();
                showErrorWithMsg(errCode, errMsg);
            }
        });
    }

    /** The user and the memberships now in force, read again from the server when signed in. */
    private void showUser() {
        // Nothing here runs when isLogin(false) reports no user, so the header keeps what the
        // layout shows by default.
        if (!isLogin(false)) {
            return;
        }
        ((TextView) findViewById(R.id.sz_txt_nickname)).setText(getNickname());
        loadImg(findViewById(R.id.sz_img_avatar), getAvatar());
        request(getVipUserObservable(), new SZCommonResponseListener(false) {
            @Override
            public void onResponseSuccess(String response) {
                // The fresh list is stored in UserManager before it is read back, so the gold and
                // silver lookups below see this response.
                UserManager.getInstance().setVipInfoList(new Gson().fromJson(response, new TypeToken<List<VipInfo>>() {
                }.getType()));
                VipInfo gold = UserManager.getInstance().getGoldVipInfo();
                // Gold wins: when both memberships are active only gold and its expiry are shown.
                // With only silver the text reads "白银会员 <date>到期", and with neither it reads
                // "未开通会员".
                VipInfo vip = gold != null ? gold : UserManager.getInstance().getSilverVipInfo();
                txtVipState.setText(vip == null ? "未开通会员" : (gold != null ? "黄金会员" : "白银会员") + " "
                        + SZDateUtil.getShowYearMonthDate(new Date(vip.getMemberValidityTime())) + "到期");
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
            }
        });
    }

    private void checkPrice(int position) {
        // A valid position leaves exactly one entry checked. A position outside the range unchecks
        // all of them, which toPay then reports as no package chosen.
        for (int i = 0; i < priceList.size(); i++) {
            priceList.get(i).setCheck(i == position);
        }
        priceAdp.notifyDataSetChanged();
    }

    private void toPay() {
        if (!isLogin(true)) {
            return;
        }
        // The first checked entry is sent to the pay screen; since checkPrice leaves at most one,
        // that entry is the selection.
        for (VipPriceInfo price : priceList) {
            if (price.isCheck()) {
                startActivity(price, getPayActivity());
                return;
            }
        }
        SZToast.warning("请选择会员套餐");
    }

    @Override
    public void onBackPressed() {
        // In this mode back asks for confirmation and skips super.onBackPressed; only the confirm
        // callback dismisses the dialog and finishes the screen.
        if (isShowRetentionVipByCancelPay()) {
            showWarningAlert("温馨提示", "确定放弃开通会员吗？", "狠心离开", "再想想", dialog -> {
                dialog.dismissWithAnimation();
                finish();
            });
            return;
        }
        super.onBackPressed();
    }
}
