/*
 * Runs the VIP flows against the test server: the buy screen's price list, both payment buttons
 * failing, syncing purchases, listing and cancelling auto-renew agreements, and the gold-features
 * hub. Each test starts a signed-in fresh phone. Server state is read or changed directly through
 * server.store() and makeGold, and then the screen is reloaded or the button is pressed again to
 * pick up the change. Alerts are read from the library's alert content view and accepted with
 * confirm().
 */
package com.welvalor.wwaccount.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.quanerel.R;
import com.cn.quanerel.bean.VipPriceInfo;
import com.cn.quanerel.userinfo.adp.ContinuePayManageAdp;
import com.cn.quanerel.userinfo.adp.VipMultiAdp;
import com.welvalor.wwaccount.AppTestBase;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.activity.BuyMultiVipActivity;
import com.welvalor.wwaccount.activity.ContinuePayManageActivity;
import com.welvalor.wwaccount.activity.MainActivity;
import com.welvalor.wwaccount.activity.PayNewActivity;
import com.welvalor.wwaccount.activity.SearchAccountActivity;
import com.welvalor.wwaccount.activity.SettingActivity;
import com.welvalor.wwaccount.activity.SynchronizePayVipActivity;
import com.welvalor.wwaccount.activity.VipFunctionEntryActivity;
import com.welvalor.wwaccount.utils.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

/**
 * Buying VIP (which never pays here), syncing purchases, auto-renew and the gold features hub.
 */
public class VipTest extends AppTestBase {

    /**
     * Taps the main screen's VIP entry and returns the buy screen it starts.
     */
    private static BuyMultiVipActivity openBuy(MainActivity main) {
        main.findViewById(com.welvalor.wwaccount.R.id.lltVip).performClick();
        idle();
        return next(BuyMultiVipActivity.class);
    }

    /**
     * The signed-in user's id, used to filter the server's orders, memberships and agreements. It
     * throws if no user is signed in.
     */
    private static String me() {
        return MyApp.getInstance().getUserInfo().getId();
    }

    /**
     * Reads the message text of the latest dialog through the library's alert content id.
     */
    private static String dialogText() {
        return ((TextView) latestDialog().findViewById(R.id.sz_txt_alert_content)).getText().toString();
    }

    @Test
    public void buyListsBothTiersAndPayingLeavesTheUserUnpaid() throws Exception {
        BuyMultiVipActivity buy = openBuy(startSignedIn(newPhone()));
        // The listed tiers come straight from the adapter on the price RecyclerView.
        List<VipPriceInfo> shown = ((VipMultiAdp) ((RecyclerView) buy.findViewById(R.id.sz_rv_vip_price)).getAdapter()).getData();
        Store store = server.store();
        // Every server price is shown in the same order with the same price and tag.
        assertEquals(store.prices.size(), shown.size());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(store.prices.get(i).price, shown.get(i).getFpPrice());
            assertEquals(store.prices.get(i).tag, shown.get(i).getFpTag());
        }
        // The first tier is selected by default, so buying uses it.
        assertTrue(shown.get(0).isCheck());
        assertEquals("未开通会员", ((TextView) buy.findViewById(R.id.sz_txt_vip_state)).getText().toString());
        buy.findViewById(R.id.sz_btn_buy_vip).performClick();
        idle();
        PayNewActivity pay = next(PayNewActivity.class);
        // The pay screen shows the first tier's price with a "¥" prefix.
        assertEquals("¥" + store.prices.get(0).price, ((TextView) pay.findViewById(R.id.sz_txt_pay_price)).getText().toString());
        // WeChat (the default) finds no WeChat installed
        pay.findViewById(R.id.sz_btn_pay).performClick();
        idle();
        // WeChat payment fails at once and reports it with a toast.
        assertEquals("支付失败", latestToast());
        // AliPay answers from its SDK on a thread of its own
        int toasts = ShadowToast.shownToastCount();
        pay.findViewById(R.id.sz_rb_alipay).performClick();
        pay.findViewById(R.id.sz_btn_pay).performClick();
        // Polls up to 300 times at 100 ms each, about 30 seconds, running the main looper each
        // time, and stops once a new toast appears.
        for (int i = 0; i < 300 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("支付失败", latestToast());
        // Each payment attempt left one order, so two remain UNPAID. No membership was granted and
        // the app does not see the user as gold.
        assertEquals(2, store.orders.values().stream().filter(o -> o.userId.equals(me()) && o.status.equals("UNPAID")).count());
        assertTrue(store.memberships.stream().noneMatch(m -> m.userId.equals(me())));
        assertFalse(MyApp.getInstance().isGoldVip());
    }

