/*
 * Builds the shared screen for adding or editing a bookkeeping entry, with an amount keypad,
 * category, date, account book, remark and photos. Subclasses supply getModifyAccountInfo: null
 * means add mode, and otherwise every field is prefilled from that entry. Book and category
 * choices come back from other screens as EventBus events, and onCommonEvent keeps accountBook and
 * classificationInfo consistent. Saving runs save for validation and optional confirmation, then
 * uploadFile, and onSubmit sends the add or update request. The locally stored default book is
 * read at start, refreshed from the server, and rewritten after a successful add according to the
 * checkbox.
 */
package com.welvalor.wwaccount.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.app.hubert.guide.model.HighLight;
import com.cn.quanerel.SZManager;
import com.cn.quanerel.ad.ADManager;
import com.cn.quanerel.ad.manager.AdBannerManager;
import com.cn.quanerel.ad.manager.AdNativeManager;
import com.cn.quanerel.ad.util.ADUtil;
import com.cn.quanerel.ad.util.OnAdClosedListener;
import com.cn.quanerel.bean.LimitInfo;
import com.cn.quanerel.bean.LimitRecordResult;
import com.cn.quanerel.userinfo.photo.BasePictureActivity;
import com.cn.quanerel.util.SZDateUtil;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.util.VipPrompt;
import com.cn.quanerel.view.RangeEditText;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.bean.AccountInfo;
import com.welvalor.wwaccount.bean.ClassificationInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.presenters.interfaceview.AddAccountPView;
import com.welvalor.wwaccount.utils.ArithUtil;
import com.welvalor.wwaccount.utils.DateUtil;
import com.welvalor.wwaccount.utils.Util;
import com.welvalor.wwaccount.view.ClearInputMethodEditText;
import com.welvalor.wwaccount.view.NumberViewHelper;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新增账单的基础界面Activity
 */
public abstract class BaseAccountActivity extends BasePictureActivity implements View.OnClickListener, AddAccountPView {
    private ImageView imgClassification;
    private TextView txtClassification;
    private TextView txtDate, txtAccountBook;
    private TextView txtAccountBookDisable; // 账本不可选时的标题显示控件
    private LinearLayout lltAccountBook;
    private EditText editTxtRemark;
    private RangeEditText editTxtRemarkVip;
    private TextView txtRemarkCount;
    /**
     * Amount field that also drives the custom numeric keypad; its text is the amount that both
     * save and onSubmit read.
     */
    private ClearInputMethodEditText txtNumberResult;
    private RecyclerView recyclerViewPhoto;
    private View rltAccountBook;
    private LinearLayout lltAccountBookDisable;
    private View rltClassificationBg;
    private CheckBox chkBoxDefaultAccountBook;
    private View imgDelBook;

    /**
     * Both ad managers are kept in fields so that onDestroy and closeNative can release them.
     */
    private AdBannerManager adBannerManager;
    private AdNativeManager adNativeManager;

    private AccountBookInfo accountBook; // 当前选中的账本信息
    private ClassificationInfo classificationInfo; // 当前选中的分类信息
    private Date accountDate; // 当前选中的账单日期
    private AccountBookInfo defaultAccountBook; // 上次设置的默认账本
    private boolean isDealCheckListener; // 是否处理默认账本选中事件

    @Override
    public int onGetChildView() {
        return R.layout.activity_account_base;
    }

