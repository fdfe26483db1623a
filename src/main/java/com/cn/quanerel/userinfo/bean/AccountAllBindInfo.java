/*
 * Holds the bind state of one account on three channels, one AccountBindInfo each, and turns each
 * into a yes/no answer; a channel whose entry is null counts as not bound.
 */
package com.cn.quanerel.userinfo.bean;

import java.io.Serializable;

public class AccountAllBindInfo implements Serializable {

    private AccountBindInfo PHONE;
    private AccountBindInfo WECHAT;
    private AccountBindInfo WECHAT_2;

    public AccountBindInfo getPHONE() {
        return PHONE;
    }

    public AccountBindInfo getWECHAT() {
        return WECHAT;
    }

    public AccountBindInfo getWECHAT_2() {
        return WECHAT_2;
    }

    /**
     * This check is stricter than the WeChat checks: a phone entry marked bound but with a null
     * bound name still returns false.
     */
    public boolean isBindPhone(){
        return PHONE != null && PHONE.isBound() && PHONE.getBoundName() != null;
    }

    /**
     * Only the entry's bound flag matters here, and its bound name may be null.
     */
    public boolean isBindWeChat(){
        return WECHAT != null && WECHAT.isBound();
    }

    public boolean isBindWeChat2(){
        return WECHAT_2 != null && WECHAT_2.isBound();
    }

    public void setPHONE(AccountBindInfo PHONE) {
        this.PHONE = PHONE;
    }

    public void setWECHAT(AccountBindInfo WECHAT) {
        this.WECHAT = WECHAT;
    }

    public void setWECHAT_2(AccountBindInfo WECHAT_2) {
        this.WECHAT_2 = WECHAT_2;
    }

    @Override
    public String toString() {
        return "AccountAllBindInfo{" +
                "PHONE=" + PHONE +
                ", WECHAT=" + WECHAT +
                ", WECHAT_2=" + WECHAT_2 +
                '}';
    }
}