    @Test
    public void syncReportsNoPurchaseUntilTheServerHasOne() {
        BuyMultiVipActivity buy = openBuy(startSignedIn(newPhone()));
        // The title's right button opens the purchase sync screen.
        buy.getTxtTitleRight().performClick();
        idle();
        SynchronizePayVipActivity sync = next(SynchronizePayVipActivity.class);
        sync.findViewById(R.id.sz_btn_sync).performClick();
        idle();
        // With no membership on the server, sync reports no new purchase.
        assertEquals("未查询到新的会员购买记录", dialogText());
        assertFalse(MyApp.getInstance().isGoldVip());
        // Grants gold on the server. The second sync reports the update and the app now sees the
        // user as gold.
        makeGold(me());
        sync.findViewById(R.id.sz_btn_sync).performClick();
        idle();
        assertEquals("会员信息已更新", dialogText());
        assertTrue(MyApp.getInstance().isGoldVip());
    }

    @Test
    public void autoRenewListShowsNoneAndCancelsAnAgreement() {
        MainActivity main = startSignedIn(newPhone());
        main.findViewById(com.welvalor.wwaccount.R.id.rltSetting).performClick();
        idle();
        next(SettingActivity.class).findViewById(R.id.sz_rlt_continue_pay).performClick();
        idle();
        ContinuePayManageActivity manage = next(ContinuePayManageActivity.class);
        ContinuePayManageAdp adp = (ContinuePayManageAdp) ((RecyclerView) manage.findViewById(R.id.sz_rv_continue_pay)).getAdapter();
        // A new user has no auto-renew agreements.
        assertTrue(adp.getData().isEmpty());
        // Adds an active AliPay agreement for this user on the first price directly to the
        // server's store.
        Store.Agreement agreement = new Store.Agreement();
        agreement.id = "a-" + me();
        agreement.userId = me();
        agreement.priceId = server.store().prices.get(0).id;
        agreement.payType = "ALIPAY";
        agreement.price = "12.00";
        agreement.active = true;
        server.store().agreements.add(agreement);
        // Refetches the list, which now holds the one agreement.
        manage.onReloadData(false);
        idle();
        assertEquals(1, adp.getData().size());
        RecyclerView rv = manage.findViewById(R.id.sz_rv_continue_pay);
        // Measuring with 0, which is UNSPECIFIED in both directions, and laying out at 1080×2000
        // creates the first row so its cancel button can be clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        rv.getChildAt(0).findViewById(com.welvalor.wwaccount.R.id.txtCancel).performClick();
        idle();
        // Confirming the cancel marks the agreement inactive in the store and empties the list.
        confirm();
        assertFalse(agreement.active);
        assertTrue(adp.getData().isEmpty());
    }

    @Test
    public void vipHubRowsStopAtTheBuyPromptUntilGold() {
        MainActivity main = startSignedIn(newPhone());
        main.findViewById(com.welvalor.wwaccount.R.id.rltVipFunction).performClick();
        idle();
        VipFunctionEntryActivity hub = next(VipFunctionEntryActivity.class);
        // The five hub rows that are gold-only.
        int[] rows = {com.welvalor.wwaccount.R.id.rltExport, com.welvalor.wwaccount.R.id.rltSearch, com.welvalor.wwaccount.R.id.rltQQ,
                com.welvalor.wwaccount.R.id.rltUsePassword, com.welvalor.wwaccount.R.id.rltClassificationManage};
        for (int row : rows) {
            hub.findViewById(row).performClick();
            idle();
            // Each gold-only row raises the same alert, and confirming it opens the buy screen.
            assertEquals("该功能为“黄金会员”专属功能，开通后即可使用", dialogText());
            confirm();
            next(BuyMultiVipActivity.class);
        }
        ((Switch) hub.findViewById(com.welvalor.wwaccount.R.id.switchVipHome)).setChecked(false);
        idle();
        assertFalse(Util.isShowVipHome());
        main.findViewById(com.welvalor.wwaccount.R.id.rltVipFunction).performClick();
        idle();
        assertFalse(((Switch) next(VipFunctionEntryActivity.class).findViewById(com.welvalor.wwaccount.R.id.switchVipHome)).isChecked());
        assertFalse(Util.isShowVipHome());
        // After gold is granted, reloading the hub lets search open directly with no alert.
        makeGold(me());
        hub.onReloadData(false);
        idle();
        hub.findViewById(com.welvalor.wwaccount.R.id.rltSearch).performClick();
        idle();
        next(SearchAccountActivity.class);
    }
}
