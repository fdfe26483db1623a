/*
 * Binds deleted bookkeeping entries in the recycle bin; the constructor registers restore and
 * delete links as child clicks. A row shows a deletion note only when the entry has an action log.
 * It then shows the category icon, an optional picture preview, date, category, owner nickname and
 * signed amount.
 */
package com.welvalor.wwaccount.adp;


import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.adp.SZBaseAdp;
import com.cn.quanerel.userinfo.bean.PictureInfo;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountRecycleBinInfo;

import java.util.List;

public class AccountRecycleBinAdp extends SZBaseAdp<AccountRecycleBinInfo> {

    public AccountRecycleBinAdp(BaseActivity context, @Nullable List<AccountRecycleBinInfo> data) {
        super(context, R.layout.adp_account_recycle_bin, data);
        addChildClickViewIds(R.id.txtReturn, R.id.txtDel);
    }

    @Override
    public void convertView(BaseViewHolder holder, AccountRecycleBinInfo item) {
        //有操作记录时显示删除说明
        if (SZValidatorUtil.isValidList(item.getEntryActionLogList())) {
            // With logs, the title block and deletion note are shown and the content uses
            // bg_account_bottom. Without logs, the title is hidden and bg_account_all is used.
            setVisibleWithGone(holder, R.id.rltAccountTitle, true);
            holder.setText(R.id.txtDelDesc, item.getDelDesc());
            holder.setBackgroundResource(R.id.rltAccountContent, R.drawable.bg_account_bottom);
        } else {
            setVisibleWithGone(holder, R.id.rltAccountTitle, false);
            holder.setBackgroundResource(R.id.rltAccountContent, R.drawable.bg_account_all);
        }
        //账目分类
        this.getImageLoader().load(holder.getView(R.id.imgType), item.getEntryTypeData().getEtImageUrl());
        //账目图片
        if (SZValidatorUtil.isValidList(item.getEntryImageList())) {
            // The preview shows the first image's compressed URL and a count; two images give
            // "共2张". Both views are hidden together when the list is empty.
            setVisibleWithGone(holder, R.id.imgAccount, true);
            setVisibleWithGone(holder, R.id.txtImgCount, true);
            this.getImageLoader().load(holder.getView(R.id.imgAccount), ((PictureInfo) item.getEntryImageList().get(0)).getCompressUrl());
            holder.setText(R.id.txtImgCount, "共" + item.getEntryImageList().size() + "张");
        } else {
            setVisibleWithGone(holder, R.id.txtImgCount, false);
            setVisibleWithGone(holder, R.id.imgAccount, false);
        }
        holder.setText(R.id.txtDate, item.getRecordTimeShow());
        holder.setText(R.id.txtType, item.getEntryTypeNameShow());
        // getOwnerData, like getEntryTypeData above, is read without a null check, so each item
        // must carry both.
        holder.setText(R.id.txtNickname, item.getOwnerData().getConsumerNickName());
        // Only "EXPEND" is drawn dark with a minus sign; any other category type, null included,
        // is shown as income with a plus sign. This compares the category's type, whereas
        // AccountAdp compares the entry's own type against "INCOME".
        if ("EXPEND".equals(item.getEntryTypeData().getEtType())) {
            holder.setTextColor(R.id.txtMoney, getAdpContext().getResources().getColor(R.color.txtColorDark));
            holder.setText(R.id.txtMoney, "-" + item.getEntryAmountShow());
        } else {
            holder.setTextColor(R.id.txtMoney, getAdpContext().getResources().getColor(R.color.colorPrimary));
            holder.setText(R.id.txtMoney, "+" + item.getEntryAmountShow());
        }
    }
}
