/*
 * Profile screen built on a shared user info activity. It reads the id, nickname and avatar from
 * MyApp's current user and writes edits back. Each edit changes the user object in place and then
 * passes that same object to setUserInfo again.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;

import com.cn.quanerel.userinfo.activity.SZUserInfoActivity;
import com.cn.quanerel.util.SZUtil;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;

public class UserInfoActivity extends SZUserInfoActivity {

    @Override
    public void onChildViewCreatedPre() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //文字为黑色
        setStatusBarTextColorStyleBelowBar(true);
    }

    @Override
    public void onModifyAvatar(String avatar) {
        MyApp.getInstance().getUserInfo().setAvatar(avatar);
        // Passing the same object back lets setUserInfo run its update steps for the changed
        // field.
        MyApp.getInstance().setUserInfo(MyApp.getInstance().getUserInfo());
    }

    @Override
    public void onModifyNickname(String nickname) {
        MyApp.getInstance().getUserInfo().setNickname(nickname);
        MyApp.getInstance().setUserInfo(MyApp.getInstance().getUserInfo());
    }

    @Override
    public String getUserId_2() {
        return MyApp.getInstance().getUserInfo().getId();
    }

    @Override
    public String getNickname() {
        return MyApp.getInstance().getUserInfo().getNickname();
    }

    @Override
    public String getAvatar() {
        return MyApp.getInstance().getUserInfo().getAvatar();
    }

    @Override
    public int getAvatarPlaceHolder() {
        return R.mipmap.ic_avatar_default;
    }

    @Override

    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public String getAvatarUrlByObjName(String objName) {
        // Avatar object names are turned into full URLs by SZUtil.
        return SZUtil.getUserCenterAvatarUrl(objName);
    }
}
