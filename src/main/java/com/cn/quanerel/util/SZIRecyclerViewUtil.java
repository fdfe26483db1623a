/*
 * Puts a vertical list or a grid layout manager on a RecyclerView and adds a Divider decoration
 * that reserves a gap below each row, and in grids between columns, then paints the gap below each
 * child in the given colour. The colour is resolved from its resource id once, when the decoration
 * is made.
 */
package com.cn.quanerel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets a list's layout manager and the divider (a gap of the given colour) between its rows.
 */
public class SZIRecyclerViewUtil {

    public static void setVerticalLinearLayoutManager(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    public static void setVerticalLinearLayoutManager(Context context, RecyclerView recyclerView, int dividerColorRes, int dividerPx) {
        setVerticalLinearLayoutManager(context, recyclerView);
        // Span 1 makes the Divider skip the column math, so a list only gets bottom gaps.
        recyclerView.addItemDecoration(new Divider(ContextCompat.getColor(context, dividerColorRes), dividerPx, 1, false));
    }

    public static void setGridLinearLayoutManager(Context context, RecyclerView recyclerView, int spanCount, int dividerColorRes, int dividerPx) {
        setGridLinearLayoutManager(context, recyclerView, spanCount, dividerColorRes, dividerPx, false, false);
    }

    /** With includeEdge the gap also runs around the outside; with fixedSize the list keeps its size. */
    public static void setGridLinearLayoutManager(Context context, RecyclerView recyclerView, int spanCount, int dividerColorRes,
                                                  int dividerPx, boolean includeEdge, boolean fixedSize) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.setHasFixedSize(fixedSize);
        recyclerView.addItemDecoration(new Divider(ContextCompat.getColor(context, dividerColorRes), dividerPx, spanCount, includeEdge));
    }

    private static class Divider extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private final int px;
        private final int span;
        private final boolean includeEdge;

        Divider(int color, int px, int span, boolean includeEdge) {
            paint.setColor(color);
            this.px = px;
            this.span = span;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Splits px across the columns so every cell loses the same width. With span 3, px 30
            // and no edge, the columns get left/right 0/20, 10/10 and 20/0, leaving 30 between
            // cells; with includeEdge they get 30/10, 20/20 and 10/30, and the first row also gets
            // a top gap. A position of -1, a view with no adapter position, skips this.
            if (span > 1 && position >= 0) {
                int column = position % span;
                outRect.left = includeEdge ? px - column * px / span : column * px / span;
                outRect.right = includeEdge ? (column + 1) * px / span : px - (column + 1) * px / span;
                outRect.top = includeEdge && position < span ? px : 0;
            }
            outRect.bottom = px;
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // A transparent colour (0) or a zero width draws nothing; the offsets still apply.
            if (paint.getColor() == 0 || px == 0) {
                return;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Fills only the strip below each child that the bottom offset reserved; the
                // column gaps stay unpainted.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + px, paint);
            }
        }
    }
}
