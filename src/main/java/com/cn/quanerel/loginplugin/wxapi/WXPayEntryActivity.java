/*
 * Receives the result of a WeChat Pay request and forwards it to the OnPayListener held by the
 * PayManager singleton. onCreate and onNewIntent hand the incoming Intent to IWXAPI.handleIntent,
 * which calls back onResp. onResp maps the error code to success, cancel or failure and then
 * closes the activity.
 */
package com.cn.quanerel.loginplugin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cn.quanerel.loginplugin.common.socialized.ThirdPlatform;
import com.cn.quanerel.loginplugin.common.socialized.pay.PayManager;
import com.cn.quanerel.util.SZUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String platformAppId = ThirdPlatform.WE_CHAT_APPID;

        // Without an app id no IWXAPI can be built, so the payment is reported as failed and the
        // activity closes before the intent is handled.
        if (platformAppId == null) {
            PayManager.getInstance().getOnPayListener().onPayFailed();
            finish();
            return;
        }

        api = WXAPIFactory.createWXAPI(this, platformAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery before that delivery is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            SZUtil.log("resp:" + resp.transaction);
            SZUtil.log("ERR_OK:" + resp.errCode);
            // ERR_AUTH_DENIED and any unlisted code both end in onPayFailed; only ERR_OK counts as
            // success.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED://授权被拒
                    PayManager.getInstance().getOnPayListener().onPayFailed();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    PayManager.getInstance().getOnPayListener().onPayCancel();
                    break;
                case BaseResp.ErrCode.ERR_OK://支付成功
                    PayManager.getInstance().getOnPayListener().onPaySuccess();
                    break;
                default://未知错误
                    PayManager.getInstance().getOnPayListener().onPayFailed();
                    break;
            }
        }
        // Runs for every response type, so a non-pay response closes the activity without
        // notifying the listener.
        this.finish();
    }
}
