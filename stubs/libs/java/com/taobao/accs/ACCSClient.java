// Stand-in for taobao ACCS (com.taobao.accs), the channel of Umeng push.
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {
    /** No channel server is reachable here: there is nothing to connect, and init succeeds. */
    public static boolean init(Context context, AccsClientConfig config) {
        return true;
    }
}
