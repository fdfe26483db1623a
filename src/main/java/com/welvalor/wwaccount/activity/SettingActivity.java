/*
 * Settings screen built on a shared base settings activity. It supplies the target screens and
 * options the base asks for, binds a switch that shows or hides the VIP home, and implements
 * logout. Logout runs in stages: logout() fetches account bind info and, if a rebind is needed,
 * warns with a countdown dialog before the logout confirmation. onLogout removes the push alias,
 * and only on success calls logoutReal, which clears local state. Stages that stop early set the
 * logout button visible again so the user can retry.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.cn.quanerel.common.umeng.UMPushHelper;
import com.cn.quanerel.userinfo.activity.SZSettingActivity;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.welvalor.wwaccount.utils.XmlUtil;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.utils.Util;
import com.umeng.message.UTrack;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends SZSettingActivity {
    private Switch switchVipHome;

    @Override
    public int onGetChildView() {
        return R.layout.activity_setting;
    }

    @Override
    public void onBindChildViews() {
        super.onBindChildViews();

        switchVipHome = findViewById(R.id.switchVipHome);

        // The initial state is set before the listener is attached, so restoring it here does not
        // write the flag back.
        switchVipHome.setChecked(Util.isShowVipHome());
        switchVipHome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Util.setVipIsShow(isChecked);

            }
        });
    }


    @Override
    public void onChildViewCreatedPre() {
    }

    @Override
    public Class getLoginClass() {
        return LoginActivity.class;
    }

    @Override
    public Class getAccountSafeClass() {
        return AccountSafeActivity.class;
    }

    @Override
    public Class getContinuePayManageClass() {
        return ContinuePayManageActivity.class;
    }

    @Override
    public Class getPrivacySettingClass() {
        return PrivacySettingActivity.class;
    }


    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }

    @Override
    public boolean isShowUpdate() {
        return true;
    }

    @Override
    public boolean isShowLogout() {
        return true;
    }


    @Override
    public void logout() {
        // The result arrives through the listener. The network-error path and the rebind path both
        // set the logout button visible again.
        MyApp.getInstance().requestBindInfoAndDeal(new MyApp.OnDealAccountBindInfoListener() {

            @Override
            public void onNetError() {
                btnLogout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDeal(boolean isNeedRebindAccount) {
                if (isNeedRebindAccount) {
                    // A rebind is needed: a warning dialog with a countdown of 5 offers either
                    // going to the account safety screen to rebind, or continuing to the normal
                    // logout confirmation anyway.
                    showWarningAlertCountdown(
                            "谨慎操作",
                            "因系统账号升级，为保障您账号的持续使用，请务必先重新绑定登录的微信，如果现在退出登录，已有数据将丢失，请谨慎操作！",
                            "重要提醒",
                            5,
                            "去绑定",
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    startActivity(AccountSafeActivity.class);
                                }
                            },
                            "不再使用，直接退出",
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    showLogoutConfirmAlert();
                                }
                            },
                            true);

                    // Set right after the dialog is shown, whichever button the user later picks.
                    btnLogout.setVisibility(View.VISIBLE);
                } else {
                    showLogoutConfirmAlert();

                    SZUtil.logError("=====无需换绑=====");
                }
            }
        });


    }

    @Override
    public void onLogout() {
        showBar();
        // The alias is keyed on the current user id, so this must run while user info is still
        // set, before logoutReal clears it. The result is moved to the UI thread before any view
        // is touched.
        UMPushHelper.deleteAlias(MyApp.getInstance().getUserInfo().getId(), new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeBar();
                        // Local data is cleared only after the alias has been removed. On failure
                        // the user stays logged in and sees a network error toast.
                        if (isSuccess) {
                            logoutReal();
                        } else {
                            btnLogout.setVisibility(View.VISIBLE);
                            SZToast.error(getString(R.string.error_net_work));
                        }
                    }
                });
            }
        });
    }

    /**
     * Clears in-memory user and VIP data, both preference files and the default book. It then
     * posts LOGOUT_EVENT so subscribers can react, and finishes last.
     */
    private void logoutReal() {
        MyApp.getInstance().setVipInfoList(null);
        MyApp.getInstance().setUserInfo(null);

        new XmlUtil("isOldUser").clear();

        new XmlUtil("isUsedApp").clear();

        btnLogout.setVisibility(View.GONE);

        Util.setDefaultBook(null);
        EventBus.getDefault().post(new CommonEvent(CommonEvent.LOGOUT_EVENT));

        finish();
    }

    @Override
    public boolean isUserLogin() {
        // Logged-in state is simply whether MyApp holds user info, which logoutReal sets to null.
        return MyApp.getInstance().getUserInfo() != null;
    }
}
