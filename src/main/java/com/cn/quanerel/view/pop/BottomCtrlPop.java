/*
 * Bottom action sheet built from a list of CtrlItem: a fixed layout with a dark background, an
 * optional title, one text row per item separated by one-pixel lines, and a cancel button. Every
 * constructor chains to the five-argument one, which stores its inputs and then builds the rows in
 * initView. In check mode, tapping a row moves the single checked flag to that item and recolours
 * all rows. Every row tap then closes the popup and reports the position and item through
 * FilterPop.OnItemClickListener.
 */
package com.cn.quanerel.view.pop;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.pop.common.CtrlItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部控件弹出框
 * */
public class BottomCtrlPop extends BasePop {
    /**
     * The caller's list is used directly, so setChecked calls in check mode change the caller's
     * items.
     */
    private List<CtrlItem> ctrlItemList;
    private TextView txtCancel;//取消菜单
    private LinearLayout lltCtrl;//项布局
    /**
     * Holds one row per item in the same order as ctrlItemList; resetTextCtrlList pairs them by
     * index, so the item list must not grow after construction or textViewList.get(i) goes out of
     * range.
     */
    private List<TextView> textViewList;
    private FilterPop.OnItemClickListener onItemClickListener;
    private String title;
    private boolean isCheckMode;//开启选中模式

    public BottomCtrlPop(Activity activity, List<CtrlItem> ctrlItemList, FilterPop.OnItemClickListener onItemClickListener) {
        this(activity,ctrlItemList,onItemClickListener,null);
    }

    public BottomCtrlPop(Activity activity, List<CtrlItem> ctrlItemList, FilterPop.OnItemClickListener onItemClickListener, String title) {
        this(activity,ctrlItemList,onItemClickListener,false,title);
    }

    public BottomCtrlPop(Activity activity, List<CtrlItem> ctrlItemList, FilterPop.OnItemClickListener onItemClickListener, boolean isCheckMode) {
        this(activity,ctrlItemList,onItemClickListener,isCheckMode,null);
    }

    public BottomCtrlPop(Activity activity, List<CtrlItem> ctrlItemList, FilterPop.OnItemClickListener onItemClickListener, boolean isCheckMode, String title) {
        // Always asks for the dark background, so showing the sheet dims the activity.
        super(activity,R.layout.pop_bottom_ctrl,true);
        this.ctrlItemList=ctrlItemList;
        this.title=title;
        textViewList=new ArrayList<>();
        this.onItemClickListener=onItemClickListener;
        this.isCheckMode=isCheckMode;
        // Runs last because it reads title, ctrlItemList and isCheckMode, which must already be
        // assigned.
        initView();
    }

    /**
     * 底部菜单分割线
     * */
    private View getCutLine(){
        // A new line view is inflated on each call because a view can only have one parent; its
        // height is fixed at one pixel.
        View viewCutLine= LayoutInflater.from(baseActivity).inflate(R.layout.bottom_pop_cut_line,null);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
        viewCutLine.setLayoutParams(layoutParams);
        return viewCutLine;
    }

    /**
     * 根据项个数初始化布局界面
     * */
    private void initView(){
        TextView txtTitle=getContentView().findViewById(R.id.txtTitle);
        View viewSpace=getContentView().findViewById(R.id.viewSpace);
        // When SZValidatorUtil rejects the title, both the title and the spacer use GONE so they
        // take no room in the sheet.
        if(SZValidatorUtil.isValidString(title)){
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
            viewSpace.setVisibility(View.VISIBLE);
        }
        else{
            txtTitle.setVisibility(View.GONE);
            viewSpace.setVisibility(View.GONE);
        }
        // Each row is given the height of the actionBarSize dimension.
        int itemHeight=baseActivity.getResources().getDimensionPixelSize(R.dimen.actionBarSize);
        lltCtrl=getContentView().findViewById(R.id.lltCtrl);
        txtCancel=getContentView().findViewById(R.id.txtCancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });
        for(int i=0;i<ctrlItemList.size();i++){
            // Final copies let each click listener report its own index and item.
            final int position=i;
            final CtrlItem ctrlItem=ctrlItemList.get(i);
            TextView textView=(TextView) LayoutInflater.from(baseActivity).inflate(R.layout.item_txt_bottom_pop,null);
            textView.setText(ctrlItem.getText());
            textView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            textView.setHeight(itemHeight);
            // Outside check mode no colour is set, so rows keep the colour from their layout.
            if(isCheckMode){
                if(ctrlItem.isChecked()){
                    textView.setTextColor(baseActivity.getResources().getColor(R.color.colorPrimary));
                }
                else{
                    textView.setTextColor(baseActivity.getResources().getColor(R.color.txtColorDark));
                }
            }
            // getDimension already returns pixels, so the size is passed as COMPLEX_UNIT_PX to
            // avoid scaling twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,baseActivity.getResources().getDimension(R.dimen.txtSizeNormal));
            textView.setGravity(Gravity.CENTER);
            textViewList.add(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order is clear all, check this item, recolour, so exactly one item ends
                    // up checked even if several were checked before.
                    if(isCheckMode){
                        resetCheckStatus();
                        ctrlItem.setChecked(true);
                        resetTextCtrlList();
                    }
                    // dismissPop may only start a close animation, so the listener below can run
                    // while the sheet is still on screen.
                    dismissPop();
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemChecked(position,ctrlItem);
                    }
                }
            });
            lltCtrl.addView(textView);
            // Separators go only between rows: with three items, lines follow rows 0 and 1 but not
            // row 2, and an empty list adds nothing.
            if(i<ctrlItemList.size()-1){
                View viewCutLine=getCutLine();
                lltCtrl.addView(viewCutLine);
            }
        }
    }


    /**
     * 重置选中状态
     * */
    private void resetCheckStatus(){
        // Clears every flag so that, once the tapped item is set, only one item is checked.
        for(CtrlItem ctrlItem:ctrlItemList){
            ctrlItem.setChecked(false);
        }
    }

    /**
     * 选中模式根据结果集重置列表
     * */
    private void resetTextCtrlList(){
        for(int i=0;i< ctrlItemList.size();i++){
            CtrlItem ctrlItem= ctrlItemList.get(i);
            TextView textView=textViewList.get(i);
            // Text is reapplied as well as colour, so item text changed since construction shows
            // up here.
            textView.setText(ctrlItem.getText());
            if(isCheckMode){
                if(ctrlItem.isChecked()){
                    textView.setTextColor(baseActivity.getResources().getColor(R.color.colorPrimary));
                }
                else{
                    textView.setTextColor(baseActivity.getResources().getColor(R.color.txtColorDark));
                }
            }
        }
    }

    /**
     * 设置菜单选项点击事件
     * */
    public void setOnItemClickListener(FilterPop.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
