/*
 * Shows the user's messages as a paged list. The first page comes from getMessageListPage and is
 * parsed by Gson into a PageInfo. A full load or a pull refresh replaces the list and builds a new
 * MessageAdp around it. Load-more appends further pages to that same list. Tapping a row opens
 * MessageDetailInfoActivity with that message. When that screen posts MESSAGE_HANDLE_EVENT, the
 * matching entry is removed by applyId, so the list and the adapter share one mutable list that
 * three paths change.
 */
package com.welvalor.wwaccount.activity;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.view.View;

import com.aspsine.irecyclerview.IRecyclerView;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.MessageAdp;
import com.welvalor.wwaccount.bean.MessageInfo;
import com.welvalor.wwaccount.bean.PageInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Paged list of messages. It refreshes when pulled, loads more at the end, and drops an entry when
 * a detail screen posts MESSAGE_HANDLE_EVENT after an apply is handled.
 */
public class MessageActivity extends BaseActivity implements OnRefreshListener, OnItemClickListener, OnLoadMoreListener {


    private IRecyclerView recyclerView;
    /**
     * Replaced on every full reload, appended to by load-more and shrunk by onMessageDel; the
     * adapter wraps this same list, so each change shows only after notifyDataSetChanged.
     */
    private List<MessageInfo> messageList;
    private MessageAdp messageAdp;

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
        recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void onChildViewCreated() {
        setTitleTxt(R.string.txt_message);
        showBackImgLeft();

        // Registered here and unregistered in onDestroy, so handled-apply events reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);

        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(this, recyclerView);

        // The first load passes false, so a progress bar is shown and a failure shows the error
        // view instead of only stopping the pull spinner.
        onReloadData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CommonEvent<MessageInfo> event) {
        // MESSAGE_HANDLE_EVENT is what MessageDetailInfoActivity posts after an apply is agreed or
        // refused.
        if (event.getEvent() == CommonEvent.MESSAGE_HANDLE_EVENT) {
            onMessageDel(event);
        }
    }

    /**
     * Removes the first entry whose applyId equals the event's, then redraws. The loop breaks
     * straight after remove, so the for-each iterator is never advanced over the changed list.
     * With no match nothing is removed, but the list is still redrawn.
     */
    private void onMessageDel(CommonEvent<MessageInfo> event) {
        MessageInfo messageInfo = event.getObject();

        for (MessageInfo message : messageList) {
            if (message.getApplyId().equals(messageInfo.getApplyId())) {
                messageList.remove(message);
                break;
            }
        }

        messageAdp.notifyDataSetChanged();
    }

    private void onMessageStatusChanged(CommonEvent<MessageInfo> event) {
        MessageInfo messageInfo = event.getObject();

        for (MessageInfo message : messageList) {
            if (message.equals(messageInfo)) {
                break;
            }
        }

        messageAdp.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        onReloadData(true);
    }

    @Override
    public void onReloadData(final boolean isRefresh) {
        if (!isRefresh) {
            showBar();
        }

        request(getCommonRequest().getMessageListPage(recyclerView.getBeginPage()), new ResponseListener() {
            @Override
            public void onResponseError(int code, String error) {
                if (!isRefresh) {
                    showErrorWithMsg(code, error);
                } else {
                    recyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onResponseSuccess(String result) {
                isShowContent(true);

                PageInfo<MessageInfo> pageInfo = new Gson().fromJson(result, new TypeToken<PageInfo<MessageInfo>>() {
                }.getType());

                messageList = pageInfo.getData();
                messageAdp = new MessageAdp(getActivity(), messageList);
                messageAdp.setOnItemClickListener(MessageActivity.this);
                recyclerView.setIAdapter(messageAdp);

                recyclerView.refreshComplete(pageInfo.getRecordsTotalPage());
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on a header slot gives a negative index; the resulting exception is caught and
        // printed, so that tap opens nothing.
        try {
            // the list positions are offset by the recycler view's two header slots
            MessageInfo msgInfo = messageList.get(position - 2);
            startActivity(msgInfo, MessageDetailInfoActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadMore() {
        // Requests the page the recycler view currently points at and appends it to the existing
        // list, keeping the same adapter. On failure the recycler view is only told the load
        // failed and the list is left unchanged.
        request(getCommonRequest().getMessageListPage(recyclerView.getCurrentPage()), new ResponseListener() {
            @Override
            public void onResponseError(int code, String error) {
                recyclerView.loadMoreError();
            }

            @Override
            public void onResponseSuccess(String result) {
                PageInfo<MessageInfo> pageInfo = new Gson().fromJson(result, new TypeToken<PageInfo<MessageInfo>>() {
                }.getType());

                messageList.addAll(pageInfo.getData());
                messageAdp.notifyDataSetChanged();

                recyclerView.loadMoreComplete(pageInfo.getRecordsTotalPage());
            }
        });
    }
}
