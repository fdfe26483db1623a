// Stand-in for the vivo channel of Umeng push (org.android.agoo.vivo).
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    /** Set by register: no maker push service exists on this host, so that is all registering does. */
    public static boolean registered;

    public static void register(Context context) { registered = true; }
}
