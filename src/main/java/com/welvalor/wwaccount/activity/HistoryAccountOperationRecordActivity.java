/*
 * Shows a paged list of operation records for one account book or entry, chosen by a
 * SearchCondition passed as a serializable extra. Creation reads the condition, sets up the list
 * and calls onReloadData, which fetches the first page and then either builds the adapter or
 * refills its list. Pull refresh goes through that same method, while scrolling calls onLoadMore
 * for later pages. The adapter and accountOperationRecordInfoList share one list object, which is
 * only changed in place. A membership banner shows for non-gold users viewing their own book, and
 * onResume hides it again once they are gold.
 */
package com.welvalor.wwaccount.activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.hubert.guide.model.HighLight;
import com.aspsine.irecyclerview.IRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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

import com.aspsine.irecyclerview.OnAllListener;

public class HistoryAccountOperationRecordActivity extends BaseActivity implements OnAllListener {

    /**
     * Banner views: the buy link opens the membership purchase screen, and rltVip is the container
     * whose visibility follows membership state.
     */
    private TextView txtBuyVip, txtHintVip;
    private View rltVip;

    private IRecyclerView recyclerView;
    private AccountOperationRecordAdp accountOperationRecordAdp;
    /**
     * This is the same list instance the adapter displays, so replacing it instead of clearing and
     * adding to it would leave the adapter showing stale rows.
     */
    private List<AccountOperationRecordInfo> accountOperationRecordInfoList;

    /**
     * Read once from the intent; it supplies the book and account ids for every request and the
     * book info used for the ownership check.
     */
    private SearchCondition searchCondition;

    @Override
    public void onBindChildListeners() {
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
        setTitleTxt("历史操作记录");
        showBackImgLeft();

        // Without a condition there is nothing to query, so the screen finishes and returns before
        // any request reads searchCondition.
        searchCondition = (SearchCondition) getSerializableExtra();
        if (searchCondition == null) {
            finish();
            return;
        }

        // Vertical list with transparent 12 dp spacing between rows.
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView, android.R.color.transparent, SZUtil.dip2px(12));

        onReloadData(false);
        // 普通用户 且 属于自己 (an entry without a book, opened from its detail, has no book owner)
        if (!isGoldVip() && searchCondition.getAccountBookInfo() != null
                && getUserInfo().getId().equals(searchCondition.getAccountBookInfo().getBookOwnerId())) {
            rltVip.setVisibility(View.VISIBLE);
            // After 4000 ms the hint text requests focus; the Handler is created here on the main
            // thread, so the runnable also runs there.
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
        // Fetches the page the list reports as current, using the same book and account ids as the
        // first load.
        request(getCommonRequest().getLogsService(recyclerView.getCurrentPage(), searchCondition.getBookId(), searchCondition.getAccountId()), new ResponseListener() {
            @Override
            public void onResponseError(int code, String msg) {
                recyclerView.loadMoreError();
            }

            @Override
            public void onResponseSuccess(String result) {
                PageInfo<AccountOperationRecordInfo> pageInfo = new Gson().fromJson(result, new TypeToken<PageInfo<AccountOperationRecordInfo>>() {
                }.getType());
                // New records are appended to the shared list and the adapter is notified, so
                // earlier pages stay in place.
                accountOperationRecordInfoList.addAll(pageInfo.getData());
                accountOperationRecordAdp.notifyDataSetChanged();

                // The total page count from the response is handed to the list when the load-more
                // finishes.
                recyclerView.loadMoreComplete(pageInfo.getRecordsTotalPage());
            }
        });
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        // A pull refresh (isRefresh true) skips the progress bar; the first load from
        // onChildViewCreated shows it.
        if (!isRefresh) showBar();

        // Every reload restarts from the list's begin page, so a refresh drops any pages that
        // onLoadMore had appended.
        request(getCommonRequest().getLogsService(recyclerView.getBeginPage(), searchCondition.getBookId(), searchCondition.getAccountId()), new ResponseListener() {
            @Override
            public void onResponseError(int code, String msg) {
                // A failed reload hands the code and message to the base error display rather than
                // showing the list.
                showErrorWithMsg(code, msg);
            }

            @Override
            public void onResponseSuccess(String result) {
                isShowContent(true);

                PageInfo<AccountOperationRecordInfo> pageInfo = new Gson().fromJson(result, new TypeToken<PageInfo<AccountOperationRecordInfo>>() {
                }.getType());

                // The adapter is null only on the first successful load. That branch adopts the
                // returned list as the shared list and wires up the adapter; every later success
                // takes the else branch.
                if (accountOperationRecordAdp == null) {
                    accountOperationRecordInfoList = pageInfo.getData();

                    // Only the first record of the first load decides whether the snapshot button
                    // appears; later refreshes do not recheck it. An entry without records shows
                    // an empty list.
                    AccountOperationRecordInfo accountOperationRecordInfoLast = accountOperationRecordInfoList.isEmpty() ? null : accountOperationRecordInfoList.get(0);
                    if (accountOperationRecordInfoLast != null && accountOperationRecordInfoLast.isBalEntryRawIsDestroy()) {
                        setTxtTitleRight("账单快照", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The title button passes the first record under the key
                                // "operation" to the account detail screen.
                                startActivity(accountOperationRecordInfoLast, "operation", AccountDetailInfoActivity.class);
                            }
                        });

                        // 账单快照引导
                        showGuide(R.layout.layout_guide_snapshot, getTxtTitleRight(), HighLight.Shape.ROUND_RECTANGLE, "snapshot", false);
                    }

                    accountOperationRecordAdp = new AccountOperationRecordAdp(getActivity(), accountOperationRecordInfoList, true);
                    accountOperationRecordAdp.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // Adapter positions run two ahead of the data list, so for example
                            // position 2 maps to index 0, the first record.
                            AccountOperationRecordInfo accountOperationRecordInfo = accountOperationRecordInfoList.get(position - 2);
                            switch (view.getId()) {
                                case R.id.txtOperationRecordDetail:
                                    // Only gold members open the modification detail; isGoldVip is
                                    // given true and two prompt strings along with the check.
                                    if (isGoldVip(true, getString(R.string.txt_vip_power), getString(R.string.txt_vip_see_account_modify_content))) {
                                        startActivity(accountOperationRecordInfo, AccountOperationModifyRecordDetailActivity.class);
                                    }
                                    break;
                            }
                        }
                    });
                    recyclerView.setIAdapter(accountOperationRecordAdp);
                } else {
                    // Clearing and refilling the same list keeps the adapter's reference valid,
                    // unlike assigning a new list.
                    accountOperationRecordInfoList.clear();
                    accountOperationRecordInfoList.addAll(pageInfo.getData());
                    accountOperationRecordAdp.notifyDataSetChanged();
                }

                // The refresh completes with the total page count, just as load-more does.
                recyclerView.refreshComplete(pageInfo.getRecordsTotalPage());
            }
        });
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_history_account_operation_record;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 已是会员则隐藏开通提示
        if (rltVip != null && isGoldVip()) rltVip.setVisibility(View.GONE);
    }

}
