/*
 * Renders each VIP plan as a card. Each card can show a discount note, a silver or gold badge
 * chosen from the plan tag, a description line, the name, the subject and the price. Colours and
 * background depend on whether the item is checked. Both selection branches set the same four
 * properties, so a recycled holder never keeps styling from another row.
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

public class VipMultiAdp extends SZBaseAdp<VipPriceInfo> {
    public VipMultiAdp(Context context, @Nullable List<VipPriceInfo> data) {
        super(context, R.layout.adp_vip_multi, data);
    }

    @Override
    public void convertView(BaseViewHolder helper, VipPriceInfo item) {
        // The spacer stays visible only on the first row (position 0); every later row hides it.
        helper.setGone(R.id.viewSpace, helper.getLayoutPosition() > 0);
        if (SZValidatorUtil.isValidString(item.getDiscountDesc())) {
            helper.setText(R.id.txtDiscountDesc, item.getDiscountDesc());
            helper.setGone(R.id.txtDiscountDesc, false);
        } else {
            helper.setGone(R.id.txtDiscountDesc, true);
        }
        // A non-empty tag makes the badge visible. The switch sets an image only for the two
        // listed tags, so any other tag leaves the view showing whatever image it already holds.
        if (SZValidatorUtil.isValidString(item.getFpTag())) {
            helper.setVisible(R.id.imgVipType, true);
            switch (item.getFpTag()) {
                case "SILVER_MEMBER":
                    helper.setImageResource(R.id.imgVipType, R.mipmap.ic_silver_vip);
                    break;
                case "GOLD_MEMBER":
                    helper.setImageResource(R.id.imgVipType, R.mipmap.ic_gold_vip);
                    break;
            }
        } else {
            helper.setGone(R.id.imgVipType, true);
        }
        // The line under the description is shown only when hasDeleteLine is true.
        helper.setGone(R.id.viewDescLine, !item.hasDeleteLine());
        helper.setText(R.id.txtName, item.getFpName());
        helper.setText(R.id.txtDesc, item.getFpSubject());

        helper.setText(R.id.txtPrice, item.getFpPrice());

        // Checked cards use white for the line and subject, brown for the name, and the _c
        // background. Unchecked cards use brown for the line and subject, dark grey for the name,
        // and the _n background.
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
