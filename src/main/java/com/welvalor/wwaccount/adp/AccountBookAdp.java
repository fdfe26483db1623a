/*
 * Binds each account book to a card showing the owner avatar (with a default image), the cover
 * color as background, the display name and the owner name. The constructor registers the card for
 * child clicks, so taps reach the owner's child-click listener.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.adp.SZBaseAdp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.utils.ImageLoader;

import java.util.List;

public class AccountBookAdp extends SZBaseAdp<AccountBookInfo> {

    private ImageLoader imageLoader;

    public AccountBookAdp(Context context, List<AccountBookInfo> accountList) {
        super(R.layout.adp_account_book, accountList);
        imageLoader = new ImageLoader(context);
        addChildClickViewIds(R.id.rltAccountBook);
    }

    @Override
    public void convertView(BaseViewHolder holder, AccountBookInfo accountBookInfo) {
        imageLoader.load(holder.getView(R.id.imgAvatar), accountBookInfo.getBookUserAvatarUrl(), R.mipmap.ic_avatar_default);
        // getBookCoverImageShow must return a color string that Color.parseColor accepts, such as
        // #RRGGBB, or the call throws.
        holder.setBackgroundColor(R.id.rltAccountBook, Color.parseColor(accountBookInfo.getBookCoverImageShow()));
        holder.setText(R.id.txtAccountName, accountBookInfo.getBookNameShow());
        holder.setText(R.id.txtOwner, accountBookInfo.getBookOwnerName());
    }
}
