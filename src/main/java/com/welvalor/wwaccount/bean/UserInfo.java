/*
 * User data split across two nested objects, one for the profile and one for the token. The
 * getters and setters reach through them, so a missing nested object makes them throw
 * NullPointerException.
 */
package com.welvalor.wwaccount.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private LogicUserDo logicUserDo;
    private LogicUserTokenDo logicUserTokenDo;

    public String getAvatar() {
        return logicUserDo.userAvatarUrl;
    }

    public String getNickname() {
        return logicUserDo.userNickName;
    }

    public String getToken() {
        return logicUserTokenDo.utId;
    }

    public String getUserId() {
        return logicUserDo.userId;
    }

    public void setAvatar(String avatar) {
        logicUserDo.userAvatarUrl = avatar;
    }

    public void setNickname(String nickname) {
        logicUserDo.userNickName = nickname;
    }

    /**
     * Shows only the nickname and the avatar; the token is left out.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "nickname=" +getNickname() +
                ", avatar="+getAvatar()+
                '}';
    }

    /**
     * Non-static inner classes, so each instance holds a reference to an enclosing UserInfo.
     */
    public class LogicUserDo implements Serializable{
        public String userId;
        public String userAvatarUrl;
        public String userNickName;
    }

    public class LogicUserTokenDo implements Serializable{
        public String utId;
    }
}
