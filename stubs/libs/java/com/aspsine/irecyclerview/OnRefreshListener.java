// Stand-in for IRecyclerView (com.aspsine.irecyclerview, paging fork): pull-to-refresh callback.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
