/*
 * Binds operation log entries, with one layout serving two modes chosen at construction. Each row
 * shows the description, action name, operator, time and action icon. The mode and the entry's
 * deletion state then decide which of the three action links appear.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.adp.SZBaseAdp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountOperationRecordInfo;
import com.welvalor.wwaccount.common.Const;
import com.welvalor.wwaccount.utils.Util;

import java.util.Date;
import java.util.List;

public class AccountOperationRecordAdp extends SZBaseAdp<AccountOperationRecordInfo> {

    /**
     * Fixed for the adapter's lifetime. It is also passed to getDesc, so the description text
     * follows the mode.
     */
    private boolean isHistoryRecord;

    public AccountOperationRecordAdp(Context mcontext, @Nullable List<AccountOperationRecordInfo> data, boolean isHistoryRecord) {
        super(mcontext, R.layout.adp_operation_record_new, data, R.string.txt_empty_search_account_operation_record);
        this.isHistoryRecord = isHistoryRecord;
        // Registers the three link ids so the owner's child-click listener receives their taps; a
        // link hidden on a row cannot be tapped there.
        addChildClickViewIds(R.id.txtAccountDetail, R.id.txtOperationRecordDetail, R.id.txtHistoryOperation);
    }


    @Override
    public void convertView(BaseViewHolder holder, AccountOperationRecordInfo item) {
        //操作记录内容
        holder.setText(R.id.txtOperationRecord, item.getDesc(isHistoryRecord));
        //操作记录类型
        holder.setText(R.id.txtType, Util.getOperationNameByType(item.getBalAction()));
        //操作人昵称
        holder.setText(R.id.txtName, item.getBalConsumerName());
        //操作时间
        holder.setText(R.id.txtTime, Const.sdfShow.format(new Date(item.getBalCreateTime())));
        holder.setImageResource(R.id.imgType, Util.getOperationImgResByType(item.getBalAction()));
        //历史记录查看不显示查看账目
        if (isHistoryRecord) {
            // History mode never offers the history or account links.
            setVisibleWithGone(holder, R.id.txtHistoryOperation, false);
            setVisibleWithGone(holder, R.id.txtAccountDetail, false);
            //历史记录只显示查看修改详情
            setVisibleWithGone(holder, R.id.txtOperationRecordDetail, "EDITED".equals(item.getBalAction()));
        } else {
            //判断是否有删除
            if (item.isBalEntryRawIsDestroy() || item.isRealDelType()) {
                // Deleted entries, where either flag is enough, show only the history link and the
                // desc text. The account and edit-detail links are hidden.
                setVisibleWithGone(holder, R.id.txtHistoryOperation, true);
                setVisibleWithGone(holder, R.id.txtAccountDetail, false);
                setVisibleWithGone(holder, R.id.txtOperationRecordDetail, false);
                setVisibleWithGone(holder, R.id.txtDesc, true);
            } else {
                // Live entries link to the account. The edit-detail link appears only for EDITED
                // actions, the same rule the history branch uses.
                setVisibleWithGone(holder, R.id.txtHistoryOperation, false);
                setVisibleWithGone(holder, R.id.txtOperationRecordDetail, "EDITED".equals(item.getBalAction()));
                setVisibleWithGone(holder, R.id.txtAccountDetail, true);
                setVisibleWithGone(holder, R.id.txtDesc, false);
            }
        }
    }

}
