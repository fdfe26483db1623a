// Stand-in for PinnedSectionItemDecoration (com.oushangfeng): keeps the header row of the section at
// the top of the list pinned while its rows scroll under it; the next header pushes it up.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This stub only draws the pinned header; the library also catches taps on it, while here they go
 * to the row beneath.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int[] types;
    private RecyclerView.Adapter<?> holderAdapter;
    private RecyclerView.ViewHolder holder;

    private PinnedHeaderItemDecoration(int[] types) {
        this.types = types;
    }

    private boolean pinned(RecyclerView.Adapter<?> adapter, int position) {
        int type = adapter.getItemViewType(position);
        for (int t : types) if (t == type) return true;
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int firstPos = parent.getChildAdapterPosition(first);
        if (firstPos == RecyclerView.NO_POSITION) return;
        int headerPos = Math.min(firstPos, adapter.getItemCount() - 1);
        while (headerPos >= 0 && !pinned(adapter, headerPos)) headerPos--;
        if (headerPos < 0 || (headerPos == firstPos && first.getTop() >= parent.getPaddingTop())) return;

        int type = adapter.getItemViewType(headerPos);
        if (holder == null || holderAdapter != adapter || holder.getItemViewType() != type) {
            holder = adapter.createViewHolder(parent, type);
            holderAdapter = adapter;
        }
        adapter.onBindViewHolder(holder, headerPos);
        View header = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        int top = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPos && pinned(adapter, pos)) {
                top = Math.min(top, child.getTop() - header.getHeight());
                break;
            }
        }
        c.save();
        c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getHeight());
        c.translate(parent.getPaddingLeft(), top);
        header.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int[] types;

        /** The view types whose rows are section headers. */
        public Builder(int... types) {
            this.types = types;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(types);
        }
    }
}
