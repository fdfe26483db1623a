/*
 * Lists preset classifications with their name and icon. The constructor picks the empty-state
 * text by whether the list holds expense types (isCost true) or income types, and makes only the
 * delete icon clickable on each row.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.adp.SZBaseAdp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.utils.Util;

import java.util.List;

/**
 * 管理系统预置的记录类型的adp
 */
public class ManageSystemClassificationAdp extends SZBaseAdp<ClassificationInfo> {

    public ManageSystemClassificationAdp(Context con, @Nullable List<ClassificationInfo> data, boolean isCost) {
        super(con, R.layout.adp_manage_system_classification, data);
        setEmptyView(Util.getEmptyView(con, 0, isCost ? R.string.txt_empty_system_cost_classification : R.string.txt_empty_system_income_classification));
        addChildClickViewIds(R.id.imgDelete);
    }

    @Override
    public void convertView(BaseViewHolder helper, ClassificationInfo item) {
        helper.setText(R.id.txtName, item.getEtName());
        // Images are loaded through the base adapter's getImageLoader() rather than through a
        // loader created in this class.
        getImageLoader().load(helper.getView(R.id.imgClassification), item.getEtImageUrl());
    }
}
