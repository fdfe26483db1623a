/*
 * Shows one bookkeeping entry, either live from the server or as a snapshot taken from an
 * operation-log record. onChildViewCreated picks the mode from the intent extras. onReloadData
 * then fetches JSON that Gson turns into either an AccountInfo, rendered by initView, or an
 * operation detail, rendered by initSnapshotAccount. In live mode, the account field and accountId
 * are shared by several parts: the rendering, the control menu built by judgeShowCtrl, and the
 * delete, revert and permanent-delete requests chosen through onItemChecked. Events received in
 * onCommonEvent trigger reloads, and the destructive actions post their own events before closing
 * the screen.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.userinfo.bean.PictureInfo;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.UpRollView;
import com.cn.quanerel.view.pop.BottomCtrlPop;
import com.cn.quanerel.view.pop.FilterPop;
import com.cn.quanerel.view.pop.common.CtrlItem;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.AccountOperationRecordDetailInfo;
import com.welvalor.wwaccount.bean.AccountOperationRecordInfo;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.SearchCondition;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.DateUtil;
import com.welvalor.wwaccount.utils.TextViewWriterUtil;
import com.welvalor.wwaccount.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountDetailInfoActivity extends BaseActivity  implements View.OnClickListener, FilterPop.OnItemClickListener {

    /**
     * Starts as the object passed in the intent, if there was one. Every successful live reload
     * replaces it with the server copy, so menu choices and events always act on the latest
     * fetched data.
     */
    private AccountInfo account;

    /**
     * Id sent to getAccountInfo, revertRecycleData and delRecycleData. It is taken from the passed
     * account or from a plain string extra.
     */
    private String accountId;
    //图层设置
    private BottomCtrlPop bottomCtrlPop;
    /**
     * Read from the "isEdit" extra with a default of true. When false, initView skips
     * judgeShowCtrl, so no menu is built. In snapshot mode it is never read from the intent and
     * stays false.
     */
    private boolean isEdit;

    /**
     * Shared by both render paths. initView and initSnapshotAccount each write into the same text
     * views.
     */
    private TextView txtRemark, txtRemarkMode, txtTypeRemark, txtMoney, txtDate, txtAccountBook, txtAccountUser;

    private ImageView imgRemarkMode;

    private LinearLayout lltPicture;

    /**
     * Shown by judgeShowCtrl only when the entry belongs to a book the current user can neither
     * operate on as a member nor owns.
     */
    private View txtUnCtrl;
    /**
     * Scrolls one inflated line per operation-log entry. It is filled by setOperationViews.
     */
    private UpRollView marqueeView;
    private View rltOperationRecord;

    @Override
    public void onBindChildViews() {
        imgRemarkMode = findViewById(R.id.imgRemarkMode);
        txtUnCtrl = findViewById(R.id.txtUnCtrl);
        txtRemarkMode = findViewById(R.id.txtRemarkMode);
        txtTypeRemark = findViewById(R.id.txtTypeRemark);
        txtMoney = findViewById(R.id.txtMoney);
        txtDate = findViewById(R.id.txtDate);
        txtRemark = findViewById(R.id.txtRemark);
        txtAccountBook = findViewById(R.id.txtAccountBook);
        txtAccountUser = findViewById(R.id.txtAccountUser);
        lltPicture = findViewById(R.id.lltPicture);
        marqueeView = findViewById(R.id.marqueeView);
        rltOperationRecord = findViewById(R.id.rltOperationRecord);
    }

    /**
     * A non-null value switches the whole screen into read-only snapshot mode. That mode skips
     * EventBus registration and loads the log detail instead of the live account.
     */
    private AccountOperationRecordInfo accountOperationRecordInfo;

    @Override
    public void onChildViewCreated() {
        try {
            // The cast sits in a try because the extra may be missing or of another type. Any
            // failure leaves the field null, which selects live mode.
            accountOperationRecordInfo = (AccountOperationRecordInfo) getSerializableExtra("operation");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (accountOperationRecordInfo == null) {
            try {
                // If no AccountInfo was passed, the null dereference or failed cast lands in the
                // catch. The id is then read from the plain string extra instead.
                account = (AccountInfo) getSerializableExtra();
                accountId = account.getEntryId();
            } catch (Exception e) {
                accountId = getStringExtra();
            }
            // Without an id nothing can be fetched, so the screen closes before registering for
            // events or issuing any request.
            if (accountId == null) {
                finish();
                return;
            }
            isEdit = getIntent().getBooleanExtra("isEdit", true);
            // Only live entries can change under the user, so only this mode listens for modify
            // events.
            registEventBus();
        } else {
            setTitleTxt("账单快照");
        }
        // Content stays hidden until the first response arrives. Each success branch of
        // onReloadData reveals it.
        isShowContent(false);
        showBackImgLeft();
        onReloadData(false);
        loadBannerSmall();
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_account_detail_info;
    }

    @Override
    public void onBindChildListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // imgRight gets this listener only from setMoreCtrl. bottomCtrlPop is built in
            // judgeShowCtrl, after setMoreCtrl has been called, in every branch that calls it.
            case R.id.imgRight:
                bottomCtrlPop.showOnAnchorFromBottom(getBaseView());
                break;
        }
    }

    /**
     * Called through EventBus only in live mode, because only that mode registers.
     */
    @Subscribe
    public void onCommonEvent(CommonEvent event) {
        switch (event.getEvent()) {
            case CommonEvent.ACCOUNT_MODIFY_EVENT: {
                AccountInfo account = (AccountInfo) event.getObject();
                // Entry ids are compared ignoring case. An edit to any other entry is ignored.
                if (this.account.getEntryId().equalsIgnoreCase(account.getEntryId())) {
                    onReloadData(false);
                }
            }
            break;
            case CommonEvent.MODIFY_CLASSIFICATION_EVENT: {
                // The catch covers a payload that is not a ClassificationInfo, or a null type on
                // the entry. Either case just skips the reload.
                try {
                    ClassificationInfo classificationInfo = (ClassificationInfo) event.getObject();
                    // This relies on ClassificationInfo.equals to decide whether the edited
                    // category is the one this entry uses.
                    if (account.getEntryTypeData().equals(classificationInfo)) {
                        onReloadData(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    @Override
    public void onItemChecked(int position, CtrlItem item) {
        // Each CtrlItem built in judgeShowCtrl stores its string resource id as its value. The
        // parsed value is therefore matched against those same R.string ids to pick the action.
        switch (Integer.parseInt(item.getValue())) {
            case R.string.txt_modify: {
                startActivity(account, ModifyAccountNewActivity.class);
            }
            break;
            case R.string.txt_del_recycle_bin: {
                alertDel();
            }
            break;
            case R.string.txt_revert: {
                // Revert and permanent delete ask for confirmation first. The dialog is dismissed
                // before the request starts.
                showWarningAlert("还原", "确定要还原账单吗？", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        revert();
                    }
                });
            }
            break;
            case R.string.txt_del_real: {
                showWarningAlert("彻底删除", "删除后将无法查询和还原，确定删除？", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        delAccountReal();
                    }
                });
            }
            break;
        }
    }

    private void alertDel() {
        showWarningAlert(getString(R.string.txt_del), getString(R.string.txt_sure_del_recycle_bin), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                delAccount();
            }
        });
    }

    /**
     * Moves the entry to the recycle bin. It uses the entry id of the current account object,
     * unlike revert and delAccountReal, which use accountId.
     */
    private void delAccount() {
        showBar();
        request(getCommonRequest().deleteAccount(account.getEntryId()), new ResponseListener() {
            @Override
            public void onResponseError(int errorCode, String error) {
                // On failure only the progress bar is closed. The screen stays open with the entry
                // unchanged.
                closeBar();
            }

            @Override
            public void onResponseSuccess(String data) {
                closeBar();
                // The deletion event is posted before the dialog, so other screens update even if
                // the user has not yet answered it.
                EventBus.getDefault().post(new CommonEvent<>(CommonEvent.ACCOUNT_DEL_EVENT, account));
                String content;
                // The message depends on two things. Gold VIP users are told the entry can be
                // restored, with wording that depends on whether they own the book. Everyone else
                // is told about the 30-day retention limit.
                if (isGoldVip()) {
                    if (getUserInfo().getId().equalsIgnoreCase(account.getEntryBookOwnerId())) {
                        content = "账单已放入回收站（首页->常用->回收站），可前往进行账单还原和彻底删除！";
                    } else {
                        content = "账单已放入回收站（首页->常用->回收站），“账本主” 可前往进行账单还原或彻底删除！";
                    }
                } else {
                    content = "非会员用户，账单将会在回收站中（首页->常用->回收站）保存30天，超期后未还原的账单将会被系统彻底删除！";
                }

                showAlert(SweetAlertDialog.SUCCESS_TYPE, "放入回收站成功", content, "知道了", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                }, "去回收站", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        startActivity(AccountRecycleBinActivity.class);
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                }, true).setCancelable(false);

            }
        });
    }

    @Override
    public void onReloadData(boolean isPullDownRefresh) {
        showBar();
        if (accountOperationRecordInfo == null) {
            // Live mode fetches the full entry by id. The response JSON is parsed straight into
            // AccountInfo, replacing the previous object.
            request(getCommonRequest().getAccountInfo(accountId), new ResponseListener() {
                @Override
                public void onResponseError(int errorCode, String error) {
                    showErrorWithMsg(errorCode, error);
                }

                @Override
                public void onResponseSuccess(String data) {
                    account = new Gson().fromJson(data, AccountInfo.class);
                    initView();
                    isShowContent(true);
                }
            });
        } else {
            // Snapshot mode fetches the logged change by the record's balId, not by an entry id.
            request(getCommonRequest().getLogDetail(accountOperationRecordInfo.getBalId()), new ResponseListener() {
                @Override
                public void onResponseError(int errorCode, String error) {
                    showErrorWithMsg(errorCode, error);
                }

                @Override
                public void onResponseSuccess(String data) {
                    // Unlike the live branch, the content is revealed before parsing.
                    // initSnapshotAccount also reveals it again.
                    isShowContent(true);
                    AccountOperationRecordDetailInfo info = new Gson().fromJson(data, AccountOperationRecordDetailInfo.class);
                    initSnapshotAccount(info);
                }
            });
        }
    }

    private void initView() {
        setOperationViews();
        // The menu rules depend on the freshly loaded account, so they are re-evaluated on every
        // live reload.
        if(isEdit) {
            judgeShowCtrl();
        }
        String remarkName = account.getRemarkName();
        TextViewWriterUtil.writeValue(txtRemark, TextUtils.isEmpty(account.getRemarkDesc()) ? "无" : account.getRemarkDesc());
        TextViewWriterUtil.writeValue(txtRemarkMode, remarkName);
        loadImg(imgRemarkMode,account.getEntryTypeImageUrl());
        // Any type other than "EXPEND" is labelled as income. For example, type "EXPEND" with
        // remark name "Food" gives the expense label, then " - Food".
        TextViewWriterUtil.writeValue(txtTypeRemark, ("EXPEND".equals(account.getType()) ? getString(R.string.txt_cost) : getString(R.string.txt_income)) + " - " + remarkName);
        TextViewWriterUtil.writeValue(txtMoney, Util.toMoneyString(account.getMoney()));
        TextViewWriterUtil.writeValue(txtDate, DateUtil.getDateWithAllTimeToString(account.getDate()));
        // A valid book name is shown with the archive suffix from getShowArchive. Otherwise a "not
        // in a book" string is shown.
        TextViewWriterUtil.writeValue(txtAccountBook, SZValidatorUtil.isValidString(account.getEntryBookName()) ? account.getEntryBookName() + getShowArchive(): getString(R.string.txt_no_join_account_book));
        TextViewWriterUtil.writeValue(txtAccountUser, account.getEntryUserName());
        setImages();
    }


    private void setOperationViews(){
        // The listener is set even when the strip ends up hidden, so a later reload that shows the
        // strip needs no extra setup.
        rltOperationRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHistoryOperation();
            }
        });

        // Only show the record strip when there is more than the initial "ADDED" entry
        if(account.getEntryActionLogList() != null && (account.getEntryActionLogList().size() > 1 || (account.getEntryActionLogList().size() > 0 && !account.getEntryActionLogList().get(0).getBalAction().equals("ADDED")))) {
            // Every log entry gets its own row, including a leading "ADDED" entry, once the strip
            // is shown at all.
            List<View> views = new ArrayList<>();
            for (int i = 0; i < account.getEntryActionLogList().size(); i++) {
                TextView view = (TextView) LayoutInflater.from(AccountDetailInfoActivity.this).inflate(R.layout.item_operation_record_in_detail,null);
                view.setText(account.getEntryActionLogList().get(i).getDesc(false));
                views.add(view);
            }
            // With a single line there is nothing to roll to, so the animation is only enabled for
            // two or more entries.
            if(account.getEntryActionLogList().size() > 1) {
                marqueeView.setAnim();
            }
            // Each line stays for 2000 ms before the next one rolls in.
            marqueeView.setInterval(2000);
            marqueeView.setOnItemClickListener(new UpRollView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    toHistoryOperation();
                }
            });
            marqueeView.setViews(views);
            rltOperationRecord.setVisibility(View.VISIBLE);
        }else{
            rltOperationRecord.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the entry id and its book data to the history screen, which lists every operation on
     * this entry.
     */
    private void toHistoryOperation(){
        SearchCondition searchCondition = new SearchCondition();
        searchCondition.setAccountId(account.getEntryId());
        searchCondition.setAccountBookInfo(account.getBookData());
        startActivity(searchCondition, HistoryAccountOperationRecordActivity.class);
    }


    private void judgeShowCtrl() {
        // In an archived book no action is allowed. The button is hidden and bottomCtrlPop is not
        // created.
        if (account != null && account.getBookData() != null && account.getBookData().isBookIsArchive()) {
            getImgRight().setVisibility(View.GONE);
            return;
        }
        List<CtrlItem> ctrlItemList = new ArrayList<>();
        // An entry that is already in the recycle bin only offers revert and permanent delete.
        // This check comes before any book-permission check.
        if (account.isEntryIsDeleted()) {
            setMoreCtrl();
            txtUnCtrl.setVisibility(View.GONE);
            ctrlItemList.add(new CtrlItem(getString(R.string.txt_revert), R.string.txt_revert));
            ctrlItemList.add(new CtrlItem(getString(R.string.txt_del_real), R.string.txt_del_real));
        } else if (SZValidatorUtil.isValidString(account.getEntryBookId())) {
            // In a shared book, edit and delete are allowed when members may operate. Otherwise
            // only the book owner, matched ignoring case, gets them. For other users the list
            // stays empty and the "cannot operate" notice is shown.
            if (account.isEntryBookIsMemberOperation()) {
                txtUnCtrl.setVisibility(View.GONE);
                setMoreCtrl();
                ctrlItemList.add(new CtrlItem(getString(R.string.txt_modify), R.string.txt_modify));
                ctrlItemList.add(new CtrlItem(getString(R.string.txt_del_recycle_bin), R.string.txt_del_recycle_bin));
            } else if (account.getEntryBookOwnerId().equalsIgnoreCase(getUserInfo().getId())) {
                setMoreCtrl();
                txtUnCtrl.setVisibility(View.GONE);
                ctrlItemList.add(new CtrlItem(getString(R.string.txt_modify), R.string.txt_modify));
                ctrlItemList.add(new CtrlItem(getString(R.string.txt_del_recycle_bin), R.string.txt_del_recycle_bin));
            } else {
                txtUnCtrl.setVisibility(View.VISIBLE);
            }
        } else {
            // An entry outside any book belongs to the user, so edit and delete are always
            // offered.
            setMoreCtrl();
            ctrlItemList.add(new CtrlItem(getString(R.string.txt_modify), R.string.txt_modify));
            ctrlItemList.add(new CtrlItem(getString(R.string.txt_del_recycle_bin), R.string.txt_del_recycle_bin));
            txtUnCtrl.setVisibility(View.GONE);
        }

        // This runs even when the list is empty, but imgRight is never wired up in that case, so
        // the empty popup cannot be opened.
        bottomCtrlPop = new BottomCtrlPop(getActivity(), ctrlItemList, AccountDetailInfoActivity.this);
    }

    private void setMoreCtrl() {
        // Repeats the archive guard because this method is only ever reached through
        // judgeShowCtrl.
        if (account != null && account.getBookData() != null && account.getBookData().isBookIsArchive()) {
            getImgRight().setVisibility(View.GONE);
            return;
        }
        // Setup runs only while imgRight is not visible. This keeps a reload from re-registering
        // the listener or showing the newbie guide again.
        if (getImgRight().getVisibility() != View.VISIBLE) {
            setImgRightBg(R.mipmap.ic_more_dark);
            getImgRight().setOnClickListener(AccountDetailInfoActivity.this);
            showControllerNewbieGuide(R.layout.view_guide_modify_account, findViewById(R.id.imgRight), "AccountDetailMoreCtrlGuide");
        }
    }

    /**
     * Renders the values as they were before the logged change: every field uses the "original"
     * side of its change record.
     */
    private void initSnapshotAccount(AccountOperationRecordDetailInfo info) {
        isShowContent(true);
        // A snapshot has no category header or user row, so both are hidden.
        findViewById(R.id.lltClassificationTop).setVisibility(View.GONE);
        findViewById(R.id.lltAccountUser).setVisibility(View.GONE);
        String remark;
        // A change with no note change gets an empty remark, which is then displayed as "无".
        if(info.getEditInfo().getNOTE_CHANGE() != null) {
            remark = info.getEditInfo().getNOTE_CHANGE().original;
        }else{
            remark = "";
        }
        // Amount and time changes are read without a null check, so every log detail is assumed to
        // carry both.
        String money = info.getEditInfo().getAMOUNT_CHANGE().original;
        String date = info.getEditInfo().getTIME_CHANGE().original;
        String accountBookName = accountOperationRecordInfo.getBalBookName();
        String classificationName = info.getEditInfo().getOriginalTypeDesc();
        // A missing image change becomes an empty string. getImageList then returns null for it,
        // which hides the picture area.
        String pictureString = info.getEditInfo().getIMAGE_CHANGE() == null? "" : info.getEditInfo().getIMAGE_CHANGE().original;
        List<PictureInfo> pictureInfoList =  getImageList(pictureString);
        TextViewWriterUtil.writeValue(txtRemark, TextUtils.isEmpty(remark) ? "无" : remark);
        TextViewWriterUtil.writeValue(txtTypeRemark, classificationName);
        // The original amount is stored as text. For example, "12.5" parses to 12.5 before money
        // formatting.
        TextViewWriterUtil.writeValue(txtMoney, Util.toMoneyString(Double.parseDouble(money)));
        // The original time is stored as milliseconds in text, so Long.parseLong feeds new Date
        // directly.
        TextViewWriterUtil.writeValue(txtDate, DateUtil.getDateWithAllTimeToString(new Date(Long.parseLong(date))));
        TextViewWriterUtil.writeValue(txtAccountBook, accountBookName);
        // Old image views are removed first so that repeated renders do not stack duplicates.
        lltPicture.removeAllViews();
        if(SZValidatorUtil.isValidList(pictureInfoList)) {
            lltPicture.setVisibility(View.VISIBLE);
            for (int i = 0; i < pictureInfoList.size(); i++) {
                lltPicture.addView(getImage(i,pictureInfoList));
            }
        }else{
            lltPicture.setVisibility(View.GONE);
        }
    }


    private void setImages(){
        lltPicture.removeAllViews();
        // Mirrors the snapshot picture logic, but reads the live entry's image list.
        if(SZValidatorUtil.isValidList(account.getEntryImageList())) {
            lltPicture.setVisibility(View.VISIBLE);
            for (int i = 0; i < account.getEntryImageList().size(); i++) {
                lltPicture.addView(getImage(i,account.getEntryImageList()));
            }
        }else{
            lltPicture.setVisibility(View.GONE);
        }
    }

    private String getShowArchive(){
        // The suffix is added only when book data exists and is archived. Otherwise the book name
        // is shown unchanged.
        if(account.getBookData() != null && account.getBookData().isBookIsArchive()) {
            return "（已归档，无法使用）";
        }
        return "";
    }

    /**
     * Builds one full-width image whose height follows the picture's aspect ratio, with a 5 dp gap
     * below it.
     */
    private ImageView getImage(int index,List<PictureInfo> pictureInfoList){
        ImageView imageView = new ImageView(AccountDetailInfoActivity.this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        imageView.setPadding(0,0,0, SZUtil.dip2px(5));
        loadImg(imageView,pictureInfoList.get(index).getCompressUrl());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL list is built on every tap from the same list passed in. index therefore
                // lines up with the tapped image, so the viewer opens on it.
                List<String> imageList = new ArrayList<>();
                for(PictureInfo pictureInfo:pictureInfoList){
                    imageList.add(pictureInfo.getCompressUrl());
                }
                SZUtil.showBigImg(getActivity(),index,imageList,null,null,true,true);
            }
        });
        return imageView;
    }


    /**
     * Parses a JSON array of PictureInfo with a TypeToken so Gson keeps the element type. It
     * returns null, not an empty list, for an invalid or empty string.
     */
    private List<PictureInfo> getImageList(String image){
        List<PictureInfo> imageInfoList = null;
        if(SZValidatorUtil.isValidString(image)) {
            Type type = new TypeToken<List<PictureInfo>>() {
            }.getType();
            imageInfoList = new Gson().fromJson(image,type);
        }
        return imageInfoList;
    }

    /**
     * Restores the entry from the recycle bin by accountId. The event carries the account so other
     * screens can re-add it, and the screen closes.
     */
    private void revert() {
        showBar();
        request(getCommonRequest().revertRecycleData(accountId), new ResponseListener() {
            @Override
            public void onResponseError(int errorCode, String error) {
                closeBar();
            }

            @Override
            public void onResponseSuccess(String data) {
                SZToast.success("已还原成功！");
                closeBar();
                SZUtil.logError("要还原的account：" + account);
                EventBus.getDefault().post(new CommonEvent<>(CommonEvent.ACCOUNT_RECYCLE_EVENT, account));
                finish();
            }

        });
    }


    /**
     * Permanently deletes the entry by accountId after confirmation. On success it posts the
     * real-delete event and closes. Errors only close the progress bar.
     */
    private void delAccountReal() {
        showBar();
        request(getCommonRequest().delRecycleData(accountId), new ResponseListener() {
            @Override
            public void onResponseError(int errorCode, String error) {
                closeBar();
            }

            @Override
            public void onResponseSuccess(String data) {
                SZToast.success("已彻底删除！");
                closeBar();
                EventBus.getDefault().post(new CommonEvent<>(CommonEvent.ACCOUNT_REAL_DEL_EVENT, account));
                finish();
            }
        });

    }

    /**
     * Puts the entry into a bundle keyed by this class's simple name and opens the detail screen.
     */
    public static void start(SZBaseActivity sourceActivity, AccountInfo account) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AccountDetailInfoActivity.class.getSimpleName(), account);
        sourceActivity.startActivity(AccountDetailInfoActivity.class, bundle, false);
    }

}
