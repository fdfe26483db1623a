package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng common's UMConfigure (the served AAR's classes fail bytecode verification
 * under Robolectric). No statistics are sent, so there is nothing to set up.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String key, String channelName) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
