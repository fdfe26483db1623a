/*
 * Lets the user pick any of five fixed operation types and returns them through EventBus.
 * chooseMap holds a true/false state for every type, seeded from the list in the intent. Taps flip
 * one entry, and reset sets every entry to false. Confirm collects the keys set to true, posts
 * them as OPERATION_TYPE_CHOOSE_IN_SEARCH_EVENT and closes the screen.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.ChooseOperationTypeAdp;
import com.welvalor.wwaccount.common.CommonEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Describe:选择操作类型
 */

public class ChooseOperationTypeActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView            recyclerView;
    private Button                  btnReset;
    private Button                  btnSure;
    private ChooseOperationTypeAdp  chooseOperationTypeAdp;
    /**
     * Selection state per type; it always holds exactly the five keys of typeList, so get() in the
     * tap handler never returns null.
     */
    private Map<String, Boolean>    chooseMap;
    /**
     * Earlier picks from the intent; this may be null or empty, which leaves every type
     * unselected.
     */
    private List<String>            chooseTypeList;
    /**
     * Fixes the display order; adapter positions index into this list.
     */
    private List<String>            typeList;
    @Override
    public void onChildViewCreated() {
        chooseTypeList= (List<String>) getSerializableExtra();
        chooseMap=new HashMap<>();
        typeList=new ArrayList<>();
        typeList.add("ADDED");
        typeList.add("EDITED");
        typeList.add("DELETED");
        typeList.add("RECOVERED");
        typeList.add("REAL_DELETED");
        // Every type starts as false and turns true only if the intent list contains it. Example:
        // an intent list of EDITED and DELETED marks those two and leaves ADDED, RECOVERED and
        // REAL_DELETED false; a value that is not among the five is ignored.
        for(String type:typeList){
            chooseMap.put(type,false);
            if(SZValidatorUtil.isValidList(chooseTypeList)){
                for(String choose:chooseTypeList){
                    if(choose.equals(type)){
                        chooseMap.put(type,true);
                        break;
                    }
                }
            }
        }

        setTitleTxt("选择操作类型");
        showBackImgLeft();
        SZIRecyclerViewUtil.setVerticalLinearLayoutManager(ChooseOperationTypeActivity.this,
                recyclerView);
        setAdapter();
    }

    private void setAdapter() {
        chooseOperationTypeAdp = new ChooseOperationTypeAdp(this, typeList,chooseMap);
        chooseOperationTypeAdp.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter,
                    @NonNull View view, int position) {
                String type = typeList.get(position);
                // Flips the tapped type's state, and the adapter redraws from chooseMap.
                chooseMap.put(type,!chooseMap.get(type));
                chooseOperationTypeAdp.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(chooseOperationTypeAdp);
    }

    @Override
    public void onReloadData(boolean refreshOrReloadNew) {

    }

    @Override
    public int onGetChildView() {
        // Shares the member-picker layout; only the list and the two buttons are bound here.
        return R.layout.activity_choose_member_list;
    }

    @Override
    public void onBindChildViews() {
        recyclerView = findViewById(R.id.recyclerView);
        btnReset = findViewById(R.id.btnReset);
        btnSure = findViewById(R.id.btnSure);
    }

    @Override
    public void onBindChildListeners() {
        btnReset.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReset:
                reset();
                break;
            case R.id.btnSure:
                List<String> selectList=new ArrayList<>();
                // HashMap iteration order is unspecified, so the posted list need not follow the
                // order of typeList.
                for(String key : chooseMap.keySet()){
                    if(chooseMap.get(key)){
                        selectList.add(key);
                    }
                }
                // An empty list is posted when nothing is selected.
                EventBus.getDefault().post(new CommonEvent(CommonEvent.OPERATION_TYPE_CHOOSE_IN_SEARCH_EVENT,selectList));
                finish();
                break;
        }
    }

    /**
     * Unselects every type without posting anything; put() on existing keys only replaces values,
     * so changing the map while iterating its keySet does not throw
     * ConcurrentModificationException.
     */
    private void reset(){
        for(String key:chooseMap.keySet()){
            chooseMap.put(key,false);
        }
        if(chooseOperationTypeAdp!=null){
            chooseOperationTypeAdp.notifyDataSetChanged();
        }
    }
}
