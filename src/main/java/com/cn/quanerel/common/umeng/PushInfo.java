package com.cn.quanerel.common.umeng;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The extra of a push message: the notification channel, the action (PAGE or WEB_VIEW), its
 * target (a page path or a URL) and extended data as JSON.
 */
public class PushInfo implements Serializable {
    private String channelId;
    private String channelName;
    private String action;
    private String target;
    private String extended;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }

    public <T> T getExtended(Class<T> cls) {
        return new Gson().fromJson(extended, cls);
    }

    @Override
    public String toString() {
        return "PushInfo{action='" + action + "', target='" + target + "', extended='" + extended + "'}";
    }
}
