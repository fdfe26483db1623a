/*
 * Lets a logged-in user accept an invitation to join an account book, which arrives as a link in
 * the launch intent. On creation the page hides its content and checks login: a logged-in user
 * goes straight to parsing the link, and anyone else gets the login view. A LOGIN_EVENT from
 * EventBus then reloads the page. The book id taken from the link drives one request for the
 * book's details, which fill the header views. The submit button sends the join request and closes
 * the screen on success.
 */
package com.welvalor.wwaccount.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：接受同步账本邀请
 */
public class ApplyJoinAccountBookActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only after a successful parse in onReloadData; initView reads it, so initView must not
     * run before that.
     */
    private AccountBookInfo accountBookInfo;

    /**
     * Stays empty until judgeUri reads it from the link; onReloadData checks this to decide
     * whether the link still has to be parsed.
     */
    private String bookId;
    private Button btnSubmit;

    private ImageView imgAvatar;

    private View rltAccountBook;
    private TextView txtAccountName;
    private TextView txtOwner;

    private ImageLoader imageLoader;//图片加载

    @Override
    public void onBindChildListeners() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onBindChildViews() {
        btnSubmit = findViewById(R.id.btnSubmit);

        //账本相关
        imgAvatar = findViewById(R.id.imgAvatar);
        rltAccountBook = findViewById(R.id.rltAccountBook);
        txtAccountName = findViewById(R.id.txtAccountName);
        txtOwner = findViewById(R.id.txtOwner);
    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt(R.string.txt_apply_join_account_book);
        // Content stays hidden until the book details arrive and are shown, or until the login or
        // empty view replaces it.
        isShowContent(false);
        judgeLoginStatus();
        // Paired with the unregister in onDestroy, so login events reach this page only while it
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {//同意将我加入账本
            submit();
        }
    }

    @Subscribe
    public void onCommonEvent(CommonEvent commonEvent) {
        // On LOGIN_EVENT the page reloads. If no bookId has been parsed yet, that reload goes
        // through judgeUri first.
        if (commonEvent.getEvent() == CommonEvent.LOGIN_EVENT) {
            onReloadData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        // judgeUri either sets bookId and calls back into this method, or finishes the screen, so
        // the method does not recurse more than once.
        if (TextUtils.isEmpty(bookId)) {
            judgeUri();
            return;
        }
        showBar();

        request(getCommonRequest().getAccountBookInfo(bookId), new ResponseListener() {
            @Override
            public void onResponseError(int errorCode, String msg) {
                // Errors go to the shared error view; accountBookInfo keeps any earlier value.
                showErrorWithMsg(errorCode, msg);
            }

            @Override
            public void onResponseSuccess(String response) {
                try {
                    // If the response is not valid JSON for AccountBookInfo, the catch below shows
                    // the "book does not exist" empty state instead of content.
                    accountBookInfo = new Gson().fromJson(response, AccountBookInfo.class);
                    isShowContent(true);
                    initView();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    setEmptyTxt(R.string.txt_account_book_not_exist);
                    isShowEmpty(true);
                }

            }
        });
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_apply_join_account_book;
    }

    private void initView() {
        // Created lazily on the first successful load and reused on later reloads.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this);
        }
        imageLoader.load(imgAvatar, accountBookInfo.getBookUserAvatarUrl(), R.mipmap.ic_avatar_default);
        // Color.parseColor throws IllegalArgumentException for any string it cannot read as a
        // color, so the cover value must be a color string such as "#RRGGBB".
        rltAccountBook.setBackgroundColor(Color.parseColor(accountBookInfo.getBookCoverImageShow()));
        txtAccountName.setText(accountBookInfo.getBookNameShow());
        txtOwner.setText(accountBookInfo.getBookOwnerName());
    }

    /**
     * 判断登录状态
     */
    private void judgeLoginStatus() {
        // If the user is not logged in, only the login view shows. The later LOGIN_EVENT reaches
        // judgeUri through onReloadData, because bookId is still empty then.
        if (isLogin(false)) {
            judgeUri();
        } else {
            isShowLogin(true);
        }
    }

    /**
     * 判断uri参数
     */
    private void judgeUri() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // The scheme is compared without regard to case. A missing link or any other scheme ends
        // the screen at finish below.
        if (uri != null && "rzab".equalsIgnoreCase(uri.getScheme())) {
            bookId = uri.getQueryParameter("bookId");
            SZUtil.log("bookId:" + bookId);
            if (SZValidatorUtil.isValidString(bookId)) {
                // Example: for a query of bookId=abc?from=singlemessage the parameter value is
                // "abc?from=singlemessage", which becomes "abc" here.
                bookId = bookId.replace("?from=singlemessage", "");
            }
            // Checked again after the suffix is gone: a link with nothing else closes the screen.
            if (SZValidatorUtil.isValidString(bookId)) {
                onReloadData(false);
                return;
            }
        }
        finish();
    }

    /**
     * 同意将我加入账本
     */
    private void submit() {
        showBar();
        request(getCommonRequest().addNewJoinApply(bookId), new ResponseListener() {
            @Override
            public void onResponseError(int errorCode, String msg) {
                // On failure only the progress bar closes, so the user stays on the page and can
                // press submit again.
                closeBar();
            }

            @Override
            public void onResponseSuccess(String response) {
                // On success a toast confirms the join, then the screen closes.
                SZToast.success("账本加入成功！");
                closeBar();
                finish();
            }
        });
    }
}
