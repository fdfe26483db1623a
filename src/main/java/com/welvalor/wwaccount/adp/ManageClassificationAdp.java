/*
 * Lists user-managed classifications with their name and icon, and registers the delete and edit
 * icons as child click targets so the host can tell which action a tap on a row was for.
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

public class ManageClassificationAdp extends SZBaseAdp<ClassificationInfo> {
    private ImageLoader imageLoader;

    public ManageClassificationAdp(Context con, @Nullable List<ClassificationInfo> data) {
        super(R.layout.adp_manage_classification, data);
        imageLoader = new ImageLoader(con);
        // Registering these in the constructor, before any bind, makes every row's delete and edit
        // icons report through the adapter's child click listener.
        addChildClickViewIds(R.id.imgDelete, R.id.imgEdit);
    }

    @Override
    public void convertView(BaseViewHolder helper, ClassificationInfo item) {
        helper.setText(R.id.txtClassification, item.getEtName());
        imageLoader.load(helper.getView(R.id.imgClassification), item.getEtImageUrl());
    }
}
