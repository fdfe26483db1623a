/*
 * Sends WeChat requests through a lazily created singleton: a webpage card to a chat or to the
 * timeline, or a request that opens an enterprise customer-service chat. Every request goes
 * through send, which builds an API object from the framework's context and WE_CHAT_APPID. It
 * sends only when WeChat is installed and otherwise shows a toast.
 */
package com.cn.quanerel.loginplugin.common.socialized;

import android.graphics.Bitmap;

import com.cn.quanerel.SZManager;
import com.cn.quanerel.util.SZToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享网页到微信好友、朋友圈，打开企业微信客服。
 */
public class ShareWeChat {
    private static ShareWeChat instance;

    public static synchronized ShareWeChat getInstance() {
        if (instance == null) {
            instance = new ShareWeChat();
        }
        return instance;
    }

    public void shareFriend(String title, String desc, String url, Bitmap thumb) {
        share(title, desc, url, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareCircle(String title, String desc, String url, Bitmap thumb) {
        share(title, desc, url, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void openCompanyService(String corpId, String kfUrl) {
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = corpId;
        req.url = kfUrl;
        send(req);
    }

    private void share(String title, String desc, String url, Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            // The thumbnail is rescaled to 120 by 120 with filtering, whatever its original size
            // or aspect ratio.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is appended so that successive shares get different
        // transaction ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        send(req);
    }

    private void send(BaseReq req) {
        // A new API object is built for each request.
        IWXAPI api = WXAPIFactory.createWXAPI(SZManager.getInstance().getContext(), ThirdPlatform.WE_CHAT_APPID, true);
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            SZToast.warning("微信未安装!");
        }
    }
}
