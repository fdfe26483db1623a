/*
 * Drop-down filter list: a ListView backed by PopItemCtrlAdp above a dark area that closes the
 * popup when tapped. The ListView's tag holds the last chosen position, starting at 0, and decides
 * whether a tap counts as a new choice. popAnim is overridden: opening refreshes the adapter and
 * scales only the list from its top edge over 150 ms, while closing dismisses at once. The
 * OnItemClickListener defined here is also used by BottomCtrlPop.
 */
package com.cn.quanerel.view.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.quanerel.R;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.view.pop.common.CtrlItem;
import com.cn.quanerel.view.pop.common.PopItemCtrlAdp;

import java.util.List;

/**
 * 控件过滤弹出框(筛选控件)
 * */
public class FilterPop extends BasePop {
    private ListView lViFilter;
    private PopItemCtrlAdp popItemCtrlAdp;
    private OnItemClickListener onItemClickListener;


    public interface OnItemClickListener{
        void onItemChecked(int position,CtrlItem ctrlItem);
    }

    /**
     * Uses a dark background and reports taps on the already chosen item.
     */
    public FilterPop(Activity activity, List<CtrlItem> filterList, boolean hasShowCheckPic) {
        this(activity,filterList,true,true,hasShowCheckPic);
    }

    public FilterPop(Activity activity, List<CtrlItem> filterList, boolean hasBlackBG, boolean hasShowCheckPic) {
        this(activity,filterList,hasBlackBG,true,hasShowCheckPic);
    }

    public FilterPop(Activity activity, final List<CtrlItem> filterList, boolean hasBlackBG, final boolean isResponseChecked, final boolean hasShowCheckPic) {
        super(activity, R.layout.pop_filter_list,hasBlackBG);
        getContentView().findViewById(R.id.viewBlack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        lViFilter=getContentView().findViewById(R.id.lViFilter);
        // Lists of more than five items get a fixed height of five item heights plus
        // SZUtil.dip2px(10.0f); for example, item_height 48 px and a 30 px result give 270 px.
        // Shorter lists keep their layout height.
        if(filterList.size()>5){
            ViewGroup.LayoutParams lp=lViFilter.getLayoutParams();
            int height=activity.getResources().getDimensionPixelOffset(R.dimen.item_height)*5+ SZUtil.dip2px(10.0f);
            lp.height=height;
        }
        // Starting at 0 means the first item counts as chosen, so tapping it first takes the else
        // branch.
        lViFilter.setTag(0);
        popItemCtrlAdp=new PopItemCtrlAdp(activity, filterList);
        lViFilter.setAdapter(popItemCtrlAdp);
        lViFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // The tag is stored as an Integer, so the cast unboxes it for comparison with
                    // the tapped position.
                    if(position!=(Integer) lViFilter.getTag()){
                        // With hasShowCheckPic the single checked flag moves to the tapped item;
                        // otherwise the checked flags are left unchanged.
                        if(hasShowCheckPic){
                            for(CtrlItem ctrlItem:filterList){
                                ctrlItem.setChecked(false);
                            }
                            filterList.get(position).setChecked(true);
                        }
                        lViFilter.setTag(position);
                        if(onItemClickListener!=null){
                            onItemClickListener.onItemChecked(position,filterList.get(position));
                        }
                    }
                    else {
                        // Tapping the already chosen position reports only when isResponseChecked
                        // is true.
                        if(isResponseChecked){
                            if(onItemClickListener!=null){
                                onItemClickListener.onItemChecked(position,filterList.get(position));
                            }
                        }
                    }
                    // Any tap closes the popup, whether or not it reported.
                    dismissPop();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据结果集重置搜索条件
     * */
    public void notifySetChanged(){
        // Redraws the rows from filterList, whose items may have been changed in place.
        if(popItemCtrlAdp!=null){
            popItemCtrlAdp.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void popAnim(final boolean open){
        // The base showOnAnchor routes into this override, and so does dismissPop outside bottom
        // mode; closing skips any animation and dismisses at once.
        if(!open){
            dismiss();
            return;
        }
        lViFilter.post(new Runnable() {
            @Override
            public void run() {
                Animation animation;
                if(open){
                    // The adapter is refreshed on every open, so checked marks reflect list
                    // changes made while the popup was hidden.
                    notifySetChanged();
                    animation=new ScaleAnimation(1.0f,1.0f,0.0f,1.0f);
                }
                else{
                    animation=new ScaleAnimation(1.0f,1.0f,1.0f,0.0f);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            dismiss();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                animation.setDuration(150);
                // Only the list is animated, so the dark area is shown at full size immediately.
                lViFilter.clearAnimation();
                lViFilter.setAnimation(animation);
                animation.start();
            }
        });
    }
}
