// Stand-in for the OPPO channel of Umeng push (org.android.agoo.oppo).
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    /** Set by register: no maker push service exists on this host, so that is all registering does. */
    public static boolean registered;

    public static void register(Context context, String appKey, String appSecret) { registered = true; }
}
