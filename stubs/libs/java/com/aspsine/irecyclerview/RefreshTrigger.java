// Stand-in for IRecyclerView (com.aspsine.irecyclerview): implemented by a refresh header view, which
// IRecyclerView tells about the pull, the release, the refresh and its end.
package com.aspsine.irecyclerview;

public interface RefreshTrigger {
    void onStart(boolean automatic, int headerHeight, int finalHeight);

    void onMove(boolean finished, boolean automatic, int moved);

    void onRelease();

    void onRefresh();

    void onComplete();

    void onReset();
}
