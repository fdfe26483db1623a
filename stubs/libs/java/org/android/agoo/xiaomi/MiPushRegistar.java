// Stand-in for the Xiaomi channel of Umeng push (org.android.agoo.xiaomi).
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    /** Set by register: no maker push service exists on this host, so that is all registering does. */
    public static boolean registered;

    public static void register(Context context, String appId, String appKey) { registered = true; }
}
