/*
 * Shows the members of the account book passed in the launching intent, loads them page by page
 * through AccountMemberHelper, and lets the viewer change a member's permissions or remove them.
 * Requests start in onReloadData or in the popup and alert handlers. The helper answers through
 * the AccountMemberPView callbacks: a loaded list replaces memberList and rebuilds the adapter,
 * while a kick-out or permission change edits memberList in place. Every request reads
 * accountBook, so the book must come from the intent first.
 */
package com.welvalor.wwaccount.activity;

import com.aspsine.irecyclerview.OnRefreshListener;

import android.view.View;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.MemberWithPowerAdp;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.MemberInfo;
import com.welvalor.wwaccount.presenters.AccountMemberHelper;
import com.welvalor.wwaccount.presenters.interfaceview.AccountMemberPView;
import com.welvalor.wwaccount.utils.Util;
import com.welvalor.wwaccount.view.PopMemberCtrl;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 账本成员
 */

public class AccountBookMemberListActivity extends BaseActivity implements OnItemChildClickListener
        , AccountMemberPView, OnRefreshListener {

    private IRecyclerView recyclerView;
    private AccountMemberHelper accountMemberHelper;
    private MemberWithPowerAdp memberAdp;
    /**
     * Shared by the adapter and the callbacks. A successful load replaces it, and kick-out or
     * permission results change its entries directly.
     */
    private List<MemberInfo> memberList;
    private AccountBookInfo accountBook;

    @Override
    public int onGetChildView() {
        return R.layout.refresh_list_only;
    }

    @Override
    public void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onBindChildListeners() {
        recyclerView.setOnRefreshListener(this);
    }

    @Override
    public void onChildViewCreated() {
        // The extra is keyed by getRequestTag(). Without a book the activity finishes and returns
        // before the helper exists, so no load is ever started.
        accountBook = (AccountBookInfo) (getIntent().getSerializableExtra(getRequestTag()));
        if (accountBook == null) {
            finish();
            return;
        }
        setTitleTxt(R.string.txt_account_book_members);
        showBackImgLeft();
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView);
        accountMemberHelper = new AccountMemberHelper(this);
        // The first load passes false so the progress bar shows. Pull-to-refresh goes through
        // onRefresh with true and relies on the list's own spinner.
        onReloadData(false);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }
        // The page comes from the list's starting page, and the book id limits the request to this
        // book's members.
        accountMemberHelper.getMemberList(recyclerView.getBeginPage(), accountBook.getBookId(), getRequestTag());
    }

    @Override
    public void onGetMemberListError(boolean isRefresh, int code, String msg) {
        showErrorWithMsg(code, msg);
        // A failed refresh stops the spinner. A failed first load is marked as a load-more error
        // on the list.
        if (isRefresh) {
            recyclerView.setRefreshing(false);
        } else {
            recyclerView.loadMoreError();
        }
    }

    @Override
    public void onGetMemberListSuccess(boolean isRefresh, List<MemberInfo> memberList, int total) {
        // Each success swaps in the whole list and builds a new adapter instead of appending.
        // refreshComplete gets the total count.
        this.memberList = memberList;
        setAdapter();
        recyclerView.refreshComplete(total);
        isShowContent(true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapter positions run two ahead of memberList indices, so position 2 maps to the first
        // member.
        final MemberInfo user = memberList.get(position - 2);
        switch (view.getId()) {
            case R.id.lltCtrl:
            case R.id.btnEdit:
                showCtrl(user);
                break;
            case R.id.btnKick:
                alertKickOut(user);
                break;
        }
    }

    private void alertKickOut(final MemberInfo user) {
        showWarningAlert(null, getString(R.string.txt_sure_kick_out, user.getUserNickName())
                , new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        showBar();
                        // Members are identified by linkId, not userId, and onMemberKickOutSuccess
                        // matches on that same linkId.
                        accountMemberHelper.kickOutMember(user.getLinkId(), getRequestTag());
                    }
                });
    }

    private void setAdapter() {
        memberAdp = new MemberWithPowerAdp(this, memberList, accountBook.getBookOwnerId());
        memberAdp.setEmptyView(Util.getEmptyView(this, R.string.txt_empty_account_member));
        memberAdp.setOnItemChildClickListener(this);
        recyclerView.setIAdapter(memberAdp);
    }

    private void showCtrl(final MemberInfo user) {
        new PopMemberCtrl(this, user.getUserId(), user.isAddition(), user.isEditable(), user.isDeletable()
                , new PopMemberCtrl.OnSaveListener() {

            @Override
            public void onSave(String userId, boolean isAddition, boolean isEditable, boolean isDeletable) {
                // The change is only sent when isGoldVip(true) is true. Otherwise no progress bar
                // is shown and no request is made.
                if(isGoldVip(true)) {
                    showBar();
                    accountMemberHelper.ctrlMember(user.getLinkId(), isAddition, isEditable, isDeletable, getRequestTag());
                }
            }
        }).showOnAnchorFromBottom(getBaseView());
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }


    @Override
    public void onMemberKickOutError(int code, String msg) {
        // Errors only close the progress bar and leave the list unchanged.
        closeBar();
    }

    @Override
    public void onMemberKickOutSuccess(String linkId) {
        closeBar();
        // Removes the first member whose linkId matches. The break right after remove stops the
        // for-each loop before it touches the modified list, which would otherwise throw
        // ConcurrentModificationException.
        for (MemberInfo user : memberList) {
            if (linkId.equals(user.getLinkId())) {
                memberList.remove(user);
                break;
            }
        }
        memberAdp.notifyDataSetChanged();
    }

    @Override
    public void onMemberCtrlError(int code, String msg) {
        closeBar();
    }

    @Override
    public void onMemberCtrlSuccess(String linkId, boolean isAddition, boolean isEditable, boolean isDeletable) {
        closeBar();
        SZToast.success("修改成功！");
        // Any exception while updating, such as a member with a null linkId, is only printed. The
        // success toast has already been shown by then.
        try {
            for (MemberInfo user : memberList) {
                if (user.getLinkId().equals(linkId)) {
                    user.setBuIsAddition(isAddition);
                    user.setBuIsEditable(isEditable);
                    user.setBuIsDeletable(isDeletable);
                    memberAdp.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
