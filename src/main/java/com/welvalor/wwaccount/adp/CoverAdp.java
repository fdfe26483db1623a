/*
 * Shows cover color swatches, each with a selected or unselected mark taken from isCheck.
 */
package com.welvalor.wwaccount.adp;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.Cover;

import java.util.List;

public class CoverAdp extends BaseQuickAdapter {

    public CoverAdp(List<Cover> list) {
        super(R.layout.adp_cover, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Object o) {
        // Casts the raw item to Cover and forwards it to the typed overload; an item of any other
        // class throws ClassCastException.
        convert(holder, (Cover) o);
    }

    public void convert(@NonNull BaseViewHolder helper, Cover item) {
        // getResShowColor must return a string Color.parseColor accepts, or binding the row
        // throws.
        helper.setBackgroundColor(R.id.imgCover, Color.parseColor(item.getResShowColor()));
        if (item.isCheck()){
            helper.setImageResource(R.id.imgCheck,R.mipmap.book_cover_select);
        } else {
            helper.setImageResource(R.id.imgCheck,R.mipmap.book_cover_unselect);
        }
    }
}
