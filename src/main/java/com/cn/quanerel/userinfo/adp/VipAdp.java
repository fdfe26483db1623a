/*
 * Binds one VIP price option per row: an optional special-price label, the subject, the monthly
 * original price, the price, and a background chosen by the item's checked flag.
 */
package com.cn.quanerel.userinfo.adp;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.R;
import com.cn.quanerel.adp.SZBaseAdp;
import com.cn.quanerel.bean.VipPriceInfo;

import java.util.List;

public class VipAdp extends SZBaseAdp<VipPriceInfo> {
    public VipAdp(@Nullable List<VipPriceInfo> data) {
        super(R.layout.adp_vip, data);
    }

    @Override
    public void convertView(BaseViewHolder helper, VipPriceInfo item) {
        // Non-special rows use gone rather than invisible, so the label takes no space.
        if (item.isSpecialPrice()) {
            helper.setVisible(R.id.txtSpecial, true);
        } else {
            helper.setGone(R.id.txtSpecial, true);
        }

        helper.setText(R.id.txtName, item.getFpSubject());
        helper.setText(R.id.txtMonthPrice, item.getFpOriginalPrice() + "元/月");
        helper.setText(R.id.txtPrice, item.getFpPrice());
        // Only isCheck is read here, so the owning screen must change that flag and refresh the
        // adapter to move the selection.
        helper.setBackgroundResource(R.id.lltBg, item.isCheck() ? R.mipmap.bg_vip_item_c : R.mipmap.bg_vip_item_n);
    }
}
