/*
 * Adapts a list of CtrlItem to list rows, each showing the item's text and a check image that is
 * visible only for checked items. The adapter keeps the caller's list itself, so changing an
 * item's checked flag and then calling notifyDataSetChanged redraws the marks.
 */
package com.cn.quanerel.view.pop.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.quanerel.R;

import java.util.List;

/**
 * The rows of a filter pop: the item's text and a check mark when it is checked.
 */
public class PopItemCtrlAdp extends BaseAdapter {
    private final Activity activity;
    private final List<CtrlItem> items;

    public PopItemCtrlAdp(Activity activity, List<CtrlItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CtrlItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the place in the list and not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, otherwise inflates a new one without attaching
        // it, since the list attaches the rows itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.sz_item_pop_ctrl, parent, false);
        CtrlItem item = items.get(position);
        ((TextView) view.findViewById(R.id.sz_txt_pop_item)).setText(item.getText());
        // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether they are
        // checked or not.
        view.findViewById(R.id.sz_img_pop_check).setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
