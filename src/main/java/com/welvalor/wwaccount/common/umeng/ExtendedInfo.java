/*
 * Serializable holder for the entry id taken from a push message's extended data; toString renders
 * it as ExtendedInfo{entryId='...'}.
 */
package com.welvalor.wwaccount.common.umeng;

import java.io.Serializable;

public class ExtendedInfo implements Serializable {
    private String entryId;

    public String getEntryId() {
        return entryId;
    }

    @Override
    public String toString() {
        return "ExtendedInfo{" +
                "entryId='" + entryId + '\'' +
                '}';
    }
}
