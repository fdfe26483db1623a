/*
 * Shows the before-and-after values of one account modification record. The record passed in the
 * intent gives the id for getLogDetail; on success the parsed detail is stored and initView hides
 * every section, then shows only those whose change entry is present, filling in the original and
 * new values. Picture changes arrive as JSON strings and are parsed into PictureInfo lists; each
 * side shows its first picture and a count, or a "none" label, and a tap opens the full-size
 * viewer with every picture of that side. getValue puts "无" in place of empty text.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.quanerel.userinfo.bean.PictureInfo;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.shape_imgview.CustomShapeImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountOperationRecordDetailInfo;
import com.welvalor.wwaccount.bean.AccountOperationRecordInfo;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 账目操作记录中修改的详情记录
 */
public class AccountOperationModifyRecordDetailActivity extends BaseActivity {

    /**
     * Comes from the intent; its balId is the key for the detail request.
     */
    private AccountOperationRecordInfo accountOperationRecordInfo;
    /**
     * Set only in the success callback, just before initView reads it, so initView must not run
     * before a successful response.
     */
    private AccountOperationRecordDetailInfo accountOperationRecordDetailInfo;

    private LinearLayout lltMoney;
    private TextView txtOriginalMoney;
    private TextView txtModifyMoney;

    private LinearLayout lltType;
    private TextView txtOriginalType;
    private TextView txtModifyType;

    private LinearLayout lltTime;
    private TextView txtOriginalTime;
    private TextView txtModifyTime;

    private LinearLayout lltRemark;
    private TextView txtOriginalRemark;
    private TextView txtModifyRemark;

    /**
     * For each side the picture section has a "none" label and a thumbnail container holding the
     * image and a count label.
     */
    private LinearLayout lltPicture;
    private TextView txtOriginalPictureNone;
    private RelativeLayout rltOriginalPicture;
    private CustomShapeImageView imgOriginalPicture;
    private TextView txtOriginalPictureCount;
    private TextView txtModifyPictureNone;
    private RelativeLayout rltModifyPicture;
    private CustomShapeImageView imgModifyPicture;
    private TextView txtModifyPictureCount;

    @Override
    public void onBindChildViews() {
        this.lltMoney = findViewById(R.id.lltMoney);
        this.txtOriginalMoney = findViewById(R.id.txtOriginalMoney);
        this.txtModifyMoney = findViewById(R.id.txtModifyMoney);

        this.lltType = findViewById(R.id.lltType);
        this.txtOriginalType = findViewById(R.id.txtOriginalType);
        this.txtModifyType = findViewById(R.id.txtModifyType);

        this.lltTime = findViewById(R.id.lltTime);
        this.txtOriginalTime = findViewById(R.id.txtOriginalTime);
        this.txtModifyTime = findViewById(R.id.txtModifyTime);

        this.lltRemark = findViewById(R.id.lltRemark);
        this.txtOriginalRemark = findViewById(R.id.txtOriginalRemark);
        this.txtModifyRemark = findViewById(R.id.txtModifyRemark);

        this.lltPicture = findViewById(R.id.lltPicture);
        this.txtOriginalPictureNone = findViewById(R.id.txtOriginalPictureNone);
        this.rltOriginalPicture = findViewById(R.id.rltOriginalPicture);
        this.imgOriginalPicture = findViewById(R.id.imgOriginalPicture);
        this.txtOriginalPictureCount = findViewById(R.id.txtOriginalPictureCount);
        this.txtModifyPictureNone = findViewById(R.id.txtModifyPictureNone);
        this.rltModifyPicture = findViewById(R.id.rltModifyPicture);
        this.imgModifyPicture = findViewById(R.id.imgModifyPicture);
        this.txtModifyPictureCount = findViewById(R.id.txtModifyPictureCount);
    }

    @Override
    public void onBindChildListeners() {

    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_account_operation_record_detail;
    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("修改详情");
        // Without a record there is no id to query, so the screen closes; the return stops
        // onReloadData from using a null record.
        this.accountOperationRecordInfo = (AccountOperationRecordInfo)getSerializableExtra();
        if(this.accountOperationRecordInfo == null){
            finish();
            return;
        }
        // Content stays hidden until the detail arrives; the success callback shows it.
        isShowContent(false);
        onReloadData(false);
    }


