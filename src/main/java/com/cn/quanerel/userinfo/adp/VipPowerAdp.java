/*
 * Binds one VIP perk per row: its name and an icon. The icon is loaded either from a remote URL or
 * from a local resource, chosen per item, through a single image loader the adapter keeps.
 */
package com.cn.quanerel.userinfo.adp;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.R;
import com.cn.quanerel.adp.SZBaseAdp;
import com.cn.quanerel.userinfo.bean.VipPowerInfo;
import com.cn.quanerel.util.SZImageLoader;

import java.util.List;

public class VipPowerAdp extends SZBaseAdp<VipPowerInfo> {
    private SZImageLoader imageLoader;

    public VipPowerAdp(Context context, @Nullable List<VipPowerInfo> data) {
        super(context, R.layout.adp_vip_power, data);
        // Created once from the constructor's context and reused for every row's icon.
        imageLoader = new SZImageLoader(context);
    }

    @Override
    public void convertView(BaseViewHolder helper, VipPowerInfo item) {
        helper.setText(R.id.txtPowerName, item.getPowerName());
        // isUrlMode chooses the source: getImgUrl when true, otherwise getImgRes.
        if (item.isUrlMode()) {
            imageLoader.load(helper.getView(R.id.imgPower), item.getImgUrl());
        } else {
            imageLoader.load(helper.getView(R.id.imgPower), item.getImgRes());
        }
    }
}
