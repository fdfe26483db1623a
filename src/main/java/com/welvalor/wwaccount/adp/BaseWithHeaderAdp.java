/*
 * Base for sectioned lists with TYPE_HEADER and TYPE_DATA rows. Subclasses register their layouts
 * in addItemTypes. Header rows are handed to FullSpanUtil both when the adapter attaches to a
 * RecyclerView and when each holder attaches to the window.
 */
package com.welvalor.wwaccount.adp;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welvalor.wwaccount.bean.MultiEntity;

import java.util.List;

import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

/**
 * Two view types, header and data. Header rows get extra handling from FullSpanUtil on
 * attach.
 */
public abstract class BaseWithHeaderAdp<T extends MultiEntity> extends BaseMultiItemQuickAdapter {

    /**
     * Header类型
     */
    public final static int TYPE_HEADER = 1;
    /**
     * 数据类型
     */
    public final static int TYPE_DATA = 2;

    /**
     * addItemTypes is called from this constructor, before subclass field initializers run, so
     * implementations may only use what the base already holds.
     */
    public BaseWithHeaderAdp(List<T> data) {
        super(data);
        addItemTypes();
    }

    /**
     * 每次RecyclerView绑定适配器时调用
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_HEADER);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Routes the framework's ViewHolder callback to the BaseViewHolder overload, so the
        // FullSpanUtil step runs whichever overload is called.
        onViewAttachedToWindow((BaseViewHolder) holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_HEADER);
    }

    /**
     * 填充item类型
     */
    public abstract void addItemTypes();
}
