// Stand-in for taobao agoo (com.taobao.agoo), the registration side of Umeng push: which ACCS settings it uses.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    private static String accsConfigTag = "default";

    public static void setAccsConfigTag(Context context, String tag) { accsConfigTag = tag; }
    public static String getAccsConfigTag() { return accsConfigTag; }
}
