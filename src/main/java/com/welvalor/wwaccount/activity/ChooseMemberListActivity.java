/*
 * Lets the user pick members of one account book and hands the picks back through EventBus.
 * onChildViewCreated reads the book and any earlier picks from the intent. onReloadData then
 * fetches the book's members, ticks those whose userId matches an earlier pick and rebuilds the
 * adapter. Taps toggle a member's check flag and keep selectMemberList in step, and reset clears
 * both. The confirm button posts selectMemberList as MEMBER_CHOOSE_IN_SEARCH_EVENT and closes the
 * screen.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.MemberAdp;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.MemberInfo;
import com.welvalor.wwaccount.bean.PageData;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Describe:选择该账本下的成员
 */

public class ChooseMemberListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView      recyclerView;
    private MemberAdp         memberAdp;
    private LinearLayout      lltBottom;
    private Button            btnReset;
    private Button            btnSure;
    /**
     * The book whose members are listed; it is required, and the screen closes at once without it.
     */
    private AccountBookInfo   accountBook;
    /**
     * Members from the latest fetch; their check flags decide which rows the adapter shows as
     * ticked.
     */
    private List<MemberInfo>  memberList;
    /**
     * The current picks, which are posted on confirm; entries are matched to fetched members by
     * userId.
     */
    private List<MemberInfo>  selectMemberList;
    @Override
    public void onChildViewCreated() {
        // Without a book extra there is nothing to load, so the screen finishes and returns before
        // any request reads accountBook.
        accountBook = (AccountBookInfo) getSerializableExtra();
        if (accountBook == null) {
            finish();
            return;
        }
        selectMemberList = new ArrayList<>();
        setTitleTxt("选择账本成员");
        showBackImgLeft();
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(ChooseMemberListActivity.this,
                recyclerView);
        // Replaces the empty list above with the earlier picks passed as "list"; this value can be
        // null, which the tap handler and reset() both check for.
        selectMemberList = (List<MemberInfo>) getIntent().getSerializableExtra("list");
        onReloadData(false);
    }

    @Override
    public void onReloadData(boolean refreshOrReloadNew) {
        showBarTransparentStyle();
        request(getCommonRequest().getAccountBookMemberList(accountBook.getBookId(), 1),
                new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        // The response is parsed as a page of MemberInfo, and only its data list
                        // is kept.
                        PageData page = new Gson().fromJson(response,
                                new TypeToken<PageData<MemberInfo>>() {}.getType());
                        memberList = page.getData();
                        // Marks earlier picks on the fresh list: for each pick, the first member
                        // with the same userId is ticked. Example: picks A and C against members
                        // A, B and C tick A and C and leave B unticked.
                        if (SZValidatorUtil.isValidList(selectMemberList)) {
                            for (MemberInfo select : selectMemberList) {
                                for (MemberInfo member : memberList) {
                                    if(select.getUserId().equals(member.getUserId())){
                                        member.setCheck(true);
                                        break;
                                    }
                                }
                            }
                        }
                        // Each successful load builds a new adapter over the new memberList.
                        setAdapter();
                        isShowContent(true);
                    }

                    @Override
                    public void onResponseError(int errorCode, String msg) {
                        showErrorWithMsg(errorCode, msg);
                    }
                });
    }

    private void setAdapter() {
        memberAdp = new MemberAdp(this, memberList, accountBook.getBookOwnerId());
        memberAdp.setEmptyView(Util.getEmptyView(this, R.string.txt_book_empty_account_member));
        memberAdp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter,
                    @NonNull View view, int position) {
                // Flips the tapped member's flag, redraws the list, then mirrors the new state
                // into selectMemberList.
                MemberInfo member = memberList.get(position);
                member.setCheck(!member.isCheck());
                memberAdp.notifyDataSetChanged();
                if(selectMemberList==null){
                    selectMemberList=new ArrayList<>();
                }
                if (!member.isCheck()) {
                    // 说明现在是未选中
                    for(MemberInfo selected:selectMemberList){
                        // Removal goes by userId, so a pick carried in from the intent is dropped
                        // even if it is a different object from the tapped member.
                        if(selected.getUserId().equals(member.getUserId())){
                            selectMemberList.remove(selected);
                            // Stopping right after remove() is required, because continuing the
                            // for-each over the changed list would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                } else {
                    // 说明现在是选中
                    if(!selectMemberList.contains(member)){
                        // contains() relies on MemberInfo equality, which keeps repeated taps from
                        // adding the same object twice.
                        selectMemberList.add(member);
                    }
                }
            }
        });
        recyclerView.setAdapter(memberAdp);
        // A blank footer as tall as the bottom button bar plus 10dp, which lets the last rows
        // scroll above the bar.
        View footer = new View(this);
        footer.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        lltBottom.getHeight() + SZUtil.dip2px(10)));
        memberAdp.addFooterView(footer);
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_choose_member_list;
    }

    @Override
    public void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);
        lltBottom = findViewById(R.id.lltBottom);
        btnReset = findViewById(R.id.btnReset);
        btnSure = findViewById(R.id.btnSure);
    }

    @Override
    public void onBindChildListeners() {
        btnReset.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReset:
              reset();
                break;
            case R.id.btnSure:
                // Posts the picks and then closes; the list is null when no list was passed in and
                // nothing was tapped.
                EventBus.getDefault().post(new CommonEvent(CommonEvent.MEMBER_CHOOSE_IN_SEARCH_EVENT,selectMemberList));
                finish();
                break;
        }
    }

    /**
     * Clears the picks and the ticks on screen only; nothing is posted until the confirm button is
     * pressed.
     */
    private void reset(){
        if(selectMemberList!=null) {
            selectMemberList.clear();
        }
        if(memberList!=null){
            for(MemberInfo member:memberList){
                member.setCheck(false);
            }
        }
        if(memberAdp!=null){
            memberAdp.notifyDataSetChanged();
        }
    }
}
