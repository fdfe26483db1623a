/*
 * Drives the profile tab: it caches its header and menu views, shows either a login prompt or the
 * user's nickname, avatar and membership tier, and sends each menu tap to another screen. The
 * views must be bound by onBindChildViews before onBindChildListeners runs, because the listener
 * setup starts with the cached lltUser field. onChildViewCreated must create imageLoader before
 * the first judgeLoginStatus call, because the logged-in branch loads the avatar through it. The
 * header is redrawn on start and on each visible event. When the user is logged in, the VIP list
 * is fetched again, stored with setVipInfoList, and judgeVipView repaints from that stored data.
 */
package com.welvalor.wwaccount.fragment;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.loginplugin.common.socialized.ShareQQ;
import com.cn.quanerel.loginplugin.common.socialized.ShareWeChat;
import com.cn.quanerel.permission.RequestPermissionViewP;
import com.cn.quanerel.userinfo.common.UserManager;
import com.cn.quanerel.userinfo.permission.RequestCameraPermissionHelper;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.pop.FilterPop;
import com.cn.quanerel.view.pop.common.CtrlItem;
import com.cn.quanerel.view.shape_imgview.CustomShapeImageView;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalor.wwaccount.BaseFragment;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AboutUsActivity;
import com.welvalor.wwaccount.activity.ArchivedAccountBooksActivity;
import com.welvalor.wwaccount.activity.BuyMultiVipActivity;
import com.welvalor.wwaccount.activity.FeedbackActivity;
import com.welvalor.wwaccount.activity.HelpActivity;
import com.welvalor.wwaccount.activity.LoginActivity;
import com.welvalor.wwaccount.activity.MainActivity;
import com.welvalor.wwaccount.activity.ScanActivity;
import com.welvalor.wwaccount.activity.SettingActivity;
import com.welvalor.wwaccount.activity.UserInfoActivity;
import com.welvalor.wwaccount.activity.VipFunctionEntryActivity;
import com.welvalor.wwaccount.activity.WebActivity;
import com.welvalor.wwaccount.common.Const;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.ImageLoader;
import com.welvalor.wwaccount.utils.TextViewWriterUtil;
import com.welvalor.wwaccount.utils.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One click handler serves every menu row and tells them apart by view id in onClick, so a new row
 * needs both a registration in onBindChildListeners and a case in the switch.
 */
