/*
 * Lets the user tick any number of classifications of one type, income or expense, for a book, and
 * returns the ticked set over EventBus. The intent supplies the type, the book id and an optional
 * list of items already chosen. onReloadData fetches all classifications for the book and splits
 * them by etType, and initView builds the grid for the requested type only. Taps toggle items in
 * and out of selectClassificationInfoList, the reset button empties it, and the confirm button
 * posts it with an event code chosen by type, then closes the screen.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.TypeAdp;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectMultiClassificationActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener {

    private String bookId;
    private String type;
    private TypeAdp classificationAdp;
    private List<ClassificationInfo> incomeTypeList;
    private List<ClassificationInfo> costTypeList;
    /**
     * The set posted on confirm. It starts as the intent's "list" extra, becomes an empty list
     * when that extra is absent, and is changed in place by taps and by reset.
     */
    private List<ClassificationInfo> selectClassificationInfoList;
    private RecyclerView recyclerViewType;
    private Button btnReset;
    private Button btnSure;

    private View lltBottom;

    @Override
    public int onGetChildView() {
        return R.layout.activity_select_type;
    }

    @Override
    public void onBindChildViews() {
        recyclerViewType = findViewById(R.id.recyclerViewType);
        btnReset = findViewById(R.id.btnReset);
        btnSure = findViewById(R.id.btnSure);
        lltBottom = findViewById(R.id.lltBottom);
    }

    @Override
    public void onChildViewCreated() {



        type = getIntent().getStringExtra("type");
        bookId = getIntent().getStringExtra("bookId");

        // Without a type there is nothing to show, so the screen closes; bookId is passed to the
        // request as read, even when null.
        if(null == type) {
            finish();
            return;
        }

        // Only "EXPEND" gives the expense title; any other type is treated as income here and in
        // the rest of the class.
        String titleType = type.equals("EXPEND") ? "支出" : "收入";
        setTitleTxt("选择" + titleType + "类型");
        showBackImgLeft();


        selectClassificationInfoList = (List<ClassificationInfo>) getIntent().getSerializableExtra("list");


        onReloadData(false);

    }

    @Override
    public void onBindChildListeners() {
        btnReset.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onReloadData(boolean isRefresh) {

        showBar();


        request(getCommonRequest().getClassificationList(bookId,
                "WHOLE"),
                new ResponseListener() {
                    @Override
                    public void onResponseError(int errorCode, String errorInfo) {
                        isShowError(true);
                    }

                    @Override
                    public void onResponseSuccess(String result) {

                        isShowContent(true);

                        Gson gson = new Gson();

                        // Both lists are rebuilt on each success, and items whose etType is
                        // neither "INCOME" nor "EXPEND" are left out.
                        costTypeList = new ArrayList<>();
                        incomeTypeList = new ArrayList<>();

                        List<ClassificationInfo> classificationInfoList = gson.fromJson(result,
                                new TypeToken<List<ClassificationInfo>>() {
                                }.getType());

                        for (ClassificationInfo classificationInfo : classificationInfoList) {

                            switch (classificationInfo.getEtType()) {

                                case "INCOME":
                                    incomeTypeList.add(classificationInfo);
                                    break;
                                case "EXPEND":
                                    costTypeList.add(classificationInfo);
                                    break;

                            }

                        }

                        initView();

                    }
                });

    }

    private void initView() {

        // Taps add to this list, so it must exist before the grid is clickable.
        if (null == selectClassificationInfoList) {
            selectClassificationInfoList = new ArrayList<>();
        }

        if ("EXPEND".equals(type)) {
            setCostTypeList();
        } else {
            setIncomeTypeList();
        }

        // The footer is as tall as the bottom bar plus 10 dp. It is added after setCostTypeList or
        // setIncomeTypeList, because those create the adapter.
        View view = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lltBottom.getHeight() + SZUtil.dip2px(10.0F));
        view.setLayoutParams(layoutParams);
        classificationAdp.addFooterView(view);
    }

    /**
     * Clears the chosen set and every check mark of the shown type. The null checks let it run
     * before the first load has finished.
     */
    private void reset() {

        if (null != selectClassificationInfoList) {
            selectClassificationInfoList.clear();
        }

        if ("EXPEND".equals(type)) {

            if (null != costTypeList) {
                for (ClassificationInfo classificationInfo : costTypeList) {
                    classificationInfo.setCheck(false);
                }
            }

        } else {

            if (null != incomeTypeList) {
                for (ClassificationInfo classificationInfo : incomeTypeList) {
                    classificationInfo.setCheck(false);
                }
            }

        }

        if (null != classificationAdp) {
            classificationAdp.notifyDataSetChanged();
        }


    }

    /**
     * Pre-checks each listed cost item whose etId matches an item in the chosen set, then shows
     * the list in a four-column grid with this activity as the click listener. Example: chosen ids
     * {a, c} and list [a, b, c] leave a and c checked. Matching is by etId because the chosen
     * items come from the intent and are separate objects from the freshly decoded ones.
     */
    private void setCostTypeList() {

        if (SZValidatorUtil.isValidList(selectClassificationInfoList)) {

            for (ClassificationInfo selectedInfo : selectClassificationInfoList) {

                for (ClassificationInfo listedInfo : costTypeList) {

                    if (selectedInfo.getEtId().equals(listedInfo.getEtId())) {

                        listedInfo.setCheck(true);
                        break;

                    }

                }

            }

        }

        classificationAdp = new TypeAdp(this, costTypeList);
        SZIRecyclerViewUtil.setGridLinearLayoutManager(this, recyclerViewType, 4, android.R.color.transparent, 0);

        recyclerViewType.setAdapter(classificationAdp);
        classificationAdp.setOnItemClickListener(this);

    }

    /**
     * Does the same as setCostTypeList, but for the income list.
     */
    private void setIncomeTypeList() {

        if (SZValidatorUtil.isValidList(selectClassificationInfoList)) {

            for (ClassificationInfo selectedInfo : selectClassificationInfoList) {

                for (ClassificationInfo listedInfo : incomeTypeList) {

                    if (selectedInfo.getEtId().equals(listedInfo.getEtId())) {

                        listedInfo.setCheck(true);
                        break;

                    }

                }

            }

        }

        classificationAdp = new TypeAdp(this, incomeTypeList);
        SZIRecyclerViewUtil.setGridLinearLayoutManager(this, recyclerViewType, 4, android.R.color.transparent, 0);

        recyclerViewType.setAdapter(classificationAdp);
        classificationAdp.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {

        int eventCode;

        switch (v.getId()) {

            case R.id.btnReset:
                reset();
                break;
            // The event code follows type: "EXPEND" posts SELECT_COST_TYPE_EVENT and anything else
            // posts SELECT_INCOME_TYPE_EVENT. The set is posted even when it is empty.
            case R.id.btnSure:
                if ("EXPEND".equals(type)) {
                    eventCode = CommonEvent.SELECT_COST_TYPE_EVENT;
                } else {
                    eventCode = CommonEvent.SELECT_INCOME_TYPE_EVENT;
                }

                EventBus.getDefault().post(new CommonEvent<>(eventCode, selectClassificationInfoList));
                finish();

                break;
        }

    }

    /**
     * Flips the tapped item's check mark, adds the item to or removes it from the chosen set to
     * match, and redraws.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        ClassificationInfo classificationInfo = (ClassificationInfo) adapter.getItem(position);
        classificationInfo.setCheck(!classificationInfo.isCheck());

        if (classificationInfo.isCheck()) {

            selectClassificationInfoList.add(classificationInfo);

        } else {

            // Removal matches with equals, not etId. The break is required because continuing a
            // for-each after removing from the same list throws ConcurrentModificationException.
            for (ClassificationInfo item : selectClassificationInfoList) {

                if (item.equals(classificationInfo)) {

                    selectClassificationInfoList.remove(item);
                    break;

                }

            }


        }

        adapter.notifyDataSetChanged();

    }


}