    @Override
    public void onReloadData(boolean isRefresh) {
        // The progress bar shows on every reload whatever isRefresh holds, since this screen sets
        // no refresh listener.
        showBar();
        request(getCommonRequest().getLogDetail(this.accountOperationRecordInfo.getBalId()), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                isShowContent(true);
                AccountOperationModifyRecordDetailActivity.this.accountOperationRecordDetailInfo = new Gson().fromJson(response,AccountOperationRecordDetailInfo.class);
                initView();
            }

            @Override
            public void onResponseError(int errorResponseCode, String errorResponseResult) {
                showErrorWithMsg(errorResponseCode,errorResponseResult);
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView(){
        // Every section and picture sub-view is hidden first, so only the changes present in this
        // record appear, and a second call starts from the same state.
        this.lltMoney.setVisibility(View.GONE);
        this.lltTime.setVisibility(View.GONE);
        this.lltType.setVisibility(View.GONE);
        this.lltRemark.setVisibility(View.GONE);
        this.lltPicture.setVisibility(View.GONE);
        this.rltOriginalPicture.setVisibility(View.GONE);
        this.rltModifyPicture.setVisibility(View.GONE);
        this.txtModifyPictureNone.setVisibility(View.GONE);
        this.txtOriginalPictureNone.setVisibility(View.GONE);

        AccountOperationRecordDetailInfo.EditInfo editInfo = this.accountOperationRecordDetailInfo.getEditInfo();
        if(editInfo != null){
            AccountOperationRecordDetailInfo.EditInfo.ChangeInfo imageChangeInfo = editInfo.getIMAGE_CHANGE();
            AccountOperationRecordDetailInfo.EditInfo.ChangeInfo moneyChangeInfo = editInfo.getAMOUNT_CHANGE();
            AccountOperationRecordDetailInfo.EditInfo.ChangeInfo remarkChangeInfo = editInfo.getNOTE_CHANGE();
            AccountOperationRecordDetailInfo.EditInfo.ChangeInfo timeChangeInfo = editInfo.getTIME_CHANGE();
            AccountOperationRecordDetailInfo.EditInfo.ChangeInfo typeChangeInfo = editInfo.getTYPE_CHANGE();

            // A null ChangeInfo leaves its row hidden; each row is handled on its own, so any mix
            // of changed fields can be shown.
            if(moneyChangeInfo != null) {
                this.lltMoney.setVisibility(View.VISIBLE);
                this.txtOriginalMoney.setText(getValue(moneyChangeInfo.original));
                this.txtModifyMoney.setText(getValue(moneyChangeInfo.fresh));
            }

            if(remarkChangeInfo != null){
                this.lltRemark.setVisibility(View.VISIBLE);
                this.txtOriginalRemark.setText(getValue(remarkChangeInfo.original));
                this.txtModifyRemark.setText(getValue(remarkChangeInfo.fresh));
            }

            if(timeChangeInfo != null){
                this.lltTime.setVisibility(View.VISIBLE);
                // Time values are strings holding epoch milliseconds: "1000" becomes a Date one
                // second after the epoch, then formatted by DateUtil. A null or non-numeric string
                // makes Long.parseLong throw NumberFormatException.
                this.txtOriginalTime.setText(DateUtil.getDateWithAllTimeToString(new Date(Long.parseLong(timeChangeInfo.original))));
                this.txtModifyTime.setText(DateUtil.getDateWithAllTimeToString(new Date(Long.parseLong(timeChangeInfo.fresh))));
            }

            if(typeChangeInfo != null){
                this.lltType.setVisibility(View.VISIBLE);
                // The type texts come from editInfo's description getters rather than from
                // typeChangeInfo's own original and fresh values.
                this.txtOriginalType.setText(getValue(editInfo.getOriginalTypeDesc()));
                this.txtModifyType.setText(getValue(editInfo.getFreshTypeDesc()));
            }

            if(imageChangeInfo != null){
                this.lltPicture.setVisibility(View.VISIBLE);
                // Each list is null when its JSON string is empty (see getEntryImageList), which
                // isValidList below treats as no pictures.
                final List<PictureInfo> pictureInfoOriginalList = getEntryImageList(imageChangeInfo.original);
                final List<PictureInfo> pictureInfoNewList = getEntryImageList(imageChangeInfo.fresh);
                // Three cases are handled: only new pictures, only original pictures, or both. If
                // both lists are empty, no branch runs and the section shows with neither
                // thumbnails nor "none" labels.
                if((!SZValidatorUtil.isValidList(pictureInfoOriginalList)) &&
                        SZValidatorUtil.isValidList(pictureInfoNewList)){
                    this.txtModifyPictureNone.setVisibility(View.GONE);
                    this.txtOriginalPictureNone.setVisibility(View.VISIBLE);
                    this.rltOriginalPicture.setVisibility(View.GONE);
                    this.rltModifyPicture.setVisibility(View.VISIBLE);

                    loadImg(this.imgModifyPicture,pictureInfoNewList.get(0).getCompressUrl());
                    // The count label is the list size followed by "张", e.g. three pictures give
                    // "3张".
                    this.txtModifyPictureCount.setText(pictureInfoNewList.size() + "张");
                }else if(SZValidatorUtil.isValidList(pictureInfoOriginalList) &&
                        (!SZValidatorUtil.isValidList(pictureInfoNewList))){
                    this.txtModifyPictureNone.setVisibility(View.VISIBLE);
                    this.txtOriginalPictureNone.setVisibility(View.GONE);
                    this.rltOriginalPicture.setVisibility(View.VISIBLE);
                    this.rltModifyPicture.setVisibility(View.GONE);

                    loadImg(this.imgOriginalPicture,pictureInfoOriginalList.get(0).getCompressUrl());
                    this.txtOriginalPictureCount.setText(pictureInfoOriginalList.size() + "张");
                }else if(SZValidatorUtil.isValidList(pictureInfoOriginalList) &&
                        SZValidatorUtil.isValidList(pictureInfoNewList)){
                    this.txtModifyPictureNone.setVisibility(View.GONE);
                    this.txtOriginalPictureNone.setVisibility(View.GONE);
                    this.rltOriginalPicture.setVisibility(View.VISIBLE);
                    this.rltModifyPicture.setVisibility(View.VISIBLE);

                    loadImg(this.imgOriginalPicture,pictureInfoOriginalList.get(0).getCompressUrl());
                    this.txtOriginalPictureCount.setText(pictureInfoOriginalList.size() + "张");

                    loadImg(this.imgModifyPicture,pictureInfoNewList.get(0).getCompressUrl());
                    this.txtModifyPictureCount.setText(pictureInfoNewList.size() + "张");
                }
                // The lists are captured as finals, so a tap opens the viewer at index 0 with
                // every compressed URL of that side.
                this.imgModifyPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SZUtil.showBigImg(getActivity(), 0, getImgList(pictureInfoNewList), null, null, true, true);
                    }
                });
                this.imgOriginalPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SZUtil.showBigImg(getActivity(), 0, getImgList(pictureInfoOriginalList), null, null, true, true);
                    }
                });
            }
        }
    }


    /**
     * 获得图片地址列表
     */
    private List<String> getImgList(List<PictureInfo> pictureInfoList){
        // URLs are added in list order, so index 0 in the viewer is the same picture shown as the
        // thumbnail.
        List<String> imgList = new ArrayList<>();
        for(PictureInfo pictureInfo:pictureInfoList){
            imgList.add(pictureInfo.getCompressUrl());
        }
        return imgList;
    }

    /**
     * 获得图片信息列表
     */
    private List<PictureInfo> getEntryImageList(String imgInfoString){
        // An empty or invalid string gives null rather than an empty list; callers check the
        // result with isValidList.
        if(SZValidatorUtil.isValidString(imgInfoString)){
            // The TypeToken keeps the generic element type, so Gson builds PictureInfo objects
            // instead of generic maps.
            return new Gson().fromJson(imgInfoString,new TypeToken<List<PictureInfo>>(){}.getType());
        }
        return null;
    }

    /**
     * 获得内容值,传入为空显示为"无"
     */
    private String getValue(String value){
        // A valid string is returned unchanged; null or empty text becomes the placeholder "无", so
        // no row shows a blank value.
        if(SZValidatorUtil.isValidString(value)){
            return value;
        }else{
            return "无";
        }
    }
}
