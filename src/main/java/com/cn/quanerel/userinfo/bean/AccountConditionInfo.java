/*
 * Classifies the logicConsumerTripartite string against four fixed names and exposes the first
 * entry of a VipInfo list.
 */
package com.cn.quanerel.userinfo.bean;

import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.util.SZValidatorUtil;

import java.io.Serializable;
import java.util.List;

public class AccountConditionInfo implements Serializable {

    private String logicConsumerTripartite;
    private List<VipInfo> logicMemberList;

    public String getLogicConsumerTripartite() {
        return logicConsumerTripartite;
    }

    /**
     * Returns element 0 only when SZValidatorUtil.isValidList accepts the list, and otherwise
     * null, so callers must check for null.
     */
    public VipInfo getLogicMember(){
        if(SZValidatorUtil.isValidList(logicMemberList)){
            return logicMemberList.get(0);
        }

        return null;
    }

    /**
     * The literal is the receiver, so a null channel gives false rather than an exception.
     * Matching ignores case but covers the whole string, so "wechat_2" matches isWeChat2Type and
     * not isWeChatType.
     */
    public boolean isAlipayType(){
        return "ALIPAY".equalsIgnoreCase(logicConsumerTripartite);
    }

    public boolean isPhoneType(){
        return "PHONE".equalsIgnoreCase(logicConsumerTripartite);
    }

    public boolean isWeChat2Type(){
        return "WECHAT_2".equalsIgnoreCase(logicConsumerTripartite);
    }

    public boolean isWeChatType(){
        return "WECHAT".equalsIgnoreCase(logicConsumerTripartite);
    }
}
