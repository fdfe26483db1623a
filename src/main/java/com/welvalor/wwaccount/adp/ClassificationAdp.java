/*
 * Binds category tiles. A tile flagged as the add button shows the user-define image and hides the
 * icon block, while any other tile loads its category icon. Every tile gets the checked or
 * unchecked background from isCheck.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.adp.SZBaseAdp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.utils.ImageLoader;

import java.util.List;

public class ClassificationAdp extends SZBaseAdp<ClassificationInfo> {

    private ImageLoader imageLoader;

    public ClassificationAdp(Context context, @Nullable List<ClassificationInfo> data) {
        super(R.layout.adp_classification, data);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void convertView(BaseViewHolder holder, ClassificationInfo classificationInfo) {
        holder.setText(R.id.txtName, classificationInfo.getEtName());
        // setGone(id, false) shows a view and true hides it, so the add button and a normal tile
        // switch the two blocks in opposite ways.
        if (classificationInfo.isAddBtn()) {
            holder.setGone(R.id.imgUserDefine, false).setGone(R.id.rltBg, true);
        } else {
            holder.setGone(R.id.imgUserDefine, true).setGone(R.id.rltBg, false);
            imageLoader.load(holder.getView(R.id.imgIcon), classificationInfo.getEtImageUrl());
        }
        holder.setBackgroundResource(R.id.rltBg, classificationInfo.isCheck() ? R.drawable.bg_type_c : R.drawable.bg_type_n);
    }

    /**
     * Adds empty-state text by passing emptyTxtRes and 0 to the fuller base constructor; the
     * ImageLoader is created here as well.
     */
    public ClassificationAdp(Context context, @Nullable List<ClassificationInfo> data, int emptyTxtRes) {
        super(context, R.layout.adp_classification, data, emptyTxtRes, 0);
        imageLoader = new ImageLoader(context);
    }
}