@SuppressWarnings("ALL")
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 头像控件
     */
    private CustomShapeImageView imgAvatar;

    /**
     * 昵称
     */
    private TextView txtNickname;

    /**
     * 未登录视图
     */
    private View lltUnLogin;

    /**
     * 用户
     */
    private View lltUser;

    /**
     * 顶部背景
     */
    private RelativeLayout rltTopBg;

    /**
     * 会员Log
     */
    private ImageView imgVipLogo;

    /**
     * 白银会员
     */
    private ImageView imgSilverVip;


    /**
     * Vip
     */
    private ImageView imgVip;

    /**
     * 普通用户
     */
    private TextView txtNormalUser;

    /**
     * Vip日期
     */
    private TextView txtVipDate;

    /**
     * Vip-View
     */
    private View lltVipDate;

    /**
     * Img-load
     */
    private ImageLoader imageLoader;

    /**
     * Registers this fragment for each clickable row id. lltUser must already be assigned here, or
     * the first call throws a NullPointerException.
     */
    @Override
    public void onBindChildListeners() {
        lltUser.setOnClickListener(this);
        findViewById(R.id.lltScan).setOnClickListener(this);
        findViewById(R.id.rltVipContact).setOnClickListener(this);
        findViewById(R.id.rltAboutUs).setOnClickListener(this);
        findViewById(R.id.rltRecommend).setOnClickListener(this);
        findViewById(R.id.rltFeedback).setOnClickListener(this);
        findViewById(R.id.rltSetting).setOnClickListener(this);
        findViewById(R.id.lltVip).setOnClickListener(this);
        findViewById(R.id.rltArchiveAccountBook).setOnClickListener(this);
        findViewById(R.id.btnMyLogin).setOnClickListener(this);
        findViewById(R.id.lltUser).setOnClickListener(this);
        findViewById(R.id.rltRatting).setOnClickListener(this);
        findViewById(R.id.rltPolicy).setOnClickListener(this);
        findViewById(R.id.rltServiceAgreement).setOnClickListener(this);
        findViewById(R.id.rltVipFunction).setOnClickListener(this);
        findViewById(R.id.rltHelp).setOnClickListener(this);
    }

    /**
     * Stores the header views in fields so judgeLoginStatus and judgeVipView can toggle and
     * restyle them without looking them up on every refresh.
     */
    @Override
    public void onBindChildViews() {
        lltUser = findViewById(R.id.lltUser);
        imgAvatar = findViewById(R.id.imgAvatar);
        txtNickname = findViewById(R.id.txtNickname);
        lltUnLogin = findViewById(R.id.lltUnLogin);
        imgVipLogo = findViewById(R.id.imgVipLogo);
        imgSilverVip = findViewById(R.id.imgSilverVip);
        imgVip = findViewById(R.id.imgVip);
        txtNormalUser = findViewById(R.id.txtNormalUser);
        lltVipDate = findViewById(R.id.lltVipDate);
        txtVipDate = findViewById(R.id.txtVipDate);
        rltTopBg = findViewById(R.id.rltTopBg);
    }

    /**
     * Builds the image loader before the first status check, because a logged-in user's avatar is
     * loaded through imageLoader.
     */
    @Override
    public void onChildViewCreated() {
        imageLoader = new ImageLoader(this);
        judgeLoginStatus();
    }

    /**
     * Rows guarded by isLogin(true) open their screen only when that check passes. Login, about,
     * help, feedback, settings, store rating, policy, agreement and recommend act with no login
     * check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMyLogin://去登录
                startActivity(LoginActivity.class, null, false);
                break;
            case R.id.lltUser:// 个人信息
                if (isLogin(true))
                    startActivity(UserInfoActivity.class, null, false);
                break;
            case R.id.lltVip:
                if (isLogin(true)) {
                    // A user whose only membership is silver gets the "SILVER_MEMBER" argument on
                    // the purchase screen; every other logged-in user opens that screen with no
                    // argument.
                    if(UserManager.getInstance().isOnlySilverVip()){
                        startActivity("SILVER_MEMBER",BuyMultiVipActivity.class);
                    }else{
                        startActivity(BuyMultiVipActivity.class);
                    }
                }
                break;
            case R.id.lltScan://扫码
                if (isLogin(true)) {
                    // The camera permission is requested first, with the string resource as the
                    // rationale text. If the alert is cancelled, a warning toast asks the user to
                    // enable the camera.
                    requestPermission(getString(R.string.open_camera_permit_account),
                            new RequestCameraPermissionHelper(getActivity(),
                                    new RequestPermissionViewP() {
                                        @Override
                                        public void onRequestPermissionAlertCancelled(String[] permissions) {
                                            SZToast.warningLong("请开启相机摄像头权限！");
                                        }

                                        @Override
                                        public void onPermissionRequestSuccess(String[] permissions) {
                                            // Login is checked again inside the success callback,
                                            // because the callback runs later, after the
                                            // permission dialog, and the session may have changed
                                            // by then.
                                            if (isLogin(true))
                                                startActivity(ScanActivity.class);
                                        }
                                    }));
                }
                break;
            case R.id.rltArchiveAccountBook:// 归档账本
                if (isLogin(true))
                    startActivity(ArchivedAccountBooksActivity.class);
                break;
            case R.id.rltVipContact://联系人工客服
                if (isLogin(true)) {
                    // Only gold members reach the service channel. Anyone else sees a warning
                    // alert, and its confirm button closes the alert and opens the purchase
                    // screen.
                    if (isGoldVip())
                        Util.openService();
                    else
                        showWarningAlert("温馨提示", "您不是“黄金会员”用户", "去购买", "取消", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                startActivity(BuyMultiVipActivity.class);
                            }
                        });// 去购买
                }
                break;
            case R.id.rltRecommend://推荐好友
                showRecommendShare();
                break;
            case R.id.rltAboutUs://关于我们
                startActivity(AboutUsActivity.class);
                break;
            case R.id.rltHelp://帮助中心
                startActivity(HelpActivity.class);
                break;
            case R.id.rltFeedback://意见反馈
                startActivity(FeedbackActivity.class);
                break;
            case R.id.rltSetting://设置
                startActivity(SettingActivity.class, null, false);
                break;
            case R.id.rltRatting:
                // Hands the current activity to the utility that opens this app's store page for
                // rating.
                SZUtil.launchCurrentAppStoreForComment(getActivity());
                break;
            case R.id.rltPolicy:
                // The policy row and the agreement row both reuse WebActivity and pass only a URL
                // constant to choose the page.
                startActivity(Const.URL_LICENSE, WebActivity.class);
                break;
            case R.id.rltServiceAgreement:
                startActivity(Const.URL_USER_PROTOCOL, WebActivity.class);
                break;
            case R.id.rltVipFunction:
                if (isLogin(true))
                    startActivity(VipFunctionEntryActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 获取会员信息
     */
    private void getVipUserInfo() {
        // Fetches the membership list with a non-blocking listener (constructed with false) and
        // deserialises the response body as a JSON array of VipInfo.
        request(getCommonRequest().getVipList(), new ResponseListener(false) {
            @Override
            public void onResponseSuccess(String response) {
                List<VipInfo> list = new Gson().fromJson(response, new TypeToken<List<VipInfo>>() {
                }.getType());
                // A list that fails the validity check (for example an empty array) is stored as
                // null rather than as an empty list. The membership checks then see no membership,
                // and judgeVipView draws the normal-user header.
                if (SZValidatorUtil.isValidList(list)) {
                    setVipInfoList(list);
                } else {
                    setVipInfoList(null);
                }
                judgeVipView();
            }

            @Override
            public void onResponseError(int statusCode, String errorMsg) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isPrepared guard stops a refresh before the view fields are bound; without it,
        // judgeLoginStatus would touch null views.
        if (isPrepared())
            judgeLoginStatus();
    }

    /**
     * Fragment可见
     */
    @Override
    public void onVisible() {
        super.onVisible();
        // Redraws right away from the membership data already stored, then asks the server for
        // fresh data. A successful response triggers a second redraw through judgeVipView.
        judgeLoginStatus();
        if (isLogin(false)) {
            getVipUserInfo();
        }
    }

    @Override
    public boolean isShowTitleInit() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 判断是否登入
     */
    private void judgeLoginStatus() {
        // Logged in: the membership styling is applied first, then the user block is shown and
        // filled with the stored nickname and avatar, with a default avatar resource as the
        // fallback. Logged out: the plain background and primary status-bar colours are reset
        // here, because judgeVipView is skipped and would otherwise leave the member styling in
        // place.
        if (isLogin(false)) {
            judgeVipView();
            lltUser.setVisibility(View.VISIBLE);
            lltUnLogin.setVisibility(View.GONE);
            TextViewWriterUtil.writeValue(txtNickname, MyApp.getInstance().getUserInfo().getNickname());
            imageLoader.load(imgAvatar, MyApp.getInstance().getUserInfo().getAvatar(), R.mipmap.ic_avatar_default);
        } else {
            rltTopBg.setBackgroundResource(R.mipmap.bg_my_top);
            lltUser.setVisibility(View.GONE);
            lltUnLogin.setVisibility(View.VISIBLE);
            setStatusBarColor(R.color.colorPrimary);
            setStatusBarTextColorStyleBelowBar(true);
        }
    }

    private boolean judgeVipView() {
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException. The pager and fragment list are read from it.
        final MainActivity activity = (MainActivity) getActivity();
        // Returns true after applying gold styling and false after normal or silver styling. It
        // reads membership through isGoldVip and UserManager, so the stored VIP list must be set
        // before this runs.
        if (isGoldVip()) {
            imgAvatar.setBorderColor(getResources().getColor(R.color.txtVipNicknameColor));
            rltTopBg.setBackgroundResource(R.mipmap.bg_my_vip);
            // The VIP status-bar colour with light text is applied only when the pager shows its
            // last page. For example, with four fragments the current item must be 3; on any other
            // page the primary colour with dark text is kept.
            if (activity.getViewPager().getCurrentItem() == activity.getBaseFragmentList().size() - 1) {
                setStatusBarColor(R.color.bgVipStatusBarColor);
                setStatusBarTextColorStyleBelowBar(false);
            } else {
                setStatusBarColor(R.color.colorPrimary);
                setStatusBarTextColorStyleBelowBar(true);
            }
            imgVipLogo.setVisibility(View.VISIBLE);
            imgVip.setVisibility(View.VISIBLE);
            imgSilverVip.setVisibility(View.GONE);
            txtNormalUser.setVisibility(View.GONE);
            lltVipDate.setVisibility(View.VISIBLE);
            txtVipDate.setVisibility(View.VISIBLE);
            txtNickname.setTextColor(getResources().getColor(R.color.txtVipColor));
            // Any exception while reading the gold record's validity time or formatting it is
            // printed and swallowed. The date text then keeps whatever it showed before, and the
            // rest of the gold styling still applies.
            try {
                txtVipDate.setText(Util.getTimeShow(new Date(getGoldVipInfo().getMemberValidityTime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Invalidates the avatar so the border colour change is redrawn.
            imgAvatar.invalidate();
            return true;
        } else {
            // The non-gold branch undoes every gold change: background, logos, date row, nickname
            // colour, status bar and the white avatar border. This lets a user who drops from gold
            // to normal be redrawn in place.
            rltTopBg.setBackgroundResource(R.mipmap.bg_my_top);
            imgVipLogo.setVisibility(View.GONE);
            imgVip.setVisibility(View.GONE);
            txtNormalUser.setVisibility(View.VISIBLE);
            lltVipDate.setVisibility(View.GONE);
            txtVipDate.setVisibility(View.GONE);
            txtNickname.setTextColor(getResources().getColor(R.color.txtColorDark));
            setStatusBarColor(R.color.colorPrimary);
            setStatusBarTextColorStyleBelowBar(true);
            imgAvatar.setBorderColor(getResources().getColor(android.R.color.white));
            imgAvatar.invalidate();
            // txtNormalUser does double duty. For silver members it shows the expiry time
            // formatted by getTimeAllShow, and the silver badge is shown. Otherwise it shows the
            // plain-user label, and the silver badge is hidden.
            if (UserManager.getInstance().isSilverVip()) {
                imgSilverVip.setVisibility(View.VISIBLE);
                txtNormalUser.setText("有效期至" + Util.getTimeAllShow(new Date(UserManager.getInstance().getSilverVipInfo().getMemberValidityTime())));
            } else {
                imgSilverVip.setVisibility(View.GONE);
                txtNormalUser.setText("普通用户");
            }
            return false;
        }
    }

    @Override
    public int onGetChildView() {
        return R.layout.fragment_my;
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }

    /**
     * 推荐好友分享功能
     */
    private void showRecommendShare() {
        // Each share option uses its string resource id twice: the resolved text is the label, and
        // the raw id is the value that onItemChecked matches on.
        List<CtrlItem> ctrlItemList = new ArrayList<>();
        ctrlItemList.add(new CtrlItem(getString(R.string.wechat_friend), R.string.wechat_friend));
        ctrlItemList.add(new CtrlItem(getString(R.string.wechat_circle), R.string.wechat_circle));
        ctrlItemList.add(new CtrlItem(getString(R.string.qq_friend), R.string.qq_friend));
        ctrlItemList.add(new CtrlItem(getString(R.string.qqzone), R.string.qqzone));
        showBottomCtrl(ctrlItemList, new FilterPop.OnItemClickListener() {
            @Override
            public void onItemChecked(int position, CtrlItem ctrlItem) {
                // getValue comes back as text, so it is parsed back to the int resource id to
                // match these cases. An id that matches none falls to default and nothing is
                // shared.
                switch (Integer.parseInt(ctrlItem.getValue())) {
                    case R.string.wechat_friend:
                        // The ShareWeChat calls take a bitmap decoded from the launcher icon,
                        // while the ShareQQ calls below take an image URL string. All four share
                        // the same title, description and landing link.
                        ShareWeChat.getInstance().shareFriend("朋友，这款记账app非常简单实用，亲测力荐！", "记账方便，还可以共享账本给其他人，让大家一起来记录。",
                                "https://a.app.qq.com/o/simple.jsp?pkgname=com.welvalor.wwaccount", BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app));
                        break;
                    case R.string.wechat_circle:
                        ShareWeChat.getInstance().shareCircle("朋友，这款记账app非常简单实用，亲测力荐！", "记账方便，还可以共享账本给其他人，让大家一起来记录。",
                                "https://a.app.qq.com/o/simple.jsp?pkgname=com.welvalor.wwaccount", BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app));
                        break;
                    case R.string.qq_friend:
                        // The ShareQQ calls need the current activity as their first argument,
                        // unlike the ShareWeChat singleton calls above.
                        ShareQQ.getInstance().shareQQ(getActivity(), "朋友，这款记账app非常简单实用，亲测力荐！", "记账方便，还可以共享账本给其他人，让大家一起来记录。",
                                "https://a.app.qq.com/o/simple.jsp?pkgname=com.welvalor.wwaccount", "https://cdn.example/upload/20190222/b37b8523f2a93cf6033ba51e8d155f77.jpg");
                        break;
                    case R.string.qqzone:
                        ShareQQ.getInstance().shareQZone(getActivity(), "朋友，这款记账app非常简单实用，亲测力荐！", "记账方便，还可以共享账本给其他人，让大家一起来记录。",
                                "https://a.app.qq.com/o/simple.jsp?pkgname=com.welvalor.wwaccount", "https://cdn.example/upload/20190222/b37b8523f2a93cf6033ba51e8d155f77.jpg");
                        break;
                    default:
                        break;
                }
            }
        }, getString(R.string.txt_recommend_to_friend), false);
    }
}
