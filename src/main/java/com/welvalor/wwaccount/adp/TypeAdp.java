/*
 * Binds each ClassificationInfo to the adp_type row, showing its name, loading its icon from its
 * image URL, and picking a background from its check flag.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.adp.SZBaseAdp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.ClassificationInfo;

import java.util.List;

/**
 * 账务类型选择
 */
public class TypeAdp extends SZBaseAdp<ClassificationInfo> {

    public TypeAdp(Context context, List<ClassificationInfo> data) {
        super(context, R.layout.adp_type, data);
    }

    @Override
    public void convertView(BaseViewHolder holder, ClassificationInfo item) {
        holder.setText(R.id.txtName, item.getEtName());
        loadImg(holder, R.id.imgIcon, item.getEtImageUrl());
        // Both branches set the background, so a recycled row that was checked before does not
        // keep the checked drawable.
        if (item.isCheck()) {
            holder.setBackgroundResource(R.id.rltBg, R.drawable.bg_type_c);
        } else {
            holder.setBackgroundResource(R.id.rltBg, R.drawable.bg_type_n);
        }
    }

}
