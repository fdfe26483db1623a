// Stand-in for taobao ACCS (com.taobao.accs), the channel of Umeng push: keeps the client settings by tag.
package com.taobao.accs;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class ACCSClient {
    private static final Map<String, AccsClientConfig> CONFIGS = new HashMap<>();

    /** No channel server is reachable here: the settings are kept for the tag. */
    public static synchronized boolean init(Context context, AccsClientConfig config) {
        CONFIGS.put(config.getTag(), config);
        return true;
    }

    public static synchronized AccsClientConfig getConfig(String tag) { return CONFIGS.get(tag); }
}
