/*
 * Holds one icon choice, an image id and an image URL, plus an isCheck flag changed through
 * setCheck. It has only accessors, with no checks and no equality method.
 */
package com.welvalor.wwaccount.bean;

import java.io.Serializable;

public class IconInfo implements Serializable {
    private String imageId;
    private String imageUrl;
    private boolean isCheck;

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
