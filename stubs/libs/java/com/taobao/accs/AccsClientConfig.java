// Stand-in for taobao ACCS (com.taobao.accs), the channel of Umeng push: the settings of a channel
// client, which no channel server reads here.
package com.taobao.accs;

public class AccsClientConfig {

    public static class Builder {
        public Builder setAppKey(String appKey) { return this; }
        public Builder setAppSecret(String appSecret) { return this; }
        public Builder setTag(String tag) { return this; }
        public AccsClientConfig build() { return new AccsClientConfig(); }
    }
}
