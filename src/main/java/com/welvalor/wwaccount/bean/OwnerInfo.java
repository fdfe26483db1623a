/*
 * Read-only owner profile made of an avatar URL, an id and a nickname, exposed through getters
 * with no setters and printed in full by toString.
 */
package com.welvalor.wwaccount.bean;

import java.io.Serializable;

public class OwnerInfo implements Serializable {
    /**
     * Avatar address kept as given; nothing here checks or builds it.
     */
    private String consumerAvatarUrl;
    private String consumerId; // id
    private String consumerNickName; // 昵称

    public String getConsumerAvatarUrl() {
        return consumerAvatarUrl;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getConsumerNickName() {
        return consumerNickName;
    }

    @Override
    public String toString() {
        return "OwnerInfo{" +
                "consumerAvatarUrl='" + consumerAvatarUrl + '\'' +
                ", consumerId='" + consumerId + '\'' +
                ", consumerNickName='" + consumerNickName + '\'' +
                '}';
    }
}
