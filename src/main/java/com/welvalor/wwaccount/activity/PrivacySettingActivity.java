/*
 * Customizes the inherited privacy-settings screen: it supplies the agreement page addresses and
 * the web view activity, styles the toolbar, and drives privacy revocation. cancelPrivacy asks
 * MyApp for the account binding state. A guest account first sees a warning that offers rebinding
 * through AccountSafeActivity or continuing. Every path that continues ends in
 * showCancelPrivacyAlert. onCancelPrivacy removes the push alias for the current user id, and only
 * when that succeeds does it clear local account data and call cancelAgreePrivacy.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.SZBaseWebActivity;
import com.cn.quanerel.activity.SZPrivacySettingActivity;
import com.cn.quanerel.common.umeng.UMPushHelper;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.welvalor.wwaccount.utils.XmlUtil;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.utils.Util;
import com.umeng.message.UTrack;

public class PrivacySettingActivity extends SZPrivacySettingActivity {
    @Override
    public void cancelPrivacy() {
        // The binding lookup reports back through this listener. onNetError is empty, so on a
        // network failure this class shows no prompt and the revoke flow stops here.
        MyApp.getInstance().requestBindInfoAndDeal(new MyApp.OnDealAccountBindInfoListener() {
            @Override
            public void onNetError() {

            }

            @Override
            public void onDeal(boolean isGuest) {
                // For a guest account the revoke is gated by a warning dialog. The first button
                // dismisses it and opens AccountSafeActivity to rebind. The second button
                // dismisses it and goes on to the revoke confirmation.
                if (isGuest) {
                    showWarningAlertCountdown("谨慎操作", "因系统账号升级，为保障您账号的持续使用，请务必先重新绑定登录的微信，如果现在撤销同意隐私政策，已有数据将丢失，请谨慎操作！", "重要提醒", 5, "去绑定",
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    startActivity(AccountSafeActivity.class);
                                }
                            },
                            "不再使用，继续撤销",
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    showCancelPrivacyAlert();
                                }
                            }, true);
                } else {
                    // A bound account skips the warning and goes straight to the confirmation.
                    showCancelPrivacyAlert();
                    SZUtil.logError("=====无需换绑=====");
                }
            }
        });
    }

    @Override
    public String getPersonalInfoListUrl() {
        // 个人信息收集清单
        return "https://terms.north-docs.example/agreement/2018547713994493953.html";
    }

    @Override
    public String getPrivacyUrl() {
        // 隐私政策
        return "https://terms.south-docs.example/agreement/1319204188042854402.html";
    }

    @Override
    public String getShareThirdPlatformListUrl() {
        // 共享清单
        return "https://terms.north-docs.example/agreement/2082321320360644609.html";
    }

    @Override
    public String getUserAgreementUrl() {
        // 用户协议
        return "http://terms.south-docs.example/agreement/1319222956487901185.html";
    }

    @Override
    public Class<? extends SZBaseWebActivity> getWebViewActivity() {
        // Agreement pages from the getters above open in the app's own WebActivity.
        return WebActivity.class;
    }

    @Override
    public void onCancelPrivacy() {
        // The alias is deleted using the current user's id, so getUserInfo() must still be
        // non-null here. It is cleared below, and only after the deletion succeeds.
        UMPushHelper.deleteAlias(MyApp.getInstance().getUserInfo().getId(), new UTrack.ICallBack() {
            @Override
            public void onMessage(final boolean isSuccess, String message) {
                // closeBar and the toasts touch views, so the callback's work is moved onto the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeBar();
                        if (isSuccess) {
                            // If a cleanup step throws, the later steps are skipped, but
                            // cancelAgreePrivacy still runs after the catch.
                            try {
                                XmlUtil xmlUtil = new XmlUtil("email_history");
                                xmlUtil.clear();
                                MyApp.getInstance().setVipInfoList(null);
                                MyApp.getInstance().setUserInfo(null);
                                Util.setDefaultBook(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            cancelAgreePrivacy();
                        } else {
                            // On failure, local data and consent are both left in place, so the
                            // user can try again.
                            SZToast.error(getString(R.string.error_net_work));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onChildViewCreatedPre() {
        // The white toolbar with dark title text pairs with the dark back icon returned by
        // getBackImgLeft.
        isShowTitleCutLine(true);
        setWhiteStatusBarDarkText();
        getToolBar().setBackgroundColor(getResources().getColor(android.R.color.white));
        setTitleTxtColor(R.color.txtColorDark);
    }

    @Override
    public int getBackImgLeft() {
        return R.mipmap.ic_back_dark;
    }
}
