/*
 * Holds the WeChat and QQ app ids as static fields; init must run before WeChatLogin is
 * constructed.
 */
package com.cn.quanerel.loginplugin.common.socialized;

public class ThirdPlatform{

    public static String WE_CHAT_APPID;

    public static String QQ_APPID;

    public static void init(String weChatAppId,String qqAppId){
        ThirdPlatform.WE_CHAT_APPID = weChatAppId;
        ThirdPlatform.QQ_APPID = qqAppId;
    }
}
