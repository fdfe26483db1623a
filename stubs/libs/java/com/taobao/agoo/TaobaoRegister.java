// Stand-in for taobao agoo (com.taobao.agoo), the registration side of Umeng push: which ACCS
// settings it uses, which no channel server reads here.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static void setAccsConfigTag(Context context, String tag) { }
}
