/*
 * Screen that gates VIP-only tools: each row tap in onClick first passes judgeIsVip, which either
 * allows the action or shows the purchase alert, and then opens the matching screen. The home
 * shortcut switch writes its state through Util. The password row label is recomputed from Util's
 * saved settings when the screen is created and again in onResume. onChildViewCreated also
 * triggers onReloadData, which fetches the VIP list, parses it with Gson and hands it to
 * setVipInfoList.
 */
package com.welvalor.wwaccount.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.Util;

import java.util.List;

public class VipFunctionEntryActivity extends BaseActivity implements View.OnClickListener {


    private Switch switchVipHome;
    private TextView txtUsePassword;

    /**
     * 判断是否是VIP
     */
    private boolean judgeIsVip() {
        // Returns true only for gold members. Any other user sees the purchase alert as a side
        // effect, so callers just skip their action on false.
        if (isGoldVip()) {
            return true;
        } else {
            showBuyVipAlert();
            return false;
        }
    }

    /**
     * 设置已设置的解锁密码状态
     */
    private void setUsePassword() {
        // Three outcomes: with the feature off the label reads not enabled; with it on but no
        // recovery email it reads email missing; with it on and an email saved the label is
        // cleared.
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
    public void onBindChildListeners() {
        switchVipHome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is saved at once. Only switching off adds the notice that tells
                // where the entry can be turned back on.
                Util.setVipIsShow(isChecked);
                if (!isChecked) {
                    showNormalAlert("温馨提示", "您已关闭VIP快捷入口，如需使用，可前往 我的->黄金会员尊享功能", "知道了");
                }
            }
        });
    }

    @Override
    public void onBindChildViews() {
        switchVipHome = findViewById(R.id.switchVipHome);
        txtUsePassword = findViewById(R.id.txtUsePassword);
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_vip_function_entry;
    }

    /**
     * Fills the initial state in order: switch from the saved setting, back icon and title,
     * password label, then the first VIP list load. If the switch listener is already attached
     * when setChecked changes the state, onCheckedChanged runs and writes the same value back.
     */
    @Override
    public void onChildViewCreated() {
        // Shows the saved choice; the shortcut is on until the user switches it off.
        switchVipHome.setChecked(Util.isShowVipHome());
        showBackImgLeft();
        setTitleTxt("黄金会员尊享功能");
        setUsePassword();
        onReloadData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltExport:
                //导出记录
                if (judgeIsVip()){
                    startActivity(SearchConditionActivity.class);
                }
                break;
            case R.id.rltSearch:
                //搜索账本
                if (judgeIsVip()) {
                    startActivity(SearchAccountActivity.class);
                }
                break;
            case R.id.rltQQ:
                //联系客服
                if (judgeIsVip()){
                    Util.openService();
                }
                break;
            case R.id.rltUsePassword:
                //解锁密码
                if (judgeIsVip()){
                    // Goes to the manage screen through openCheckUsePassword only when the
                    // password is switched on and the stored password passes isValidString.
                    // Otherwise the alert offers to start setup at step one instead.
                    if (Util.isOpenUsePassword() && SZValidatorUtil.isValidString(Util.getUsePassword())) {
                        openCheckUsePassword(ManageUsePasswordActivity.class);
                    } else {
                        showAlert(SweetAlertDialog.NORMAL_TYPE, "未设置密码", "现在去设置解锁密码吗？", "设置密码", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                startActivity(SetUsePasswordStepOneActivity.class);
                            }
                        }, null, null, true);
                    }
                }
                break;
            case R.id.rltClassificationManage:
                //分类管理
                if (judgeIsVip()) {
                    startActivity(ManageClassificationActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReloadData(boolean isFromSwipe) {
        request(getCommonRequest().getVipList(), new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                // Gson parses the body as a JSON array of VipInfo. A list that fails isValidList,
                // such as an empty array, is passed on as null rather than as an empty list.
                List<VipInfo> vipInfoList = new Gson().fromJson(response, new TypeToken<List<VipInfo>>() {
                }.getType());
                if (SZValidatorUtil.isValidList(vipInfoList)) {
                    setVipInfoList(vipInfoList);
                } else {
                    setVipInfoList(null);
                }
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label after returning from the password screens. The null check skips it
        // if onBindChildViews has not yet assigned the field.
        if (txtUsePassword != null) {
            setUsePassword();
        }
    }
}
