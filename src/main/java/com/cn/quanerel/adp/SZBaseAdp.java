/*
 * A list adapter on BaseQuickAdapter that routes row binding to convertView, can build an empty
 * view with text and an optional image, and creates an image loader lazily. The context comes from
 * the constructor or, failing that, from the RecyclerView on attach, and the image loader is built
 * from whichever context is set first.
 */
package com.cn.quanerel.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cn.quanerel.R;
import com.cn.quanerel.util.SZImageLoader;

import java.util.List;

/**
 * The framework's list adapter: rows bound in convertView, an empty view with a text (and an
 * image) when given, and an image loader.
 */
public abstract class SZBaseAdp<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Null after the two-argument constructor until the adapter is attached to a RecyclerView.
     */
    private Context context;
    private SZImageLoader imageLoader;

    /**
     * No empty view is built here, and the context is filled in only when the adapter is attached.
     */
    public SZBaseAdp(int layoutRes, List<T> data) {
        super(layoutRes, data);
    }

    public SZBaseAdp(Context context, int layoutRes, List<T> data) {
        this(context, layoutRes, data, 0, 0);
    }

    public SZBaseAdp(Context context, int layoutRes, List<T> data, int emptyTxtRes) {
        this(context, layoutRes, data, emptyTxtRes, 0);
    }

    public SZBaseAdp(Context context, int layoutRes, List<T> data, int emptyTxtRes, int emptyImgRes) {
        super(layoutRes, data);
        this.context = context;
        // An empty text of 0 means no empty view at all, and then any image is ignored too.
        if (emptyTxtRes != 0) {
            // It is inflated without a parent because setEmptyView places it later.
            View emptyView = LayoutInflater.from(context).inflate(R.layout.sz_view_empty, null);
            ((TextView) emptyView.findViewById(R.id.sz_txt_empty)).setText(emptyTxtRes);
            // The image is shown only when given; otherwise it keeps the visibility it has in the
            // layout.
            if (emptyImgRes != 0) {
                ImageView imgEmpty = emptyView.findViewById(R.id.sz_img_empty);
                imgEmpty.setImageResource(emptyImgRes);
                imgEmpty.setVisibility(View.VISIBLE);
            }
            setEmptyView(emptyView);
        }
    }

    public abstract void convertView(BaseViewHolder holder, T item);

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        convertView(holder, item);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A context from the constructor is kept, and the RecyclerView's context is used only when
        // none was given.
        if (context == null) {
            context = recyclerView.getContext();
        }
    }

    public Context getAdpContext() {
        return context;
    }

    public SZImageLoader getImageLoader() {
        // The loader is built once, using whatever the context is at the first call, so with the
        // two-argument constructor the first call must come after attach.
        if (imageLoader == null) {
            imageLoader = new SZImageLoader(context);
        }
        return imageLoader;
    }

    public void loadImg(BaseViewHolder holder, int viewId, String url) {
        getImageLoader().load(holder.getView(viewId), url);
    }

    public void setVisibleWithGone(BaseViewHolder holder, int viewId, boolean visible) {
        // visible false hides the view with GONE, so it takes no space.
        holder.setGone(viewId, !visible);
    }
}
