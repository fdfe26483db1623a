// Stand-in for the Huawei channel of Umeng push (org.android.agoo.huawei).
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    /** Set by register: no maker push service exists on this host, so that is all registering does. */
    public static boolean registered;

    public static void register(Application application) { registered = true; }
}
