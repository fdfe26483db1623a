/*
 * Shows a paged list of operation records for one account book, filtered by a single operation
 * type taken from the fragment arguments. onChildViewCreated reads the "book" and "type"
 * arguments, sets up a vertical list and calls onReloadData(false), which fetches the first page.
 * onRefresh fetches the first page again, and onLoadMore fetches the current page and appends it
 * to the same list. The adapter and its backing list are created on the first successful load and
 * reused after that. Taps on item children open the account detail, the history or the
 * modify-detail screen, and the modify-detail screen is gated by a gold VIP check.
 */
package com.welvalor.wwaccount.fragment;

import com.aspsine.irecyclerview.OnAllListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountDetailInfoActivity;
import com.welvalor.wwaccount.activity.AccountOperationModifyRecordDetailActivity;
import com.welvalor.wwaccount.activity.HistoryAccountOperationRecordActivity;
import com.welvalor.wwaccount.adp.AccountOperationRecordAdp;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.AccountOperationRecordInfo;
import com.welvalor.wwaccount.bean.PageInfo;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.common.request.ResponseListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AccountOperationRecordFragment extends BaseFragment implements OnAllListener
{
    private IRecyclerView recyclerView;
    
    private AccountOperationRecordAdp accountOperationRecordAdp;
    
    /**
     * Backing list shared with the adapter; it is assigned on the first successful load and then
     * only cleared and refilled in place, so the adapter keeps the same reference.
     */
    private List<AccountOperationRecordInfo> accountOperationRecordInfoList;
    
    private AccountBookInfo accountBookInfo;
    
    /**
     * Operation type read from the "type" argument and sent as the filter with every request.
     */
    private String type;
    
    /**
     * Builds a one-entry query map whose key is "balActions[0]" and whose value is the current
     * type, which is null if the argument was absent.
     */
    private Map<String, String> getOperationTypeActions() {
		Map<String, String> params = new HashMap<>();
		params.put("balActions[" + 0 + "]", type);
    	return params;
	}
    
    @Override
    public boolean isShowTitleInit()
    {
        return false;
    }
    
    @Override
    public int onGetChildView()
    {
        return R.layout.fragment_account_operation_record;
    }
    
    @Override
    public void onBindChildViews()
    {
        recyclerView = findViewById(R.id.recyclerViewOperation);
    }
    
    @Override
    public void onBindChildListeners()
    {
        recyclerView.setOnAllListener(this);
    }
    
    @Override
    public void onChildViewCreated()
    {
        Bundle bundle = getArguments();
        if (bundle == null)
        {
            // Without arguments the host activity is closed, and the return keeps the code below
            // from reading a null bundle.
            getActivity().finish();
            return;
        }
        accountBookInfo = (AccountBookInfo)bundle.getSerializable("book");
        type = bundle.getString("type");
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(getActivity(), recyclerView, android.R.color.transparent, SZUtil.dip2px(12));
        // Passing false makes the first load show the progress bar.
        onReloadData(false);
    }
    
    @Override
    public void onLoadMore()
    {
        // Requests the page the recycler view reports as current, with the same book and type
        // filter as onReloadData, and appends the result to the list built there.
        request(getCommonRequest().getLogsService(recyclerView.getCurrentPage(), accountBookInfo.getBookId(), getOperationTypeActions()), new ResponseListener()
        {
            @Override
            public void onResponseError(int errorCode, String tipMessage)
            {
                recyclerView.loadMoreError();
            }
            
            @Override
            public void onResponseSuccess(String json)
            {
                Gson gson = new Gson();
                PageInfo<AccountOperationRecordInfo> pageInfo = gson.fromJson(json, new TypeToken<PageInfo<AccountOperationRecordInfo>>()
                {
                }.getType());
                accountOperationRecordInfoList.addAll(pageInfo.getData());
                accountOperationRecordAdp.notifyDataSetChanged();
                // Ends the load-more state and hands the view the total page count from the
                // response.
                recyclerView.loadMoreComplete(pageInfo.getRecordsTotalPage());
            }
        });
    }
    
    @Override
    public void onRefresh()
    {
        onReloadData(true);
    }
    
    @Override
    public void onReloadData(final boolean isOnlyLoadData)
    {
        // Only a full reload shows the progress bar; onRefresh passes true and skips it.
        if (!isOnlyLoadData)
        {
            showBar();
        }
        request(getCommonRequest().getLogsService(recyclerView.getBeginPage(), accountBookInfo.getBookId(), getOperationTypeActions()), new ResponseListener()
        {
            @Override
            public void onResponseError(int errorCode, String tipMessage)
            {
                showErrorWithMsg(errorCode, tipMessage);
            }
            
            @Override
            public void onResponseSuccess(String json)
            {
                isShowContent(true);
                Gson gson = new Gson();
                PageInfo<AccountOperationRecordInfo> pageInfo = gson.fromJson(json, new TypeToken<PageInfo<AccountOperationRecordInfo>>()
                {
                }.getType());
                // On the first success the adapter is built around the returned list and attached
                // to the view; later successes fall to the else branch and reuse it.
                if (accountOperationRecordAdp == null)
                {
                    accountOperationRecordInfoList = pageInfo.getData();
                    accountOperationRecordAdp = new AccountOperationRecordAdp(getActivity(), accountOperationRecordInfoList, false);
                    accountOperationRecordAdp.setOnItemChildClickListener(new OnItemChildClickListener()
                    {
                        @Override
                        public void onItemChildClick(@NonNull BaseQuickAdapter <?, ?> adapter, @NonNull View view, int position)
                        {
                            // The click position is shifted by two to index the list, so position
                            // 2 gives the record at index 0.
                            AccountOperationRecordInfo accountOperationRecordInfo = accountOperationRecordInfoList.get((position - 2));
                            switch (view.getId())
                            {
                                case R.id.txtAccountDetail:
                                    Intent intent = new Intent(getActivity(), AccountDetailInfoActivity.class);
                                    // The entry id is passed under the detail activity's simple
                                    // class name, and isEdit false is passed with it.
                                    intent.putExtra(AccountDetailInfoActivity.class.getSimpleName(), accountOperationRecordInfo.getBalEntryId());
                                    intent.putExtra("isEdit", false);
                                    startActivity(intent);
                                    break;
                                case R.id.txtHistoryOperation:
                                    SearchCondition condition = new SearchCondition();
                                    condition.setAccountBookInfo(accountBookInfo);
                                    // The history screen receives the current book and this
                                    // record's entry id as the account id.
                                    condition.setAccountId(accountOperationRecordInfo.getBalEntryId());
                                    startActivity(condition, HistoryAccountOperationRecordActivity.class);
                                    break;
                                case R.id.txtOperationRecordDetail:
                                    // The modify-detail screen opens only when isGoldVip returns
                                    // true; the two strings passed in belong to that check.
                                    if (isGoldVip(true, getString(R.string.txt_vip_power), getString(R.string.txt_vip_see_account_modify_content)))
                                    {
                                        startActivity(accountOperationRecordInfo, AccountOperationModifyRecordDetailActivity.class);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    recyclerView.setIAdapter(accountOperationRecordAdp);
                }
                else
                {
                    // The list is cleared and refilled rather than replaced, because the adapter
                    // still holds this list object.
                    accountOperationRecordInfoList.clear();
                    accountOperationRecordInfoList.addAll(pageInfo.getData());
                    accountOperationRecordAdp.notifyDataSetChanged();
                }
                // Ends the refresh state and passes on the total page count from the response.
                recyclerView.refreshComplete(pageInfo.getRecordsTotalPage());
            }
        });
    }
}
