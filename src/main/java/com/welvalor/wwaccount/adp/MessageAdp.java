/*
 * Shows join requests for account books: each row has a fixed title, a message built from the
 * applicant's nickname and the book name, and the apply time. txt_empty_message is passed to the
 * base adapter.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.adp.SZBaseAdp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.MessageInfo;
import com.welvalor.wwaccount.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class MessageAdp extends SZBaseAdp<MessageInfo> {
    private Context context;

    public MessageAdp(Context context, List<MessageInfo> data) {
        super(context, R.layout.adp_message, data, R.string.txt_empty_message);
        this.context = context;
    }

    @Override
    public void convertView(BaseViewHolder helper, MessageInfo item) {
        helper.setText(R.id.txtTitle, "账本加入申请");
        helper.setText(R.id.txtContent, context.getString(R.string.txt_join_account_book_apply, item.getUserNickName(), item.getBookName()));
        // The apply time is used as epoch milliseconds, since it goes straight into new
        // Date(long).
        helper.setText(R.id.txtTime, DateUtil.getDateWithAllTimeToString(new Date(item.getApplyCreateTime())));
    }
}
