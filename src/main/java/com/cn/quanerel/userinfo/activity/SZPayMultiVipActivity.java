/*
 * Shows the price chosen before this screen was opened and pays for it. The price object arrives
 * as the serializable extra in onBindChildViews, which must run before onChildViewCreated reads
 * its name and price. The pay button runs submitOrder: a signed-out user is sent to the login
 * screen; otherwise an order is created on the server for the checked pay type, and the answer is
 * handed to PayManager. A reported payment success opens the screen returned by
 * getSynchronizeVipClass.
 */
package com.cn.quanerel.userinfo.activity;

import android.provider.Settings;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.SZBaseWebActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.bean.VipPriceInfo;
import com.cn.quanerel.loginplugin.common.socialized.pay.PayManager;
import com.cn.quanerel.loginplugin.common.socialized.pay.PayType;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRequest;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.util.SZToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付：提交所选价格（extra）的订单，再用微信或支付宝付款；付款成功后去同步会员。
 */
public abstract class SZPayMultiVipActivity extends SZBaseActivity implements SZInterfaceActivity {
    /**
     * The price being bought, taken from the intent extra; its fpId names the item in the order.
     */
    private VipPriceInfo priceInfo;
    private RadioGroup rgPayType;

    public abstract String getWeChatAppId();

    public abstract Class<? extends SZBaseWebActivity> getWebViewActivity();

    /** Null while signed out. */
    public abstract String getCurrentUserId();

    public abstract Class<?> getLoginClass();

    public abstract String getVipProtocolUrl();

    public abstract String getVipContinueProtocolUrl();

    public abstract Class<?> getSynchronizeVipClass();

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_pay_multi_vip;
    }

    @Override
    public void onBindChildViews() {
        rgPayType = findViewById(R.id.sz_rg_pay_type);
        priceInfo = (VipPriceInfo) getSerializableExtra();
    }

    @Override
    public void onBindChildListeners() {
        // Both protocol links open the subclass's web activity with the URL the subclass returns.
        findViewById(R.id.sz_txt_vip_protocol).setOnClickListener(v -> startActivity(getVipProtocolUrl(), getWebViewActivity()));
        findViewById(R.id.sz_txt_vip_continue_protocol).setOnClickListener(v -> startActivity(getVipContinueProtocolUrl(), getWebViewActivity()));
        findViewById(R.id.sz_btn_pay).setOnClickListener(v -> submitOrder());
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt("支付");
        ((TextView) findViewById(R.id.sz_txt_pay_name)).setText(priceInfo.getFpName());
        ((TextView) findViewById(R.id.sz_txt_pay_price)).setText("¥" + priceInfo.getFpPrice());
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }

    private void submitOrder() {
        String userId = getCurrentUserId();
        if (userId == null) {
            startActivity(getLoginClass());
            return;
        }
        // Any selection other than the Alipay button, including no selection, means WECHAT.
        PayType payType = rgPayType.getCheckedRadioButtonId() == R.id.sz_rb_alipay ? PayType.ALIPAY : PayType.WECHAT;
        // The ANDROID_ID is sent with the order as the device id.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SZRequest szRequest = SZRetrofitManager.getInstance().getSZRequest();
        showBar();
        // The WECHAT order also carries the WeChat app id; the ALIPAY call leaves it out.
        request(payType == PayType.WECHAT
                        ? szRequest.submitOrderV2(userId, payType.name(), deviceId, priceInfo.getFpId(), getWeChatAppId())
                        : szRequest.submitOrderV2(userId, payType.name(), deviceId, priceInfo.getFpId()),
                new SZCommonResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        closeBar();
                        try {
                            JSONObject order = new JSONObject(response);
                            // For ALIPAY only the orderInfo string of the answer is passed on; for
                            // WECHAT the whole answer goes to PayManager. The body is parsed as
                            // JSON in both cases, so a non-JSON answer shows the error toast even
                            // for WECHAT, and a missing orderInfo does the same for ALIPAY.
                            pay(payType, payType == PayType.ALIPAY ? order.getString("orderInfo") : response);
                        } catch (JSONException e) {
                            SZToast.error("订单信息有误");
                        }
                    }

                    @Override
                    public void onResponseError(int errCode, String errMsg) {
                        closeBar();
                    }
                });
    }

    private void pay(PayType payType, String order) {
        PayManager.getInstance().pay(this, payType, order, getWeChatAppId(), new PayManager.OnPayListener() {
            @Override
            public void onPaySuccess() {
                SZToast.success("支付成功");
                // Only a success moves on, to the sync screen; cancel and failure show a toast and
                // keep this screen open.
                startActivity(getSynchronizeVipClass(), true);
            }

            @Override
            public void onPayCancel() {
                SZToast.warning("已取消支付");
            }

            @Override
            public void onPayFailed() {
                SZToast.error("支付失败");
            }
        });
    }
}
