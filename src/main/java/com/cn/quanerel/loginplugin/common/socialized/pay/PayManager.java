/*
 * Starts one payment and keeps its listener in the singleton, so the WeChat result screen can
 * fetch it later through getOnPayListener. Alipay orders go to AliPay together with the listener.
 * WeChat orders are parsed from JSON into a PayReq and sent to the installed WeChat app. Failure
 * is reported at once when WeChat is missing or the JSON does not parse.
 */
package com.cn.quanerel.loginplugin.common.socialized.pay;

import android.app.Activity;

import com.cn.quanerel.util.SZToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * <pre>
 * 文件名	: PayManager.java
 * 功能		: 支付：支付宝（AliPay）或微信支付（结果由 WXPayEntryActivity 交回监听）
 * </pre>
 */
public class PayManager {
    private static PayManager instance;
    private OnPayListener onPayListener;

    public interface OnPayListener {
        void onPaySuccess();

        void onPayCancel();

        void onPayFailed();
    }

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public OnPayListener getOnPayListener() {
        return onPayListener;
    }

    /**
     * order: the signed order string for Alipay, or the JSON of the pay parameters for WeChat.
     */
    public void pay(Activity activity, PayType payType, String order, String weChatAppId, OnPayListener listener) {
        // Replaced on every call, so only the listener of the latest payment is kept.
        onPayListener = listener;
        if (payType == PayType.ALIPAY) {
            new AliPay(activity, order, listener).toPay();
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, weChatAppId, true);
        if (!api.isWXAppInstalled()) {
            SZToast.warning("微信未安装!");
            listener.onPayFailed();
            return;
        }
        try {
            JSONObject json = new JSONObject(order);
            PayReq req = new PayReq();
            req.appId = weChatAppId;
            // optString yields "" for a missing key, so an absent field is sent empty; only
            // packageValue falls back to "Sign=WXPay".
            req.partnerId = json.optString("partnerId");
            req.prepayId = json.optString("prepayId");
            req.nonceStr = json.optString("nonceStr");
            req.timeStamp = json.optString("timeStamp");
            req.packageValue = json.optString("packageValue", "Sign=WXPay");
            req.sign = json.optString("sign");
            api.registerApp(weChatAppId);
            api.sendReq(req);
        } catch (Exception e) {
            listener.onPayFailed();
        }
    }
}
