/*
 * Renders VIP plan cards with a spacer, an optional discount note, a description line, the name,
 * the subject and the price, without a tag badge. Checked and unchecked items get different
 * colours and backgrounds.
 */
package com.cn.quanerel.userinfo.adp;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.R;
import com.cn.quanerel.adp.SZBaseAdp;
import com.cn.quanerel.bean.VipPriceInfo;
import com.cn.quanerel.util.SZValidatorUtil;

import java.util.List;

public class VipNewAdp extends SZBaseAdp<VipPriceInfo> {
    public VipNewAdp(Context context, @Nullable List<VipPriceInfo> data) {
        super(context, R.layout.adp_vip_new, data);
    }

    @Override
    public void convertView(BaseViewHolder helper, VipPriceInfo item) {
        // Only the first row (position 0) keeps the spacer visible.
        helper.setGone(R.id.viewSpace, helper.getLayoutPosition() > 0);
        if (SZValidatorUtil.isValidString(item.getDiscountDesc())) {
            helper.setText(R.id.txtDiscountDesc, item.getDiscountDesc());
            helper.setGone(R.id.txtDiscountDesc, false);
        } else {
            helper.setGone(R.id.txtDiscountDesc, true);
        }
        // The description line is visible only when hasDeleteLine is true.
        helper.setGone(R.id.viewDescLine, !item.hasDeleteLine());
        helper.setText(R.id.txtName, item.getFpName());
        helper.setText(R.id.txtDesc, item.getFpSubject());

        helper.setText(R.id.txtPrice, item.getFpPrice());

        // Each branch sets every styled property, so recycled holders always get the colours for
        // the current item's checked state.
        if (item.isCheck()) {
            helper.setBackgroundColor(R.id.viewDescLine, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.txtDesc, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.txtName, Color.parseColor("#7D4412"));
            helper.setBackgroundResource(R.id.lltBg, R.mipmap.vip_card_bg_c);
        } else {
            helper.setBackgroundColor(R.id.viewDescLine, Color.parseColor("#7D4412"));
            helper.setTextColor(R.id.txtDesc, Color.parseColor("#7D4412"));
            helper.setTextColor(R.id.txtName, Color.parseColor("#353535"));
            helper.setBackgroundResource(R.id.lltBg, R.mipmap.vip_card_bg_n);
        }
    }
}
