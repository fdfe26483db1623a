/*
 * Shows and edits general settings: the home statistics period, the amount format, the unlock
 * password and the default account book, plus entries to other tools. onChildViewCreated fills
 * each label from Util, registers for EventBus, and either loads the VIP list or closes the screen
 * when the user is not logged in. onCommonEvent updates labels when mode or book change events
 * arrive, and onResume refreshes the password label. Taps are gated by isLogin(true) or judgeIsVip
 * before a popup or another screen opens.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.pop.FilterPop;
import com.cn.quanerel.view.pop.common.CtrlItem;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.Const;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Describe:常用
 */

public class CommonSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView txtHomeStatistics;
    private TextView txtDefaultAccountBook;
    private TextView txtUsePassword;
    private TextView txtDoubleShow;
    @Override
    public void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt("常用");
        setHomeStatistics();
        setMoneyShow();
        setUsePassword();
        setDefaultAccountBook();
        // This registration is what lets onCommonEvent receive events.
        registEventBus();
        // The labels are filled before this check, so they are already set even on the path that
        // finishes.
        if(isLogin(false)){
            onReloadData(false);
        }else {
            finish();
        }
    }

    /**
     * A book counts as set only when both the book and its bookId are non-null; otherwise a prompt
     * to choose one is shown.
     */
    private void setDefaultAccountBook(){
        AccountBookInfo defaultBook=Util.getDefaultBook();
        if(defaultBook!=null&&defaultBook.getBookId()!=null){
            txtDefaultAccountBook.setText(defaultBook.getBookName());
        }else {
            txtDefaultAccountBook.setText("未设置，去选择");
        }
    }

    @Override
    public void onBindChildViews() {
        txtHomeStatistics = findViewById(R.id.txtHomeStatistics);
        txtDoubleShow = findViewById(R.id.txtDoubleShow);
        txtUsePassword = findViewById(R.id.txtUsePassword);
        txtDefaultAccountBook = findViewById(R.id.txtDefaultAccountBook);
    }

    /**
     * 设置主页统计信息
     */
    private void setHomeStatistics() {
        // Maps each of the four statistics modes to its label; any other mode leaves the text as
        // it was.
        String mode = Util.getHomeStatisticsMode();
        switch (mode) {
            case Const.WEEK_HOME_STATISTICS_MODE:
                txtHomeStatistics.setText("按周统计");
                break;
            case Const.MONTH_HOME_STATISTICS_MODE:
                txtHomeStatistics.setText("按月统计");
                break;
            case Const.YEAR_HOME_STATISTICS_MODE:
                txtHomeStatistics.setText("按年统计");
                break;
            case Const.ALL_HOME_STATISTICS_MODE:
                txtHomeStatistics.setText("按全部时间统计");
                break;
        }

    }

    private void setMoneyShow() {
        // Only the two known amount modes change the label, which says whether .00 is always shown
        // or never shown.
        String nowMode = Util.getMoneyShowMode();
        switch (nowMode) {
            case Const.DOUBLE_MONEY_SHOW_MODE:
                txtDoubleShow.setText("始终显示" + ".00");
                break;
            case Const.INT_MONEY_SHOW_MODE:
                txtDoubleShow.setText("不显示" + ".00");
                break;
        }
    }

    private void setUsePassword() {
        // There are three outcomes: feature on without a security email shows a reminder, feature
        // on with an email shows an empty label, and feature off shows 未开启.
        if (Util.judgeIsUsePassword()) {
            if (TextUtils.isEmpty(Util.getEmailUsePassword())) {
                txtUsePassword.setText("未设置密保邮箱");
            } else {
                txtUsePassword.setText("");
            }
        } else {
            txtUsePassword.setText("未开启");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltHomeStatistics:
                // 主页统计信息
                if (isLogin(true)) {
                    showHomeStatisticsModeCtrlList();
                }
                break;
            case R.id.rltDoubleShow:
                // 选择金额显示方式
                if (isLogin(true)) {
                    showMoneyShowModeCtrlList();
                }
                break;
            case R.id.rltUsePassword:
                // 使用密码
                if (judgeIsVip()) {
                    // ManageUsePasswordActivity opens through openCheckUsePassword only when the
                    // unlock password is switched on and a non-empty password is stored; otherwise
                    // a dialog offers to start setting one.
                    if (Util.isOpenUsePassword() && SZValidatorUtil.isValidString(
                            Util.getUsePassword())) {
                        openCheckUsePassword(ManageUsePasswordActivity.class);
                    } else {
                        showAlert(SweetAlertDialog.NORMAL_TYPE, "未设置密码","现在去设置解锁密码吗？","设置密码",new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                startActivity(SetUsePasswordStepOneActivity.class);
                            }
                        },null,null,true);
                    }
                }
                break;
            case R.id.rltQQ:
                // 联系QQ客服
                if (judgeIsVip()) {
                    Util.openService();
                }
                break;
            case R.id.rltClassificationManage:
                // 分类管理
                if (judgeIsVip()) {
                    startActivity(ManageClassificationActivity.class);
                }
                break;
            case R.id.rltExport:
                // 导出
                if (judgeIsVip()) {
                    startActivity(SearchConditionActivity.class);
                }
                break;
            case R.id.rltSearch:
                // 搜索
                if (judgeIsVip()) {
                    startActivity(SearchAccountActivity.class);
                }
                break;
            case R.id.rltSearchOperationRecord:
                // 搜索操作记录
                if (judgeIsVip()) {
                    startActivity(SearchOperationRecordConditionActivity.class);
                }
                break;
            case R.id.rltAccountRecycleBin:
                // 账本回收站
                if (isLogin(true)) {
                    startActivity(AccountRecycleBinActivity.class);
                }
                break;
            case R.id.rltDefaultAccountBook:
                // 默认账本设置
                if (isLogin(true)) {
                    showDefaultAccountBookManage();
                }
                break;
        }
    }
    /**
     * A bottom menu whose item index picks the action: 0 opens AccountBookActivity with chooseMode
     * set to true, and 1 clears the stored default book and its label at once.
     */
    private void showDefaultAccountBookManage() {
        List<CtrlItem> ctrlItems = new ArrayList<>();
        ctrlItems.add(new CtrlItem("设置新的默认账本"));
        ctrlItems.add(new CtrlItem("删除当前默认账本"));
        showBottomCtrl(ctrlItems, new FilterPop.OnItemClickListener() {
            @Override
            public void onItemChecked(int index, CtrlItem item) {
                switch (index) {
                    case 0:
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("chooseMode",true);
                        // The chosen book is applied in onCommonEvent under
                        // ACCOUNT_BOOK_CHOOSE_EVENT, not here.
                        startActivity(AccountBookActivity.class,bundle,false);
                        break;
                    case 1:
                        Util.setDefaultBook(null);
                        txtDefaultAccountBook.setText("未设置");
                        break;
                }

            }
        }, "默认账本管理", true);
    }

    /**
     * Returns true only for gold VIPs; anyone else sees the buy-VIP alert, and the caller skips
     * its action.
     */
    private boolean judgeIsVip() {
        if (!isGoldVip()) {
            // 没有VIP
            showBuyVipAlert();
            return false;
        }
        return true;
    }

    @Override
    public void onReloadData(boolean refreshOrReloadNew) {
        if(isLogin(false)){
            // Fetches the VIP list and passes it to setVipInfoList, or passes null when the parsed
            // list is empty; errors are ignored and the screen stays as it is.
            request(getCommonRequest().getVipList(), new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    List<VipInfo> vipList = new Gson().fromJson(response,new TypeToken<List<VipInfo>>(){}.getType());
                    if(SZValidatorUtil.isValidList(vipList)){
                        setVipInfoList(vipList);
                    }else {
                        setVipInfoList(null);
                    }
                }

                @Override
                public void onResponseError(int errorCode, String msg) {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the password label on every resume; the null check skips this until the views
        // are bound.
        if (txtUsePassword != null) {
            setUsePassword();
        }
    }

    @Subscribe
    public void onCommonEvent(CommonEvent event) {
        // Handles three events: the statistics mode and amount mode events re-read their labels
        // from Util, while a book choice both updates the label and saves the book as the default
        // through Util.setDefaultBook.
        switch (event.getEvent()) {
            case CommonEvent.HOME_STATISTICS_MODE_CHANGE_EVENT:
                // 统计模式
                setHomeStatistics();
                break;
            case CommonEvent.MONEY_SHOW_MODE_CHANGE_EVENT:
                // 金额显示模式改变
                setMoneyShow();
                break;
            case CommonEvent.ACCOUNT_BOOK_CHOOSE_EVENT:
                // 改变默认账本
                AccountBookInfo newDefaultBook=(AccountBookInfo)event.getObject();
                // The event object is taken as the chosen AccountBookInfo.
                txtDefaultAccountBook.setText(newDefaultBook.getBookName());
                Util.setDefaultBook(newDefaultBook);
                break;
        }
    }

    @Override
    public void onBindChildListeners() {

    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_common_setting;
    }
}
