/*
 * Lists operation type codes with their display names and a check icon read from a selection map
 * shared with the caller.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.adp.SZBaseAdp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.utils.Util;

import java.util.List;
import java.util.Map;

public class ChooseOperationTypeAdp extends SZBaseAdp<String> {

    private Map<String, Boolean> chooseMap;

    public ChooseOperationTypeAdp(Context context, List<String> data, Map<String, Boolean> chooseMap) {
        super(context, R.layout.adp_choose_operation_type, data);
        this.chooseMap = chooseMap;
    }


    @Override
    public void convertView(BaseViewHolder holder, String item) {
        holder.setText(R.id.txtType, Util.getOperationNameByType(item));
        // chooseMap.get is unboxed, so every listed type needs an entry; a missing key throws
        // NullPointerException. Changes to the map appear once the rows are rebound.
        holder.setImageResource(R.id.imgCheck, chooseMap.get(item) ? R.mipmap.member_icon_permission_popup_on : R.mipmap.member_icon_permission_popup_off);
    }
}
