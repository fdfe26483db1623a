/*
 * Lists account book members for selection: each row shows the nickname, the avatar, an owner or
 * member role label, and an on or off check icon taken from isCheck.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.MemberInfo;
import com.welvalor.wwaccount.utils.ImageLoader;

import java.util.List;

public class MemberAdp extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {
    private ImageLoader imageLoader;
    private String accountBookOwnerId;

    public MemberAdp(Context con, List<MemberInfo> data, String accountBookOwnerId) {
        super(R.layout.adp_member, data);
        imageLoader = new ImageLoader(con);
        this.accountBookOwnerId = accountBookOwnerId;
    }

    @Override
    public void convert(BaseViewHolder helper, MemberInfo item) {

        // Compares the row's user id with MyApp's logged-in user id on every bind, so the "（自己）"
        // (self) suffix follows whoever is logged in when the row is drawn.
        helper.setText(R.id.txtName, item.getUserId().equals(MyApp.getInstance().getUserInfo().getId()) ? item.getUserNickName() + "（自己）" : item.getUserNickName());
        imageLoader.loadAvatar(helper.getView(R.id.imgAvatar), item.getUserAvatarUrl());
        // The role comes from matching the row's user id with the owner id given at construction;
        // both branches set the text and the color, so recycled rows stay correct.
        if (item.getUserId().equals(accountBookOwnerId)) {
            helper.setText(R.id.txtRole, "账本主");
            helper.setTextColor(R.id.txtRole, Color.parseColor("#FDD228"));
        } else {
            helper.setText(R.id.txtRole, "成员");
            helper.setTextColor(R.id.txtRole, Color.parseColor("#FFFFFF"));
        }
        helper.setImageResource(R.id.imgCheck, item.isCheck() ? R.mipmap.member_icon_permission_popup_on : R.mipmap.member_icon_permission_popup_off);
    }
}
