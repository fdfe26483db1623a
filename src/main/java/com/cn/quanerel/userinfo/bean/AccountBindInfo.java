/*
 * Records whether one account channel is bound, the name it is bound to and a platform type name,
 * as mutable fields with getters and setters.
 */
package com.cn.quanerel.userinfo.bean;

import java.io.Serializable;

public class AccountBindInfo implements Serializable {

    /**
     * Leaves boundName and platformTypeName null, so AccountAllBindInfo.isBindPhone reports false
     * for a phone entry built this way even when isBound is true.
     */
    public AccountBindInfo(boolean isBound){
        this.isBound = isBound;
    }

    public AccountBindInfo(String boundName,boolean isBound){
       this.boundName = boundName;
       this.isBound = isBound;
    }

    /**
     * Leaves isBound false and both names null until the setters run.
     */
    public AccountBindInfo(){}

    private String platformTypeName;
    private String boundName;
    private boolean isBound;

    public String getBoundName() {
        return boundName;
    }

    public String getPlatformTypeName() {
        return platformTypeName;
    }

    public boolean isBound() {
        return isBound;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    public void setBoundName(String boundName) {
        this.boundName = boundName;
    }

    public void setPlatformTypeName(String platformTypeName) {
        this.platformTypeName = platformTypeName;
    }

    @Override
    public String toString() {
        return "AccountBindInfo{" +
                "platformTypeName='" + platformTypeName + '\'' +
                ", boundName='" + boundName + '\'' +
                ", isBound=" + isBound +
                '}';
    }
}
