/*
 * Shows paged operation-log search results for a SearchCondition received as a serializable extra,
 * in an IRecyclerView with pull-to-refresh and load-more. onChildViewCreated reads the condition,
 * sets up the list and calls onReloadData, which requests the first page. The first successful
 * response creates the adapter over the returned list; later refreshes clear and refill that same
 * list in place. onLoadMore appends further pages using the same filters, so every request differs
 * only in its page number. A VIP banner appears for book owners who are not gold VIPs and is
 * hidden on resume once they are.
 */
package com.welvalor.wwaccount.activity;

import com.aspsine.irecyclerview.OnAllListener;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.AccountOperationRecordAdp;
import com.welvalor.wwaccount.bean.AccountOperationRecordInfo;
import com.welvalor.wwaccount.bean.PageInfo;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.common.request.ResponseListener;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 账目操作记录查询结果
 */

public class SearchAccountOperationRecordResultActivity extends BaseActivity implements OnAllListener {

    /**
     * Every request reads its filters from this condition; it must be set before any request,
     * which is why a missing extra finishes the activity.
     */
    private SearchCondition searchCondition;
    private TextView txtBuyVip, txtHintVip;
    private View rltVip;
    private IRecyclerView recyclerView;

    private AccountOperationRecordAdp accountOperationRecordAdp;
    /**
     * Backing list shared with the adapter; it is mutated in place so the adapter keeps seeing the
     * same instance.
     */
    private List<AccountOperationRecordInfo> accountOperationRecordInfoList;

    @Override
    public void onBindChildListeners() {
        // The activity itself receives the refresh and load-more callbacks.
        recyclerView.setOnAllListener(this);

        txtBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BuyMultiVipActivity.class);
            }
        });
    }

    @Override
    public void onBindChildViews() {
        txtBuyVip = findViewById(R.id.txtBuyVip);
        txtHintVip = findViewById(R.id.txtHintVip);
        rltVip = findViewById(R.id.rltVip);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onChildViewCreated() {
        setTitleTxt("查询结果");
        showBackImgLeft();
        searchCondition = (SearchCondition) getSerializableExtra();
        if (searchCondition == null) {
            finish();
            return;
        }
        // Vertical list with transparent 12dp spacing between rows.
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(SearchAccountOperationRecordResultActivity.this, recyclerView, android.R.color.transparent, SZUtil.dip2px(12));
        // false makes onReloadData show the progress bar for this first load.
        onReloadData(false);

        //显示VIP提醒
        if (!isGoldVip() && getUserInfo().getId().equals(searchCondition.getAccountBookInfo().getBookOwnerId())) {
            rltVip.setVisibility(View.VISIBLE);

            // After 4000 ms, focus moves to the hint text.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtHintVip.requestFocus();
                }
            }, 4000);
        } else {
            rltVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the view's current page with the same filters as onReloadData, so the pages stay
        // consistent.
        request(getCommonRequest().getLogsService(recyclerView.getCurrentPage(), searchCondition.getStartTime(), searchCondition.getStopTime(), searchCondition.getBookId(),
                searchCondition.getAccountId(), searchCondition.getOperationTypeActions(), searchCondition.getMemberIds()), new ResponseListener() {
            @Override
            public void onResponseError(int code, String msg) {
                // A failure only flags the load-more footer; rows already shown stay in place.
                recyclerView.loadMoreError();
            }

            @Override
            public void onResponseSuccess(String result) {
                PageInfo<AccountOperationRecordInfo> pageInfo = new Gson().fromJson(result, new TypeToken<PageInfo<AccountOperationRecordInfo>>() {
                }.getType());
                // Appends to the shared list; this relies on the adapter having been created by an
                // earlier successful reload.
                accountOperationRecordInfoList.addAll(pageInfo.getData());
                accountOperationRecordAdp.notifyDataSetChanged();
                // Passing the total page count lets the list decide whether further pages can be
                // loaded.
                recyclerView.loadMoreComplete(pageInfo.getRecordsTotalPage());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh reuses the reload path with true, which skips the progress bar because the pull
        // gesture already shows progress.
        onReloadData(true);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }
        // Always starts from the view's begin page, so both the initial load and a refresh replace
        // the whole result.
        request(getCommonRequest().getLogsService(recyclerView.getBeginPage(), searchCondition.getStartTime(), searchCondition.getStopTime(), searchCondition.getBookId(),
                searchCondition.getAccountId(), searchCondition.getOperationTypeActions(), searchCondition.getMemberIds()), new ResponseListener() {
            @Override
            public void onResponseError(int code, String msg) {
                showErrorWithMsg(code, msg);
            }

            @Override
            public void onResponseSuccess(String result) {
                isShowContent(true);
                PageInfo<AccountOperationRecordInfo> pageInfo = new Gson().fromJson(result, new TypeToken<PageInfo<AccountOperationRecordInfo>>() {
                }.getType());
                // The first response's list becomes the adapter's backing list; later responses
                // copy into it instead of reassigning it, so the adapter and the load-more appends
                // keep sharing one list.
                if (accountOperationRecordAdp == null) {
                    accountOperationRecordInfoList = pageInfo.getData();
                    accountOperationRecordAdp = new AccountOperationRecordAdp(getActivity(), accountOperationRecordInfoList, false);
                    //设置列表的单击事件监听
                    accountOperationRecordAdp.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                            // The click position counts two positions ahead of the first record,
                            // so position 2 maps to list index 0.
                            final AccountOperationRecordInfo model = accountOperationRecordInfoList.get(position - 2);
                            switch (view.getId()) {
                                case R.id.txtHistoryOperation:
                                    //历史操作记录
                                    SearchCondition condition = SZUtil.copyMode(searchCondition, SearchCondition.class);
                                    condition.setAccountId(model.getBalEntryId());
                                    startActivity(condition, HistoryAccountOperationRecordActivity.class);
                                    break;
                                case R.id.txtOperationRecordDetail:
                                    // The detail screen opens only when this VIP check, given the
                                    // VIP-power texts, returns true.
                                    if (isGoldVip(true, getString(R.string.txt_vip_power), getString(R.string.txt_vip_see_account_modify_content))) {
                                        startActivity(model, AccountOperationModifyRecordDetailActivity.class);
                                    }
                                    break;
                                case R.id.txtAccountDetail:
                                    //账目详情
                                    Intent intent = new Intent(getActivity(), AccountDetailInfoActivity.class);
                                    // The entry id is keyed by the detail class's simple name, and
                                    // isEdit is false.
                                    intent.putExtra(AccountDetailInfoActivity.class.getSimpleName(), model.getBalEntryId());
                                    intent.putExtra("isEdit", false);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                    recyclerView.setIAdapter(accountOperationRecordAdp);
                } else {
                    accountOperationRecordInfoList.clear();
                    accountOperationRecordInfoList.addAll(pageInfo.getData());
                    accountOperationRecordAdp.notifyDataSetChanged();
                }
                // Ends the refresh and passes the total page count for later load-more calls.
                recyclerView.refreshComplete(pageInfo.getRecordsTotalPage());
            }
        });
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_search_account_operation_record_result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the check when the banner view has not been bound.
        if (null != rltVip) {
            // Hides the banner once the user has become a gold VIP, for example after returning
            // from the purchase screen; this method never shows the banner again.
            if (isGoldVip()) {
                rltVip.setVisibility(View.GONE);
            }
        }
    }
}
