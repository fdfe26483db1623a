/*
 * Carries the old and new phone numbers for a phone binding change as two mutable strings.
 */
package com.cn.quanerel.userinfo.bean;

import java.io.Serializable;

public class BindPhoneConditionInfo implements Serializable {

    private String oldPhone;
    private String newPhone;

    public BindPhoneConditionInfo(String oldPhone,String newPhone){
        this.oldPhone = oldPhone;
        this.newPhone = newPhone;
    }

    /**
     * Sets only the new number, so oldPhone stays null and toString then shows oldPhone='null'.
     */
    public BindPhoneConditionInfo(String newPhone){
        this.newPhone = newPhone;
    }

    /**
     * Leaves both numbers null until the setters run.
     */
    public BindPhoneConditionInfo() {
    }

    public String getNewPhone() {
        return newPhone;
    }

    public String getOldPhone() {
        return oldPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setOldPhone(String oldPhone) {
        this.oldPhone = oldPhone;
    }

    @Override
    public String toString() {
        return "BindPhoneConditionInfo{" +
                "oldPhone='" + oldPhone + '\'' +
                ", newPhone='" + newPhone + '\'' +
                '}';
    }
}
