package com.cn.quanerel.userinfo.bean;

import java.io.Serializable;

/**
 * One cell of the privilege table: a text with a bundled icon (imgRes, 0 for none) or an icon URL.
 */
public class VipPowerInfo implements Serializable {
    private String powerName;
    private String imgUrl;
    private int imgRes;

    public VipPowerInfo(String powerName, int imgRes) {
        this.powerName = powerName;
        this.imgRes = imgRes;
    }

    public String getPowerName() {
        return powerName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgRes() {
        return imgRes;
    }

    public boolean isUrlMode() {
        return imgUrl != null;
    }
}
