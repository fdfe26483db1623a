// Stand-in for IRecyclerView (com.aspsine.irecyclerview, paging fork): load-next-page callback.
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
