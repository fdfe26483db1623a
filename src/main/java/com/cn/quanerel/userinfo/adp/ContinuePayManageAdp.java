/*
 * Binds one row per recurring payment record: the plan name, an optional pay type, the amount and
 * the sign date. The base adapter receives a string resource for the empty-list text. The cancel
 * button is registered as a child click, so the screen that owns this adapter handles cancelling.
 */
package com.cn.quanerel.userinfo.adp;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.R;
import com.cn.quanerel.adp.SZBaseAdp;
import com.cn.quanerel.bean.ActivelyPaymentInfo;
import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;

import java.util.Date;
import java.util.List;

public class ContinuePayManageAdp extends SZBaseAdp<ActivelyPaymentInfo> {
    public ContinuePayManageAdp(Context context, @Nullable List<ActivelyPaymentInfo> data) {
        super(context, R.layout.adp_continue_pay_manage, data, R.string.txt_empty_continue_pay);
        // Taps on txtCancel go to the adapter's item-child click listener rather than the row
        // click listener.
        addChildClickViewIds(R.id.txtCancel);

    }

    @Override
    public void convertView(BaseViewHolder helper, ActivelyPaymentInfo item) {
        helper.setText(R.id.txtTitle, item.getFpName());
        String payType = SZUtil.getPayTypeName(item.getAppaType());
        // The pay type row is hidden with setGone when getPayTypeName returns no valid name for
        // the type code.
        if (SZValidatorUtil.isValidString(payType)) {
            helper.setGone(R.id.lltPayType, false);
            helper.setText(R.id.txtPayType, payType);
        } else {
            helper.setGone(R.id.lltPayType, true);
        }
        helper.setText(R.id.txtPayMoney, "¥" + SZUtil.getDoubleShow(item.getAppaPaymentPrice()));
        // The sign time goes straight into the Date constructor, which reads it as milliseconds
        // since the epoch.
        helper.setText(R.id.txtDate, SZDateUtil.getShowYearMonthDate(new Date(item.getAppaSignTime())));
    }
}
