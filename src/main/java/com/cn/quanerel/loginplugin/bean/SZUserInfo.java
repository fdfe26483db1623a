/*
 * Holds the user's id, token, nickname, avatar and phone as plain fields. id has no setter, so
 * once the object is built only the other four can change, for example a new token or an edited
 * nickname.
 */
package com.cn.quanerel.loginplugin.bean;

import java.io.Serializable;

/**
 * The signed-in user as the server returns it at sign-in and on synchronization.
 */
public class SZUserInfo implements Serializable {
    private String id;
    private String token;
    private String nickname;
    private String avatar;
    private String phone;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
