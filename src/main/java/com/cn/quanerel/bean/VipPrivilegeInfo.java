package com.cn.quanerel.bean;

import java.io.Serializable;

/**
 * One privilege of a membership type: its name and either a text (such as "无限制") or an icon.
 */
public class VipPrivilegeInfo implements Serializable {
    private String memberType;
    private String name;
    private String desc;
    private int iconRes;

    public VipPrivilegeInfo(String memberType, String name, String desc) {
        this.memberType = memberType;
        this.name = name;
        this.desc = desc;
    }

    public VipPrivilegeInfo(String memberType, String name, int iconRes) {
        this.memberType = memberType;
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getIconRes() {
        return iconRes;
    }
}
