package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng common's UMConfigure (the served AAR's classes fail bytecode verification
 * under Robolectric). It keeps the key and channel the app configures; no statistics are sent.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static boolean initialized;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }
}
