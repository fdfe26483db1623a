/*
 * Describes one member record: link id, user identity and avatar, two timestamps and three
 * permission flags, plus an isCheck flag for selection. The flags are read through getters that
 * drop the bu prefix and written through setters that keep it.
 */
package com.welvalor.wwaccount.bean;

import java.io.Serializable;

public class MemberInfo implements Serializable{
    private String linkId;
    /**
     * No getter reads these; they appear only in toString.
     */
    private long addTime, updateTime;
    private String userAvatarUrl, userNickName, userId;

    /**
     * Read through isAddition, isDeletable and isEditable; none of these flags, nor isCheck, is
     * included in toString.
     */
    private boolean buIsAddition, buIsDeletable, buIsEditable;
    private boolean isCheck;


    public String getLinkId() {
        return linkId;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public boolean isAddition() {
        return buIsAddition;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isDeletable() {
        return buIsDeletable;
    }

    public boolean isEditable() {
        return buIsEditable;
    }

    public void setBuIsAddition(boolean buIsAddition) {
        this.buIsAddition = buIsAddition;
    }

    public void setBuIsDeletable(boolean buIsDeletable) {
        this.buIsDeletable = buIsDeletable;
    }

    public void setBuIsEditable(boolean buIsEditable) {
        this.buIsEditable = buIsEditable;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public String toString() {
        return "MemberInfo{" +
                "linkId='" + linkId + '\'' +
                ", addTime=" + addTime +
                ", updateTime=" + updateTime +
                ", userAvatarUrl='" + userAvatarUrl + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
