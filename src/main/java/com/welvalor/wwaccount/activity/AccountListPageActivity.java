/*
 * Shows a paged, date-grouped list of account entries filtered by a SearchCondition passed in the
 * launching intent. onChildViewCreated reads the condition, creates the list and map and hands
 * them to AccountDataHelper, which receives every fetched page through setData. onReloadData
 * requests the first page for the initial load or a pull-to-refresh, and onLoadMore requests the
 * current page with the same seven filter fields. Modify and delete events from the event bus
 * first change the helper's data locally, then refreshDataList asks the server for a length based
 * on the entries now loaded so the helper can reload them. onChildViewCreated must run before the
 * other methods, since it sets every field they use.
 */
package com.welvalor.wwaccount.activity;

import com.aspsine.irecyclerview.OnAllListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.google.gson.Gson;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.AccountPageInfo;
import com.welvalor.wwaccount.bean.MultiEntity;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.presenters.AccountDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 账目列表,按搜索条件查询并显示账目数据
 */
public class AccountListPageActivity extends BaseActivity implements OnAllListener {

    /**
     * Supplies the page numbers sent with each request and calls back into this activity, its
     * OnAllListener, for refresh and load-more.
     */
    private IRecyclerView recyclerView;

    private AccountDataHelper accountDataHelper;
    private SearchCondition searchCondition;

    /**
     * Both collections are created once in onChildViewCreated and passed by reference to
     * AccountDataHelper; this activity never reads or writes them afterwards.
     */
    private Map<String, List<AccountInfo>> accountListOneDateMap;
    private List<MultiEntity> accountWithDateList;

    @Override
    public void onBindChildViews() {
        this.recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onBindChildListeners() {
        this.recyclerView.setOnAllListener(this);
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_account_list_page;
    }

    @Override
    public void onChildViewCreated() {
        // Without a condition there is nothing to query, so the screen closes; the return keeps
        // the later lines from using a null condition.
        this.searchCondition = (SearchCondition)getSerializableExtra();
        if(this.searchCondition == null){
            finish();
            return;
        }

        showBackImgLeft();
        // The condition's title replaces the screen title only when it is a valid string;
        // otherwise the default title stays.
        if(SZValidatorUtil.isValidString(searchCondition.getTitle())){
            setTitleTxt(searchCondition.getTitle());
        }

        // Adds the pinned-header decoration so section header rows can stay at the top while the
        // list scrolls.
        this.recyclerView.addItemDecoration(new com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration.Builder(1).create());

        this.accountWithDateList = new ArrayList<>();
        this.accountListOneDateMap = new HashMap<>();

        // The helper must get the same list and map instances created just above, so those two
        // lines have to come first.
        this.accountDataHelper =
                new AccountDataHelper(this, this.recyclerView, accountWithDateList, accountListOneDateMap, R.string.txt_account_empty);
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(this, this.recyclerView);
        // Registration happens before the first load so that onCommonEvent receives modify and
        // delete events for this screen.
        registEventBus();
        onReloadData(false);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        // The progress bar appears only for the first load; a pull-to-refresh already shows its
        // own indicator.
        if(!isRefresh){
            showBar();
        }
        // Always asks for the recycler view's begin page, so a reload starts again from the top
        // however many pages were loaded.
        request(getCommonRequest().getAccountListPage(
                this.recyclerView.getBeginPage(),
                searchCondition.getBookId(),
                searchCondition.getEntryMode(),
                searchCondition.getMemberIds(),
                searchCondition.getEntryTypeEnum(),
                searchCondition.getStartTime(),
                searchCondition.getStopTime()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                isShowContent(true);
                AccountPageInfo pageInfo = new Gson().fromJson(response,AccountPageInfo.class);
                // Passes true for both the first load and a refresh, since each one returns the
                // first page.
                setData(pageInfo,true);
            }

            @Override
            public void onResponseError(int errorResponseCode, String errorResponseResult) {
                // On a first-load failure the error view with the server message is shown; on a
                // refresh failure only the spinner stops and the loaded list stays.
                if(!isRefresh){
                    showErrorWithMsg(errorResponseCode,errorResponseResult);
                }else{
                    AccountListPageActivity.this.recyclerView.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onLoadMore() {
        // Sends the current page with the same filter fields as onReloadData, so a change to the
        // query must be made in both places.
        request(getCommonRequest().getAccountListPage(
                this.recyclerView.getCurrentPage(),
                searchCondition.getBookId(),
                searchCondition.getEntryMode(),
                searchCondition.getMemberIds(),
                searchCondition.getEntryTypeEnum(),
                searchCondition.getStartTime(),
                searchCondition.getStopTime()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                AccountPageInfo pageInfo = new Gson().fromJson(response,AccountPageInfo.class);
                // Passes false so the helper treats this page as a load-more result rather than a
                // refresh.
                setData(pageInfo,false);
            }

            @Override
            public void onResponseError(int errorResponseCode, String errorResponseResult) {
                AccountListPageActivity.this.recyclerView.loadMoreError();
            }
        });
    }


    /**
     * 设置数据
     */
    private void setData(AccountPageInfo pageInfo,boolean isRefresh){
        // Gson yields null for an empty response body, in which case the current list is left
        // unchanged.
        if(pageInfo == null){
            return;
        }
        this.accountDataHelper.setData(pageInfo,isRefresh);
    }










    @Subscribe
    public void onCommonEvent(CommonEvent event) {
        // Events other than ACCOUNT_MODIFY_EVENT and ACCOUNT_DEL_EVENT are ignored. Both cases cast
        // the event object to AccountInfo.
        switch (event.getEvent()) {
            // 修改账目
            case CommonEvent.ACCOUNT_MODIFY_EVENT:
                // The local change comes before refreshDataList, because that method reads the
                // helper's list after the edit or removal.
                modifyData((AccountInfo) event.getObject());
                refreshDataList();
                break;
            // 删除账目
            case CommonEvent.ACCOUNT_DEL_EVENT:
                delData((AccountInfo) event.getObject());
                refreshDataList();
                break;
        }
    }

    /**
     * 刷新数据列表
     */
    private void refreshDataList(){
        // The helper's list, already changed by the modify or delete, decides how many entries to
        // request again.
        List<AccountInfo> reloadDataList = this.accountDataHelper.getAccountInfoList();
        // When isDealOnReloadData returns true, no request is sent.
        if(isDealOnReloadData(reloadDataList)){
            return;
        }
        // Asks for a length computed from the loaded entries instead of a page number, so the
        // reply can cover what is already on screen.
        request(getCommonRequest().getAccountListLength(
                SZUtil.getRequestLength(reloadDataList),
                searchCondition.getBookId(),
                searchCondition.getEntryMode(),
                searchCondition.getMemberIds(),
                searchCondition.getEntryTypeEnum(),
                searchCondition.getStartTime(),
                searchCondition.getStopTime()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                AccountPageInfo accountPageInfo = new Gson().fromJson(response,AccountPageInfo.class);
                AccountListPageActivity.this.accountDataHelper.setReloadDataList(accountPageInfo);
            }

            // Errors are ignored, so the list keeps the local edit until the next refresh.
            @Override
            public void onResponseError(int errorResponseCode, String errorResponseResult) {
            }
        });
    }

    private void modifyData(AccountInfo info){
        this.accountDataHelper.modifyData(info);
    }

    private void delData(AccountInfo info){
        this.accountDataHelper.delData(info);
    }
}
