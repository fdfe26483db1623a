/*
 * Binds archived account books: each row shows the book name and tints the book image with the
 * cover color. The unarchive and detail links are registered as child clicks so the owner handles
 * them.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.adp.SZBaseAdp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;

import java.util.List;

public class ArchivedAccountBooksAdp extends SZBaseAdp<AccountBookInfo> {

    public ArchivedAccountBooksAdp(Context mcontext, @Nullable List<AccountBookInfo> data) {
        super(mcontext, R.layout.adp_archived_account_books, data);
        addChildClickViewIds(R.id.txtUnArchive, R.id.txtToAccountBookDetail);
    }

    @Override
    public void convertView(BaseViewHolder holder, AccountBookInfo item) {
        holder.setText(R.id.txtBookName, item.getBookName());
        //封面颜色
        int[] colors = new int[]{Color.parseColor(item.getBookCoverImageShow())};
        // A single-entry ColorStateList keyed on the enabled state applies the cover color through
        // setBackgroundTintList. The color string must parse with Color.parseColor or the bind
        // throws.
        int[][] states = new int[1][];
        states[0] = new int[]{android.R.attr.state_enabled};
        ImageView imgBook = holder.getView(R.id.imgBook);
        imgBook.setBackgroundTintList(new ColorStateList(states, colors));
    }

}
