/*
 * Lists account book members with their add, edit and delete permissions, showing owner and member
 * roles the way MemberAdp does and per-member control areas only to the owner. Which parts are
 * visible depends on three ids: the logged-in user's, the row's and the owner id passed in. Kick,
 * edit and the control area are child click targets. The on and off permission drawables are
 * created once and shared by all rows.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.MemberInfo;
import com.welvalor.wwaccount.utils.ImageLoader;

import java.util.List;

public class MemberWithPowerAdp extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {
    private ImageLoader imageLoader;
    private Context context;
    private String accountBookOwnerId;
    private Drawable drawableOn, drawableOff;

    public MemberWithPowerAdp(Context con, List<MemberInfo> data, String accountBookOwnerId) {
        super(R.layout.adp_member_with_power, data);
        this.context = con;
        imageLoader = new ImageLoader(con);
        this.accountBookOwnerId = accountBookOwnerId;
        // Clicks on these three ids report through the adapter's child click listener rather than
        // the item click listener.
        addChildClickViewIds(R.id.btnKick, R.id.btnEdit, R.id.lltCtrl);
        drawableOn = context.getResources().getDrawable(R.mipmap.member_icon_permission_on);
        drawableOff = context.getResources().getDrawable(R.mipmap.member_icon_permission_off);
        // setCompoundDrawables draws each drawable within its own bounds, so the bounds are set
        // here to the intrinsic size; without this the icons would not appear.
        drawableOn.setBounds(0, 0, drawableOn.getIntrinsicWidth(), drawableOn.getIntrinsicHeight());
        drawableOff.setBounds(0, 0, drawableOff.getIntrinsicWidth(), drawableOff.getIntrinsicHeight());
    }

    @Override
    public void convert(BaseViewHolder helper, MemberInfo item) {
        helper.setText(R.id.txtName, item.getUserId().equals(MyApp.getInstance().getUserInfo().getId()) ? item.getUserNickName() + "（自己）" : item.getUserNickName());
        imageLoader.loadAvatar(helper.getView(R.id.imgAvatar), item.getUserAvatarUrl());
        if (item.getUserId().equals(accountBookOwnerId)) {
            helper.setText(R.id.txtRole, "账本主");
            helper.setTextColor(R.id.txtRole, Color.parseColor("#FDD228"));
        } else {
            helper.setText(R.id.txtRole, "成员");
            helper.setTextColor(R.id.txtRole, Color.parseColor("#FFFFFF"));
        }
        // The controls show only when the logged-in user owns the book and the row belongs to
        // someone else; a user who is not the owner sees no controls on any row.
        if (MyApp.getInstance().getUserInfo().getId().equals(accountBookOwnerId)) {//自己是账本主
            if (item.getUserId().equals(MyApp.getInstance().getUserInfo().getId())) {
                helper.setGone(R.id.lltCtrl, true);
                helper.setGone(R.id.lltBtn, true);
            } else {
                helper.setGone(R.id.lltCtrl, false);
                helper.setGone(R.id.lltBtn, false);
            }
        } else {//设置为true
            helper.setGone(R.id.lltCtrl, true);
            helper.setGone(R.id.lltBtn, true);
        }
        // This check runs last, so the owner's row always hides its controls, whatever the branch
        // above chose.
        if (item.getUserId().equals(accountBookOwnerId)) {//账户主
            helper.setGone(R.id.lltCtrl, true);
            helper.setGone(R.id.lltBtn, true);
        }
        TextView txtAdd = helper.getView(R.id.txtAdd);
        TextView txtEdit = helper.getView(R.id.txtEdit);
        TextView txtDel = helper.getView(R.id.txtDel);
        // Each permission flag picks the on or off icon here and a matching text color below, so
        // one row shows all three permissions at a glance.
        txtAdd.setCompoundDrawables(item.isAddition() ? drawableOn : drawableOff, null, null, null);
        txtEdit.setCompoundDrawables(item.isEditable() ? drawableOn : drawableOff, null, null, null);
        txtDel.setCompoundDrawables(item.isDeletable() ? drawableOn : drawableOff, null, null, null);

        txtAdd.setTextColor(item.isAddition() ? Color.parseColor("#5D6CF5") :
                Color.parseColor("#B0B0B0"));
        txtEdit.setTextColor(item.isEditable() ? Color.parseColor("#5D6CF5") :
                Color.parseColor("#B0B0B0"));
        txtDel.setTextColor(item.isDeletable() ? Color.parseColor("#5D6CF5") :
                Color.parseColor("#B0B0B0"));
    }
}
