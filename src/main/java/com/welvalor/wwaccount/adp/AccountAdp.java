/*
 * Renders a sectioned list of bookkeeping entries. convert dispatches on the view type and, after
 * an instanceof check, fills either an AccountHeader row (date and totals) or an AccountInfo row
 * (amount, category icon, pictures, name and author). Layouts are registered in addItemTypes,
 * which BaseWithHeaderAdp calls from its constructor. Tapping an entry opens
 * AccountDetailInfoActivity from the current top activity.
 */
package com.welvalor.wwaccount.adp;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.userinfo.bean.PictureInfo;
import com.cn.quanerel.util.SZImageLoader;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountDetailInfoActivity;
import com.welvalor.wwaccount.bean.AccountHeader;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.MultiEntity;
import com.welvalor.wwaccount.utils.Util;

import java.util.List;

public class AccountAdp extends BaseWithHeaderAdp {

    private SZImageLoader imageLoader;
    private Context context;

    /**
     * super(data) runs addItemTypes before context and imageLoader are assigned, so addItemTypes
     * must not use either field.
     */
    public AccountAdp(Context mcontext, List<MultiEntity> data) {
        super(data);
        context = mcontext;
        imageLoader = new SZImageLoader(context);
    }

    /**
     * Maps TYPE_HEADER and TYPE_DATA to their layouts; runs inside the base constructor.
     */
    public void addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.adp_account_header);
        addItemType(TYPE_DATA, R.layout.adp_account_content);
    }

    @Override
    public void convert(BaseViewHolder helper, Object multiItemEntity) {
        MultiEntity multiEntity = (MultiEntity) multiItemEntity;
        Object data = multiEntity.getData();
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                // A row whose data object does not match its view type is left unfilled by this
                // bind.
                if (data instanceof AccountHeader) {
                    setHeaderView(helper, (AccountHeader) data);
                }
                break;
            case TYPE_DATA:
                if (data instanceof AccountInfo) {
                    setContentView(helper, (AccountInfo) data);
                }
                break;
        }
    }

    private void setHeaderView(BaseViewHolder holder, AccountHeader accountHeader) {
        holder.setText(R.id.txtDate, accountHeader.getDateString());
        double income = accountHeader.getIncome();
        double cost = accountHeader.getCost();
        // Only positive totals are shown; zero or negative hides the field. For example, income 0
        // and cost 35.5 shows only the cost. Both branches set visibility because recycled rows
        // keep their previous state.
        if (income > 0) {
            holder.getView(R.id.txtIncome).setVisibility(View.VISIBLE);
            holder.setText(R.id.txtIncome, Util.toMoneyString(income));
        } else {
            holder.getView(R.id.txtIncome).setVisibility(View.GONE);
        }
        if (cost > 0) {
            holder.getView(R.id.txtCost).setVisibility(View.VISIBLE);
            holder.setText(R.id.txtCost, Util.toMoneyString(cost));
        } else {
            holder.getView(R.id.txtCost).setVisibility(View.GONE);
        }
    }

    private void setContentView(BaseViewHolder holder, AccountInfo account) {
        // Only the exact type "INCOME" gets the primary color and a plus sign. Every other value,
        // null included, is drawn as an outgoing amount with a minus sign. The category icon loads
        // the same way in both branches.
        if ("INCOME".equals(account.getType())) {
            holder.setTextColor(R.id.txtMoney, MyApp.getInstance().getResources().getColor(R.color.colorPrimary));
            holder.setText(R.id.txtMoney, "+ " + Util.toMoneyString(account.getMoney()));
            imageLoader.load(holder.getView(R.id.imgType), account.getEntryTypeImageUrl());
        } else {
            holder.setTextColor(R.id.txtMoney, MyApp.getInstance().getResources().getColor(R.color.txtColorDark));
            holder.setText(R.id.txtMoney, "- " + Util.toMoneyString(account.getMoney()));
            imageLoader.load(holder.getView(R.id.imgType), account.getEntryTypeImageUrl());
        }
        // With pictures, the first one's compressed URL is shown along with the total count; three
        // pictures give "3张". setGone(..., true) hides the picture block otherwise.
        if (SZValidatorUtil.isValidList(account.getEntryImageList())) {
            holder.setGone(R.id.rltPicture, false);
            imageLoader.load(holder.getView(R.id.imgPicture), ((PictureInfo) account.getEntryImageList().get(0)).getCompressUrl());
            holder.setText(R.id.txtPictureCount, account.getEntryImageList().size() + "张");
        } else {
            holder.setGone(R.id.rltPicture, true);
        }
        holder.setText(R.id.txtName, Util.getAccountName(account));
        holder.setText(R.id.txtFrom, account.getUserNickName());
        // The author name is hidden when the entry's owner equals the logged-in user's id, so only
        // other people's entries show who added them.
        holder.setGone(R.id.txtFrom, MyApp.getInstance().getUserInfo().getId().equals(account.getOwner()));
        // A new listener is set on each bind, so a recycled row always opens the entry it
        // currently shows.
        holder.getView(R.id.rltAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountDetailInfoActivity.start((SZBaseActivity) MyApp.getInstance().getTopActivity(), account);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Casts to BaseViewHolder so every row goes through the base adapter's typed bind path.
        super.onBindViewHolder((BaseViewHolder) holder, position);
    }
}
