// Stand-in for IRecyclerView (com.aspsine.irecyclerview, paging fork): refresh and load-more in one listener.
package com.aspsine.irecyclerview;

public interface OnAllListener extends OnRefreshListener, OnLoadMoreListener {
}
