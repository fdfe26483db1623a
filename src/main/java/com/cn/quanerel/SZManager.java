/*
 * Holds one shared instance that keeps the application context and handles statistics setup and
 * events. init must run before getContext or initUMConfig is used, since until then the context is
 * null.
 */
package com.cn.quanerel;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * The framework's global state: the application context and the statistics configuration.
 */
public class SZManager {

    private static final SZManager INSTANCE = new SZManager();
    private Context context;

    public static SZManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context rather than the given one avoids holding on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void initUMConfig() {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public void onUMEvent(String eventId) {
        onUMEvent(eventId, null);
    }

    public void onUMEvent(String eventId, Map<String, String> params) {
        // Events are only logged, with the parameter map added after the id when it is not null.
        com.cn.quanerel.util.SZUtil.log("event " + eventId + (params == null ? "" : " " + params));
    }
}
