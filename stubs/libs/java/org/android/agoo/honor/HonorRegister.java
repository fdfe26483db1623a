// Stand-in for the Honor channel of Umeng push (org.android.agoo.honor).
package org.android.agoo.honor;

import android.app.Application;

public class HonorRegister {
    /** Set by register: no maker push service exists on this host, so that is all registering does. */
    public static boolean registered;

    public static void register(Application application) { registered = true; }
}
