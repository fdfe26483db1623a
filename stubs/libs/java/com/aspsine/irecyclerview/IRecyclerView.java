// Stand-in for IRecyclerView (com.aspsine.irecyclerview, the paging fork the app uses): a RecyclerView
// whose adapter is wrapped so that row 0 is the pull-to-refresh header, row 1 the header container,
// then the data rows (data index + 2), then the load-more footer. Pages start at getBeginPage();
// getCurrentPage() is the next page to ask for; load-more stops after the total page.
// XML attributes read by name: refreshHeaderLayout (root implements RefreshTrigger), refreshEnabled, loadMoreEnabled.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class IRecyclerView extends RecyclerView {
    private static final int REFRESH_HEADER = Integer.MIN_VALUE, HEADER = Integer.MIN_VALUE + 1, FOOTER = Integer.MIN_VALUE + 2;
    private static final int BEGIN_PAGE = 1;

    private final FrameLayout refreshContainer;
    private final View refreshHeader;
    private final LinearLayout headerContainer;
    private final TextView footer;
    private Adapter<?> inner;
    private Wrapper wrapper;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true, loadMoreEnabled = true;
    private boolean refreshing, loadingMore, loadFailed;
    private int currentPage = BEGIN_PAGE, totalPage = 0;
    private float lastY = -1;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int headerRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("refreshHeaderLayout".equals(name)) headerRes = attrs.getAttributeResourceValue(i, 0);
            else if ("refreshEnabled".equals(name)) refreshEnabled = attrs.getAttributeBooleanValue(i, true);
            else if ("loadMoreEnabled".equals(name)) loadMoreEnabled = attrs.getAttributeBooleanValue(i, true);
        }
        refreshContainer = new FrameLayout(context);
        refreshContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshHeader = headerRes != 0 ? LayoutInflater.from(context).inflate(headerRes, refreshContainer, false) : label(context);
        if (headerRes == 0) ((TextView) refreshHeader).setText("正在刷新…");
        refreshContainer.addView(refreshHeader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer = label(context);
        footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(v -> {
            if (loadFailed) {
                loadFailed = false;
                loadMore();
            }
        });
        updateFooter();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if ((dy > 0 || !loadFailed) && canLoadMore() && footerShown()) post(IRecyclerView.this::loadMore);
            }
        });
    }

    private static TextView label(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    public void setIAdapter(Adapter<?> adapter) {
        if (wrapper != null) inner.unregisterAdapterDataObserver(wrapper.observer);
        inner = adapter;
        wrapper = new Wrapper();
        adapter.registerAdapterDataObserver(wrapper.observer);
        setAdapter(wrapper);
        updateFooter();
    }

    public void addHeaderView(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        headerContainer.addView(view);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnAllListener(OnAllListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public int getBeginPage() {
        return BEGIN_PAGE;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** true shows the header and calls onRefresh; false hides the header. */
    public void setRefreshing(boolean refresh) {
        RefreshTrigger trigger = refreshHeader instanceof RefreshTrigger ? (RefreshTrigger) refreshHeader : null;
        if (refresh && !refreshing) {
            refreshing = true;
            int height = headerHeight();
            if (trigger != null) trigger.onStart(true, height, height);
            setPullHeight(height);
            scrollToPosition(0);
            if (trigger != null) trigger.onRefresh();
            if (refreshListener != null) refreshListener.onRefresh();
        } else if (!refresh) {
            boolean was = refreshing || pullHeight() > 0;
            refreshing = false;
            if (trigger != null && was) trigger.onComplete();
            setPullHeight(0);
            if (trigger != null && was) trigger.onReset();
        }
    }

    /** The first page has arrived: stops the refresh and expects page 2 next. */
    public void refreshComplete(int totalPage) {
        setRefreshing(false);
        currentPage = BEGIN_PAGE + 1;
        this.totalPage = totalPage;
        loadingMore = loadFailed = false;
        updateFooter();
    }

    /** The current page has arrived: the next one is asked for on the following load-more. */
    public void loadMoreComplete(int totalPage) {
        currentPage++;
        loadingMore = loadFailed = false;
        this.totalPage = totalPage;
        updateFooter();
    }

    /** The page failed: the footer offers a retry by tap. */
    public void loadMoreError() {
        loadingMore = false;
        loadFailed = true;
        updateFooter();
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        updateFooter();
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && loadMoreListener != null && wrapper != null && !refreshing && !loadingMore
                && currentPage > BEGIN_PAGE && currentPage <= totalPage;
    }

    private void loadMore() {
        if (!canLoadMore()) return;
        loadingMore = true;
        loadFailed = false;
        updateFooter();
        loadMoreListener.onLoadMore();
    }

    private boolean footerShown() {
        LayoutManager manager = getLayoutManager();
        return manager != null && manager.findViewByPosition(wrapper.getItemCount() - 1) != null;
    }

    private void updateFooter() {
        String text = loadingMore ? "正在加载…" : loadFailed ? "加载失败，点击重试"
                : totalPage > BEGIN_PAGE && currentPage > totalPage ? "没有更多了" : null;
        footer.setText(text);
        footer.setVisibility(text == null ? GONE : VISIBLE);
    }

    private int headerHeight() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        refreshHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return refreshHeader.getMeasuredHeight();
    }

    private int pullHeight() {
        return refreshContainer.getLayoutParams().height;
    }

    /**
     * In this stub the header container jumps straight to its new height, both on release and in
     * setRefreshing; the library animates it there.
     */
    private void setPullHeight(int height) {
        refreshContainer.getLayoutParams().height = Math.max(0, height);
        refreshContainer.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!refreshEnabled || refreshing || wrapper == null) return super.onTouchEvent(e);
        RefreshTrigger trigger = refreshHeader instanceof RefreshTrigger ? (RefreshTrigger) refreshHeader : null;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY < 0 ? 0 : e.getRawY() - lastY;
                lastY = e.getRawY();
                if (!canScrollVertically(-1) && (dy > 0 || pullHeight() > 0)) {
                    if (trigger != null && pullHeight() == 0) trigger.onStart(false, headerHeight(), headerHeight());
                    setPullHeight(pullHeight() + (int) (dy / 2));
                    if (trigger != null) trigger.onMove(false, false, pullHeight());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullHeight() > 0) {
                    super.onTouchEvent(e);
                    if (trigger != null) trigger.onRelease();
                    if (pullHeight() >= headerHeight() && refreshListener != null) setRefreshing(true);
                    else setRefreshing(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** Puts the refresh header, the header container and the load-more footer around the caller's adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final class Wrapper extends Adapter<ViewHolder> {
        // In this stub, each change reported by the caller's adapter becomes a full
        // notifyDataSetChanged. The library passes range changes on, shifted past the two leading
        // rows.
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        private boolean own(int type) {
            return type == REFRESH_HEADER || type == HEADER || type == FOOTER;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return REFRESH_HEADER;
            if (position == 1) return HEADER;
            return position == getItemCount() - 1 ? FOOTER : inner.getItemViewType(position - 2);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            if (!own(type)) return inner.onCreateViewHolder(parent, type);
            View view = type == REFRESH_HEADER ? refreshContainer : type == HEADER ? headerContainer : footer;
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!own(holder.getItemViewType())) ((Adapter) inner).onBindViewHolder(holder, position - 2);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!own(holder.getItemViewType())) ((Adapter) inner).onViewAttachedToWindow(holder);
        }

        // This stub only passes the call on, so in a GridLayoutManager the refresh header, header
        // container and footer take one span each. The library's wrapper gives its own rows the
        // full width there and in a staggered grid.
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
