/*
 * Shows selectable icons in the classification row layout: the name label is hidden, the icon
 * image is loaded from its URL, and the row background shows whether the item is checked.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.adp.SZBaseAdp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.IconInfo;
import com.welvalor.wwaccount.utils.ImageLoader;

import java.util.List;

public class IconAdp extends SZBaseAdp<IconInfo> {
    private ImageLoader imageLoader;

    public IconAdp(Context con, @Nullable List<IconInfo> data) {
        super(R.layout.adp_classification, data);
        imageLoader = new ImageLoader(con);
    }

    @Override
    public void convertView(BaseViewHolder helper, IconInfo item) {
        helper.setGone(R.id.txtName, true);
        imageLoader.load(helper.getView(R.id.imgIcon), item.getImageUrl());
        // Both branches set a background, so a recycled row never keeps the previous item's
        // selection look.
        helper.setBackgroundResource(R.id.rltBg, item.isCheck() ? R.drawable.bg_type_c : R.drawable.bg_type_n);
    }
}