    @Override
    public void onBindChildListeners() {
        // Focusing the plain remark hides the numeric keypad and drops the amount focus, so the
        // keypad and the system keyboard are not open together.
        editTxtRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    txtNumberResult.hideNumberInput();
                    txtNumberResult.clearFocus();
                }
            }
        });
        // Same handling for the VIP editor's inner EditText; judgeVipRemark shows only one of the
        // two remark editors at a time.
        editTxtRemarkVip.getEtContent().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    txtNumberResult.hideNumberInput();
                    txtNumberResult.clearFocus();
                }
            }
        });
        editTxtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over a fixed 32, so "hello" gives "5/32";
                // only the plain editor updates this counter.
                txtRemarkCount.setText(String.valueOf(editTxtRemark.getText().toString().length()) + "/32");
            }
        });
        getTxtTitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar save button goes through the amount view's saveAccount, while the
                // keypad's onSave callback set up in onChildViewCreated calls save directly.
                txtNumberResult.saveAccount();
            }
        });
        // All four clickable areas are dispatched by this class's onClick(View) switch.
        rltAccountBook.setOnClickListener(this);
        findViewById(R.id.rltDate).setOnClickListener(this);
        findViewById(R.id.rltClassification).setOnClickListener(this);
        findViewById(R.id.imgDelBook).setOnClickListener(this);
    }

    @Override
    public void onBindChildViews() {
        // The listener and setup hooks dereference these fields, so they rely on this binding
        // having run first.
        txtNumberResult = findViewById(R.id.txtNumberResult);
        imgClassification = findViewById(R.id.imgClassification);
        txtClassification = findViewById(R.id.txtClassification);
        txtDate = findViewById(R.id.txtDate);
        txtAccountBook = findViewById(R.id.txtAccountBook);
        rltAccountBook = findViewById(R.id.rltAccountBook);
        rltClassificationBg = findViewById(R.id.rltClassificationBg);
        chkBoxDefaultAccountBook = findViewById(R.id.chkBoxDefaultAccountBook);
        editTxtRemark = findViewById(R.id.editTxtRemark);
        editTxtRemarkVip = findViewById(R.id.editTxtRemarkVip);
        txtRemarkCount = findViewById(R.id.txtRemarkCount);
        recyclerViewPhoto = findViewById(R.id.recyclerViewPhoto);
        imgDelBook = findViewById(R.id.imgDelBook);
        lltAccountBook = findViewById(R.id.lltAccountBook);
        lltAccountBookDisable = findViewById(R.id.lltAccountBookDisable);
        txtAccountBookDisable = findViewById(R.id.txtAccountBookDisable);
    }

    @Override
    public void onChildViewCreated() {
        setStatusBarTextColorStyleBelowBar(true);
        setTitleTxt("记一笔");
        showBackImgLeft(R.mipmap.ic_back_dark);
        setTxtTitleRight("保存");
        // 注册EventBus
        registEventBus();
        // 获取传递过来的参数
        accountBook = (AccountBookInfo) getIntent().getSerializableExtra("book");

        // 获取上次设置的默认账本
        defaultAccountBook = Util.getDefaultBook();
        // 输入金额键盘的数字view相关设置
        txtNumberResult.setViewNumberInput(findViewById(R.id.viewNumberInput), new NumberViewHelper.OnNumberViewEventListener() {
            @Override
            public void onHideInput() {
                txtNumberResult.hideNumberInput();
            }

            @Override
            public void onSave() {
                save();
            }
        });
        // 初始化显示界面
        initView();

        isDealCheckListener = true;
        // 初始化banner广告
        loadBannerSmall();
    }

    /**
     * 加载原生广告
     */
    public void loadNative() {
        // Both the app-level ad switch and the native-ad switch must be on, and the container must
        // exist in the layout.
        if (MyApp.getInstance().isShowAd(false) && ADManager.getInstance().isShowNative()) {
            ViewGroup frameLayoutNative = findViewById(R.id.layoutNative);
            if (frameLayoutNative == null) {
                return;
            }

            // The ad is sized to the container's measured width, so loading waits for a layout
            // pass with a positive width. The listener removes itself at that point so each call
            // loads at most once.
            frameLayoutNative.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (frameLayoutNative.getWidth() > 0) {
                        frameLayoutNative.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // 可能需要释放原有广告
                        closeNative();

                        adNativeManager = new AdNativeManager(getActivity(), frameLayoutNative, null, new OnAdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                // 显示去除广告的提示框
                                showRemoveAdAlert();
                            }
                        });
                        adNativeManager.loadAd("103462417", frameLayoutNative.getWidth());
                    }
                }
            });
        }
    }

    /**
     * 关闭原生广告
     */
    public void closeNative() {
        // Failures in destroy are printed and swallowed so the calling teardown continues.
        try {
            if (adNativeManager != null) {
                adNativeManager.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载横幅广告
     */
    public void loadBannerSmall() {
        // 加载原生广告
        loadNative();

        if (MyApp.getInstance().isShowAd(false) && ADManager.getInstance().isShowBanner()) {
            adBannerManager = new AdBannerManager(this, (ViewGroup) findViewById(R.id.frameLayoutBanner), BuyMultiVipActivity.class);
            adBannerManager.loadAd("102082075");
        }
    }

    /**
     * 清除输入框的焦点
     */
    public void clearRemarkFocus() {
        editTxtRemark.clearFocus();
        editTxtRemarkVip.getEtContent().clearFocus();
    }

    /**
     * 显示移除广告提示框
     */
    private void showRemoveAdAlert() {
        // The remove-ad prompt appears only when ADUtil.isDaysAfterShowInteractionAd returns
        // false.
        if(!ADUtil.isDaysAfterShowInteractionAd()) {
            // Tapping the prompt's button opens the VIP purchase screen. Each analytics call is
            // wrapped in try/catch so a failure there cannot break the UI.
            VipPrompt.showRemoveAdDialog(getActivity(), R.mipmap.head_1, R.mipmap.button_1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(BuyMultiVipActivity.class);

                    // 友盟统计事件
                    try {
                        SZManager.getInstance().onUMEvent("vip_click_close_native_ad");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // 友盟统计事件
            try {
                SZManager.getInstance().onUMEvent("vip_show_close_native_ad");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isShowBuyVipAlert() {
        // Non-gold-VIP users get the buy-VIP alert; gold VIP users do not.
        return !MyApp.getInstance().isGoldVip();
    }

    @Override
    public PictureSelectorUIStyle getNumUIStyle() {
        return PictureSelectorUIStyle.ofSelectNumberStyle();
    }

    @Override
    public Observable getSignObservable() {
        return MyApp.getInstance().getCommonRequest().getSign();
    }

    @Override
    public Class getVipActivity() {
        return BuyMultiVipActivity.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the book list in choose mode without archived books; the chosen book returns
            // as ACCOUNT_BOOK_CHOOSE_EVENT.
            case R.id.rltAccountBook:
                // 选择账本
                Bundle bundleAccountBook = new Bundle();
                bundleAccountBook.putBoolean("chooseMode", true); // 选择模式
                bundleAccountBook.putBoolean("hasArchive", false); // 不包括归档账本
                startActivity(AccountBookActivity.class, bundleAccountBook, false);
                break;
            case R.id.rltDate:
                // 隐藏软键盘
                SZUtil.hideSoftInput(getActivity(), getBaseView());
                // 选择账单时间
                showDatePicker();
                break;
            case R.id.rltClassification:
                // 选择账单分类
                if (classificationInfo == null) {
                    ClassificationInfo classificationInfo = new ClassificationInfo();
                    if (accountBook != null) {
                        classificationInfo.setEtBookId(accountBook.getBookId());
                    }
                    classificationInfo.setAccountBookInfo(accountBook);
                    classificationInfo.setEtType("EXPEND");
                    startActivity(classificationInfo, SelectClassificationActivity.class);
                } else {
                    // An existing category is reused, but its book is reset to the current one so
                    // the picker is scoped to that book.
                    if (accountBook != null) {
                        classificationInfo.setEtBookId(accountBook.getBookId());
                    }
                    classificationInfo.setAccountBookInfo(accountBook);
                    startActivity(classificationInfo, SelectClassificationActivity.class);
                }
                break;
            case R.id.imgDelBook:
                // 清除选择的账本
                clearClassificationSelect();
                accountBook = null;
                txtAccountBook.setText("");
                chkBoxDefaultAccountBook.setChecked(false);

                imgDelBook.setVisibility(View.GONE);
                SZToast.infoLong("已清除当前选择的账本！");

                break;
        }
    }

    /**
     * 保存记账记录
     */
    private void save() {
        // Checks run in order: amount present, amount above zero, then category chosen. Each
        // failure shows a toast and stops.
        String numberResult = txtNumberResult.getText().toString().trim();
        if (TextUtils.isEmpty(numberResult)) {
            SZToast.warning("请输入记账金额！");
            return;
        }

        double accountValue;
        try {
            // Text that cannot be parsed becomes 0, so for example "abc" is rejected by the
            // positivity check below.
            accountValue = Double.parseDouble(numberResult);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            accountValue = 0;
        }

        if (accountValue <= 0) {
            SZToast.warningLong("请输入大于零的记账金额！");
            return;
        }

        if (classificationInfo == null) {
            SZToast.warning("请选择记账类别！");
            return;
        }

        // Only in add mode, a date outside the current month needs confirmation. For example, a
        // date last month opens the dialog, and the upload starts only when it is confirmed. Edit
        // mode skips this check.
        if(isAddMode() && !SZDateUtil.isSameMonth(new Date(), accountDate)) {
            showWarningAlert(null, "  您选择的记账时间不在本月，确定要保存记录吗？", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    showBar();
                    uploadFile();
                }
            });
            return;
        }

        // Shows the progress bar before the upload; the onSubmit callbacks close it on both
        // success and error.
        showBar();
        uploadFile();
    }

    /**
     * 初始化显示界面
     */
    private void initView() {
        // 判断VIP备注是否打开
        judgeVipRemark();
        // A null modify entry selects add mode, the same test isAddMode uses.
        if (getModifyAccountInfo() == null) {
            // 新增记账
            init(recyclerViewPhoto);

            // 设置记账日期为当天
            accountDate = new Date();
            txtDate.setText(getString(R.string.txt_today) + SZDateUtil.getMonthDayDate(accountDate));

            // The editable book selector exists only in add mode; edit mode can only show a
            // read-only book name.
            lltAccountBook.setVisibility(View.VISIBLE);
            lltAccountBookDisable.setVisibility(View.GONE);

            // 初始化账本选中和默认
            setDefaultBookView(true);

            showGuide(R.layout.layout_guide_can_add_classification, findViewById(R.id.txtClassificationDesc), HighLight.Shape.ROUND_RECTANGLE, "can_add_classification", false);
        } else {
            // 修改记账
            AccountInfo account = getModifyAccountInfo();
            String classEtType = account.getType();
            editTxtRemark.setText(account.getRemarkDesc());
            editTxtRemarkVip.setText(account.getRemarkDesc());
            txtNumberResult.setText(ArithUtil.addWithStringReturn(account.getMoney(), 0.0));

            accountDate = account.getDate();

            // 记录日期
            if (SZDateUtil.isToday(accountDate)) {
                txtDate.setText(getString(R.string.txt_today) + SZDateUtil.getMonthDayDate(accountDate));
            } else {
                txtDate.setText(SZDateUtil.getMonthDayDate(accountDate));
            }

            lltAccountBook.setVisibility(View.GONE);
            // 有所属账本时，显示不可编辑的账本
            if (SZValidatorUtil.isValidString(account.getEntryBookId())) {
                accountBook = new AccountBookInfo();
                accountBook.setBookName(account.getBookData().getBookName());
                accountBook.setBookId(account.getBookData().getBookId());
                accountBook.setBookOwnerId(account.getBookData().getOwnerData().getConsumerId());
                accountBook.setBookOwnerName(account.getBookData().getOwnerData().getConsumerNickName());

                txtAccountBook.setText(account.getBookData().getBookName());
                txtAccountBookDisable.setText(account.getBookData().getBookName());
                lltAccountBookDisable.setVisibility(View.VISIBLE);
            } else {
                lltAccountBookDisable.setVisibility(View.GONE);
            }

            // 设置记账分类
            rltClassificationBg.setVisibility(View.VISIBLE);
            txtClassification.setText(account.getEntryTypeName());
            loadImg(imgClassification, account.getEntryTypeImageUrl());
            // The category is rebuilt from the entry, so save's category check passes and onSubmit
            // has an etId without reopening the picker.
            classificationInfo = new ClassificationInfo();
            classificationInfo.setEtBookId(account.getEntryBookId());
            classificationInfo.setEtType(classEtType);
            classificationInfo.setEtId(account.getEntryTypeData().getEtId());
            classificationInfo.setEtName(account.getEntryTypeName());

            init(recyclerViewPhoto, account.getEntryImageList());
        }
    }

    /**
     * 判断VIP备注是否打开，如果打开了则屏蔽普通的备注编辑框，打开VIP的备注编辑框
     */
    private void judgeVipRemark() {
        // Gold VIP users see only the VIP editor and everyone else sees only the plain one.
        // onSubmit reads the remark using the same isGoldVip test, and onResume re-runs this so a
        // VIP change made elsewhere takes effect.
        if (editTxtRemarkVip != null) {
            if (MyApp.getInstance().isGoldVip()) {
                findViewById(R.id.rltNormalRemark).setVisibility(View.GONE);
                editTxtRemarkVip.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rltNormalRemark).setVisibility(View.VISIBLE);
                editTxtRemarkVip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新账本信息
     */
    private void refreshDefaultAccountBookInfo() {
        // Does nothing when no default book is stored; server errors are ignored and the local
        // copy is kept.
        if (defaultAccountBook != null) {
            request(MyApp.getInstance().getCommonRequest().getAccountBookInfo(defaultAccountBook.getBookId()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    try {
                        AccountBookInfo accountBookInfo = new Gson().fromJson(response, AccountBookInfo.class);
                        // A deleted or archived default is removed from storage. If it is also the
                        // current book, clearData resets the book and category on screen.
                        if (accountBookInfo.isBookIsDelete() || accountBookInfo.isBookIsArchive()) {
                            if (accountBookInfo.isBookIsDelete()) {
                                SZToast.warningLong("您的默认账本已被删除！");
                            } else if (accountBookInfo.isBookIsArchive()) {
                                SZToast.warningLong("您的默认账本已被归档！");
                            }
                            Util.setDefaultBook(null);

                            // 如果当前选中了，则清除所有的账本场景
                            if (accountBook != null && accountBook.getBookId().equals(accountBookInfo.getBookId())) {
                                clearData();
                            }
                        } else {
                            // Otherwise the server copy replaces the stored default. If it is the
                            // current book, it also replaces accountBook to pick up changes such
                            // as the name. Passing false avoids triggering another refresh.
                            Util.setDefaultBook(accountBookInfo);

                            // 更新当前账本的信息
                            if (accountBook != null && accountBook.getBookId().equals(accountBookInfo.getBookId())) {
                                accountBook = accountBookInfo;
                                setDefaultBookView(false);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // A response that cannot be parsed clears the stored default.
                        Util.setDefaultBook(null);
                    }
                }

                @Override
                public void onResponseError(int code, String msg) {

                }
            });
        }
    }

    /**
     * 初始化账本相关的布局
     *
     * @param init 是否为初始化界面
     */
    private void setDefaultBookView(boolean init) {
        // With a default stored: if no book is chosen, the default is adopted and checked. If the
        // current book matches the default, it is re-stored and checked; any other book is
        // unchecked. For example, default "A" with "B" chosen gives an unchecked box.
        if (defaultAccountBook != null) {
            if (accountBook == null) {
                accountBook = defaultAccountBook;
                chkBoxDefaultAccountBook.setChecked(true);
            } else {
                if (accountBook.getBookId().equals(defaultAccountBook.getBookId())) {
                    Util.setDefaultBook(accountBook);
                    chkBoxDefaultAccountBook.setChecked(true);
                } else {
                    chkBoxDefaultAccountBook.setChecked(false);
                }
            }

            // Only the initial call refreshes from the server, since the refresh callback itself
            // calls back here with false.
            if (init) {
                // 从服务器刷新默认账本的信息
                refreshDefaultAccountBookInfo();
            }
        } else {
            chkBoxDefaultAccountBook.setChecked(false);
        }

        // The delete icon is shown only when a book is selected, and it hides together with the
        // name when accountBook is null.
        if (accountBook != null) {
            txtAccountBook.setText(accountBook.getBookName());
            imgDelBook.setVisibility(View.VISIBLE);
        } else {
            imgDelBook.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出用来选择记账时间的日期选择器
     */
    private void showDatePicker() {
        // The picker opens at the current accountDate, or at the present time if none is set.
        Calendar calendar = Calendar.getInstance();
        if (accountDate != null) {
            calendar.setTime(accountDate);
        }

        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                accountDate = date;
                // The same today-prefix rule as in initView, applied to the picked date.
                if (DateUtils.isToday(date.getTime())) {
                    txtDate.setText(getString(R.string.txt_today) + SZDateUtil.getMonthDayDate(date));
                } else {
                    txtDate.setText(SZDateUtil.getMonthDayDate(date));
                }
            }
        }).setDate(calendar).setType(new boolean[]{true, true, true, true, true, false})
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.txtColorInPrimary))
                .setTextColorCenter(getResources().getColor(R.color.txtColorInPrimary))
                .setDividerColor(getResources().getColor(R.color.maskLightColor)).build().show(true);
    }

    @Override
    public void onDestroy() {
        // Releases the banner and native ads when the screen is destroyed.
        super.onDestroy();
        if (adBannerManager != null) {
            adBannerManager.destroy();
        }
        // 关闭原生广告
        closeNative();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新时，可能要隐藏或显示备注功能
        judgeVipRemark();
    }

    @Subscribe
    public void onCommonEvent(CommonEvent<Object> commonEvent) {
        switch (commonEvent.getEvent()) {
            // SELECT_CLASSIFICATION_EVENT carries the selected ClassificationInfo. In add mode, a
            // class whose book differs from the current one also switches the book.
            case CommonEvent.SELECT_CLASSIFICATION_EVENT:
                // 设置选中的分类
                isDealCheckListener = false;
                classificationInfo = (ClassificationInfo) commonEvent.getObject();
                txtClassification.setText(classificationInfo.getEtName());
                loadImg(imgClassification, classificationInfo.getEtImageUrl());
                // The book is only changed in add mode; an edited entry keeps the book it was
                // loaded with.
                if(isAddMode() && classificationInfo.getAccountBookInfo() != null) {
                    // 新增模式下才会对账本进行重新赋值设置
                    if(accountBook == null || !classificationInfo.getAccountBookInfo().getBookId().equals(accountBook.getBookId())) {
                        accountBook = classificationInfo.getAccountBookInfo();
                        setDefaultBookView(false);
                    }
                }
                rltClassificationBg.setVisibility(View.VISIBLE);
                isDealCheckListener = true;
                break;
            case CommonEvent.MODIFY_CLASSIFICATION_EVENT:
                // 刷新当前选中分类的信息
                ClassificationInfo tempClassificationInfo = (ClassificationInfo) commonEvent.getObject();
                // The view is refreshed only when equals reports that the edited category is the
                // one currently selected; other edits are ignored.
                if (classificationInfo != null && classificationInfo.equals(tempClassificationInfo)) {
                    classificationInfo = tempClassificationInfo;
                    txtClassification.setText(classificationInfo.getEtName());
                    loadImg(imgClassification, classificationInfo.getEtImageUrl());
                }
                break;
            // ACCOUNT_BOOK_CHOOSE_EVENT carries the selected book. Picking a different book clears
            // the class, because a class is tied to its book. Picking the same book keeps it.
            case CommonEvent.ACCOUNT_BOOK_CHOOSE_EVENT:
                // 设置选中的账本
                AccountBookInfo accountBookInfo = (AccountBookInfo) commonEvent.getObject();
                txtAccountBook.setText(accountBookInfo.getBookName());
                if(accountBook == null || !accountBookInfo.getBookId().equals(accountBook.getBookId())) {
                    classificationInfo = null;
                    txtClassification.setText("");
                    rltClassificationBg.setVisibility(View.GONE);
                }
                accountBook = accountBookInfo;

                // Re-evaluates the default checkbox and delete icon for the new book.
                setDefaultBookView(false);
                break;
        }
    }

    /**
     * @return 是不是新增模式
     */
    public boolean isAddMode() {
        // Derived from getModifyAccountInfo, so the mode is fixed by the subclass rather than
        // stored here.
        return getModifyAccountInfo() == null;
    }

    @Override
    public void onSubmit() {
        // The amount is sent as the trimmed text, not as the parsed double checked in save.
        String numberResult = txtNumberResult.getText().toString().trim();
        String remark;
        if (MyApp.getInstance().isGoldVip()) {
            remark = editTxtRemarkVip.getText().trim();
        } else {
            remark = editTxtRemark.getText().toString().trim();
        }

        // A null book id is sent when no book is selected.
        String bookId = accountBook != null ? accountBook.getBookId() : null;

        // Relies on save having rejected a missing category; onSubmit reads it without a null
        // check.
        String classId = classificationInfo.getEtId();
        String accountDateText = DateUtil.getDateTime(accountDate);

        if (getModifyAccountInfo() == null) {
            // 新增一笔账单
            request(MyApp.getInstance().getCommonRequest().addAccountV2(MyApp.getInstance().getUserInfo().getId(), numberResult, bookId, remark, classId, accountDateText, getUploadImages()),
                    new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            SZToast.success("记账成功！");

                            Gson gson = new Gson();
                            // The response is parsed as LimitRecordResult, and getFresh is the
                            // saved entry that is broadcast to other screens.
                            LimitRecordResult<AccountInfo> result = gson.fromJson(response, new TypeToken<LimitRecordResult<AccountInfo>>() {
                            }.getType());
                            AccountInfo accountInfo = result.getFresh();
                            // 新增账单成功
                            EventBus.getDefault().post(new CommonEvent<>(CommonEvent.ACCOUNT_ADD_EVENT, accountInfo));

                            // 刷新限制剩余次数
                            EventBus.getDefault().post(new CommonEvent<>(4153, new LimitInfo(result.getRemainCount() - 1, result.getLimitCount())));

                            try {
                                // The checkbox decides the stored default: checked stores the
                                // current book. Unchecked clears the default only if one was
                                // stored when the screen opened.
                                if (chkBoxDefaultAccountBook.isChecked()) {
                                    Util.setDefaultBook(accountBook);
                                } else {
                                    if (defaultAccountBook != null) {
                                        Util.setDefaultBook(null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The progress bar is closed before finishing so it does not outlive
                            // the screen.
                            closeBar();
                            finish();
                        }

                        @Override
                        public void onResponseError(int responseCode, String errorMessage) {
                            closeBar();
                            // Errors close the bar and keep the screen open; dealAddError may also
                            // reset the book.
                            dealAddError(responseCode);
                        }
                    });
        } else {
            // 修改一笔账单
            request(MyApp.getInstance().getCommonRequest().updateAccountV2(getModifyAccountInfo().getEntryId(), MyApp.getInstance().getUserInfo().getId(), numberResult, bookId, remark, classId, accountDateText, getUploadImages()), new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    SZToast.success("修改成功！");

                    Gson gson = new Gson();
                    LimitRecordResult<AccountInfo> result = gson.fromJson(response, new TypeToken<LimitRecordResult<AccountInfo>>() {
                    }.getType());
                    AccountInfo accountInfo = result.getFresh();
                    // 修改账单成功
                    EventBus.getDefault().post(new CommonEvent<>(CommonEvent.ACCOUNT_MODIFY_EVENT, accountInfo));

                    closeBar();
                    finish();
                }

                @Override
                public void onResponseError(int responseCode, String errorMessage) {
                    closeBar();
                    dealAddError(responseCode);
                }
            });
        }
    }

    /**
     * 处理添加或修改过程中报错时的逻辑
     */
    private void dealAddError(int responseCode) {
        // Only one response code gets special handling; every other error just closes the progress
        // bar.
        switch (responseCode) {
            case 40002081:
                // 清除默认账本的数据
                clearDataOnDefaultBookError();
                break;
        }
    }

    /**
     * 清除数据
     */
    private void clearData() {
        // Both book fields are cleared before setDefaultBookView runs, so the checkbox ends
        // unchecked and the delete icon hidden. The stored default is not changed here.
        accountBook = null;
        defaultAccountBook = null;
        setDefaultBookView(false);
        txtAccountBook.setText("");
        clearClassificationSelect();
    }


    /**
     * 当默认账本报错时的处理
     */
    private void clearDataOnDefaultBookError() {
        // Resets the screen only when the failing book is the default book; the stored default is
        // cleared first.
        if (defaultAccountBook != null && accountBook != null && accountBook.getBookId().equals(defaultAccountBook.getBookId())) {
            Util.setDefaultBook(null);

            clearData();
        }
    }

    /**
     * 清除当前选择的分类
     */
    private void clearClassificationSelect() {
        // Hides the category row and nulls the selection, which save's category check then
        // catches.
        txtClassification.setText("");
        rltClassificationBg.setVisibility(View.GONE);
        classificationInfo = null;
    }

    @Override
    public boolean isShowBuyGoldVipAlert() {
        // Returns true regardless of VIP status.
        return true;
    }

    @Override
    public void onConfirm() {

    }


    @Override
    public void onReloadData(boolean refresh) {

    }

    /**
     * @return 当前修改的记账数据信息，为空代表新增
     */
    public abstract AccountInfo getModifyAccountInfo();
}
