/*
 * Chart marker that shows a title and an income or expense amount above the highlighted entry. The
 * chart calls refreshContent with the highlighted Entry, whose attached data object picks the text
 * and styling, and then places the marker using getOffset. The same marker instance serves every
 * highlight, so styling set for one entry stays until a later branch sets it again.
 */
package com.welvalor.wwaccount.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.TurnOverChartItem;
import com.welvalor.wwaccount.utils.Util;

import com.github.mikephil.charting.components.MarkerView;

import com.github.mikephil.charting.utils.MPPointF;

@SuppressLint("ViewConstructor")
public class StatisticMarkerView extends MarkerView {

    private final TextView txtContent;
    private final TextView txtTitle;
    private final LinearLayout lltBg;
    private final ImageView imgTriangle;

    public StatisticMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        txtContent = findViewById(R.id.txtContent);
        txtTitle = findViewById(R.id.txtTitle);
        lltBg = findViewById(R.id.lltBg);
        imgTriangle = findViewById(R.id.imgTriangle);
    }

    @Override
    public MPPointF getOffset() {
        // 水平居中，并显示在数据点上方
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
        // Stays empty when the entry data is neither null nor a TurnOverChartItem. In that case,
        // and in the null branch, the background and text colours keep whatever the previous
        // highlight set.
        String content = "";
        Object object = e.getData();
        if (object == null) {
            content = "无数据";
            txtTitle.setVisibility(GONE);
        } else if (object instanceof TurnOverChartItem) {
            txtTitle.setVisibility(VISIBLE);
            TurnOverChartItem item = (TurnOverChartItem) object;
            txtTitle.setText(item.getDate());
            if (item.isIncome()) {
                // 收入
                lltBg.setBackgroundResource(R.drawable.bg_mark_primary);
                imgTriangle.setBackgroundResource(R.drawable.bg_reverse_triangle_primary);
                // A missing statistic object and a zero income both show a plain 0 instead of the
                // toMoneyString form; the expense branch treats its value the same way.
                if (item.getStatisticDataInfo() != null && item.getStatisticDataInfo().getIncome() != 0) {
                    content = "收入：" + Util.toMoneyString(item.getStatisticDataInfo().getIncome());
                } else {
                    content = "收入：" + 0;
                }
                txtTitle.setTextColor(getResources().getColor(R.color.txtColorDark));
                txtContent.setTextColor(getResources().getColor(R.color.txtColorDark));
            } else {
                //支出
                txtTitle.setTextColor(getResources().getColor(android.R.color.white));
                txtContent.setTextColor(getResources().getColor(android.R.color.white));
                lltBg.setBackgroundResource(R.drawable.bg_mark_green);
                imgTriangle.setBackgroundResource(R.drawable.bg_reverse_triangle_green);
                if (item.getStatisticDataInfo() != null && item.getStatisticDataInfo().getExpend() != 0) {
                    content = "支出：" + Util.toMoneyString(item.getStatisticDataInfo().getExpend());
                } else {
                    content = "支出：" + 0;
                }
            }
        }

        txtContent.setText(content);
        // Called after the text is set because the base MarkerView measures and lays out the view
        // here, so the getWidth and getHeight used by getOffset reflect the new content.
        super.refreshContent(e, highlight);
    }
}
