/*
 * Pairs a res string with a selection flag.
 */
package com.welvalor.wwaccount.bean;

public class Cover {
    private String res;
    private boolean isCheck;

    public String getRes() {
        return res;
    }

    /**
     * Prefixes #, so a res of FF8800 becomes #FF8800; a null res gives #null.
     */
    public String getResShowColor() {
        return "#"+res;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
