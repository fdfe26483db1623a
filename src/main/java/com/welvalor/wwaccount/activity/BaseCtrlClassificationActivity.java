/*
 * Lets the user add a new bookkeeping classification or edit an existing one by choosing a name,
 * an icon and, when adding, whether it is an expense or income type. Subclasses supply the
 * classification and the mode. onChildViewCreated checks them, sets up the title and type choice,
 * and calls onReloadData. onReloadData fetches the icon list, preselects an icon, wires the grid
 * and installs the save action. submit reads the checked icon and the trimmed name, sends an add
 * or modify request, posts the returned classification on EventBus and closes the screen. The
 * check flags on the items of iconInfoList hold the icon selection, which the load callback, the
 * item click handler and submit all share.
 */
package com.welvalor.wwaccount.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.app.hubert.guide.model.HighLight;
import com.cn.quanerel.util.SZIRecyclerViewUtil;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.view.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.adp.IconAdp;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.bean.IconInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.ImageLoader;
import com.welvalor.wwaccount.utils.Util;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCtrlClassificationActivity extends BaseActivity {

    private ClearEditText edtName;
    private ImageView imgType;
    private RecyclerView recyclerView;
    private RadioGroup radioGroup;
    /**
     * Book the classification belongs to, set once in onChildViewCreated; the screen finishes if
     * it is empty, so submit can pass it without checking.
     */
    private String bookId;
    private IconAdp iconAdp;
    private ImageLoader imageLoader;
    /**
     * Null until the icon response arrives; the check flags of its items are the only record of
     * which icon is chosen.
     */
    private List<IconInfo> iconInfoList;

    @Override
    public void onBindChildListeners() {
        // Only the title follows the radio buttons here; submit reads the checked button itself to
        // decide which type it sends.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioBtnCost:
                        setTitleTxt("添加类别（" + "支出" + "）");
                        break;
                    case R.id.radioBtnIncome:
                        setTitleTxt("添加类别（" + "收入" + "）");
                        break;
                }
            }
        });
        edtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Other actions are consumed by returning true,
                // and returning false after submit lets the editor's default Done handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // A blank name gets a warning here without calling submit; submit repeats the
                    // check for the save button path.
                    if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
                        SZToast.warning("请输入类别名称！");
                        return true;
                    }
                    submit();
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public void onBindChildViews() {
        edtName = findViewById(R.id.edtName);
        recyclerView = findViewById(R.id.recyclerView);
        imgType = findViewById(R.id.imgType);
        radioGroup = findViewById(R.id.radioGroup);
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_add_classification;
    }

    @Override
    public void onChildViewCreated() {
        imageLoader = new ImageLoader(this);
        // Subclasses must return a classification with a non-empty book id; otherwise the screen
        // closes before any view is set up.
        if (getClassificationInfo() == null) {
            finish();
            return;
        }
        bookId = getClassificationInfo().getEtBookId();
        if (TextUtils.isEmpty(bookId)) {
            finish();
            return;
        }
        showBackImgLeft();
        // Add mode takes the preselected type from the passed classification and shows the type
        // choice; edit mode hides it, keeps the existing type and prefills the name.
        if (isAddMode()) {
            setTitleTxt("添加类别（" + (Util.isCostType(getClassificationInfo().getEtType()) ? "支出" : "收入") + "）");
            radioGroup.setVisibility(View.VISIBLE);
            radioGroup.check(Util.isCostType(getClassificationInfo().getEtType()) ? R.id.radioBtnCost : R.id.radioBtnIncome);
        } else {
            radioGroup.setVisibility(View.GONE);
            setTitleTxt("编辑类别");
            edtName.setText(getClassificationInfo().getEtName());
        }
        isShowTitleCutLine(true);
        // Icons are laid out five per row.
        SZIRecyclerViewUtil.setGridLinearLayoutManager(this, recyclerView, 5, android.R.color.transparent, 0);
        onReloadData(false);
    }

    public abstract ClassificationInfo getClassificationInfo();

    public abstract boolean isAddMode();

    @Override
    public void onReloadData(boolean isRefresh) {
        showBar();
        request(getCommonRequest().getImageList(), new ResponseListener() {
            @Override
            public void onResponseError(int errCode, String msg) {
                showErrorWithMsg(errCode, msg);
            }

            @Override
            public void onResponseSuccess(String data) {
                // The save action appears only once the icons are loaded, so tapping it always
                // finds a list.
                isShowContent(true);
                setTxtTitleRight(R.string.txt_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                });
                iconInfoList = new Gson().fromJson(data, new TypeToken<List<IconInfo>>() {
                }.getType());
                // In add mode the first icon is checked and shown in the preview by default.
                if (isAddMode()) {
                    iconInfoList.get(0).setCheck(true);
                    imageLoader.load(imgType, iconInfoList.get(0).getImageUrl());
                } else {
                    // preselect the icon the classification currently uses
                    for (IconInfo iconInfo : iconInfoList) {
                        // Icons are matched to the current one by image URL; if none matches,
                        // nothing is checked and submit warns until the user picks an icon.
                        if (iconInfo.getImageUrl().equals(getClassificationInfo().getEtImageUrl())) {
                            iconInfo.setCheck(true);
                            imageLoader.load(imgType, iconInfo.getImageUrl());
                        }
                    }
                }
                iconAdp = new IconAdp(getActivity(), iconInfoList);
                iconAdp.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        // Keeps at most one icon checked: the tapped one is checked and previewed,
                        // and every other item is unchecked.
                        for (int i = 0; i < iconInfoList.size(); i++) {
                            if (i == position) {
                                iconInfoList.get(i).setCheck(true);
                                imageLoader.load(imgType, iconInfoList.get(i).getImageUrl());
                            } else {
                                iconInfoList.get(i).setCheck(false);
                            }
                        }
                        // The whole list is refreshed because both the old and the new selection
                        // change.
                        adapter.notifyDataSetChanged();
                    }
                });
                recyclerView.setAdapter(iconAdp);
                if (isAddMode()) {
                    // The guide highlights the type switch, which is visible only in add mode.
                    showGuide(R.layout.layout_guide_change_income_cost_classification, radioGroup, HighLight.Shape.ROUND_RECTANGLE, "changeClassificationType", false);
                }
            }
        });
    }

    /**
     * Used by both the save action and the keyboard Done key. The icon is checked before the name,
     * so a missing icon is reported first.
     */
    public void submit() {
        IconInfo selected = null;
        // The first checked icon wins if more than one is checked. Before the icon list has
        // arrived no icon counts as chosen.
        for (IconInfo imageInfo : iconInfoList == null ? Collections.<IconInfo>emptyList() : iconInfoList) {
            if (imageInfo.isCheck()) {
                selected = imageInfo;
                break;
            }
        }
        if (selected == null) {
            SZToast.warning("请选择类别图标！");
            return;
        }
        String name = edtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            SZToast.warning("请输入类别名称！");
            return;
        }
        showBar();
        if (isAddMode()) {
            // The type comes from the radio group at save time: "EXPEND" when the expense button
            // is checked, and "INCOME" otherwise.
            String type = (radioGroup.getCheckedRadioButtonId() == R.id.radioBtnCost ? "EXPEND" : "INCOME");
            request(getCommonRequest().addClassification(bookId, selected.getImageUrl(), name, type), new ResponseListener() {
                @Override
                public void onResponseError(int errCode, String msg) {
                    // On failure only the progress bar closes and the screen stays open, so the
                    // user can try again.
                    closeBar();
                }

                @Override
                public void onResponseSuccess(String data) {
                    SZToast.success("保存成功！");
                    closeBar();
                    // The server's reply is parsed into the saved classification so that listeners
                    // get its stored values, not the local input.
                    ClassificationInfo classificationInfo = new Gson().fromJson(data, ClassificationInfo.class);
                    // notify other screens that a classification was added
                    EventBus.getDefault().post(new CommonEvent<>(CommonEvent.ADD_CLASSIFICATION_EVENT, classificationInfo));
                    finish();
                }
            });
        } else {
            // Edit mode sends the classification's id and its original type, so only the icon and
            // name can change.
            request(getCommonRequest().modifyClassification(bookId, getClassificationInfo().getEtId(), selected.getImageUrl(), name, getClassificationInfo().getEtType()), new ResponseListener() {
                @Override
                public void onResponseError(int errCode, String msg) {
                    closeBar();
                }

                @Override
                public void onResponseSuccess(String data) {
                    SZToast.success("保存成功！");
                    closeBar();
                    ClassificationInfo classificationInfo = new Gson().fromJson(data, ClassificationInfo.class);
                    // notify other screens that a classification was modified
                    EventBus.getDefault().post(new CommonEvent<>(CommonEvent.MODIFY_CLASSIFICATION_EVENT, classificationInfo));
                    finish();
                }
            });
        }
    }
}
