/*
 * Shows one join-account-book request taken from the launching intent and lets the user agree or
 * refuse it through MessageHelper, which answers through the MessagePView callbacks. On success it
 * posts MESSAGE_HANDLE_EVENT carrying the returned message, which MessageActivity uses to drop
 * that entry from its list, and then closes.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn.quanerel.view.shape_imgview.CustomShapeImageView;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.MessageInfo;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.presenters.MessageHelper;
import com.welvalor.wwaccount.presenters.interfaceview.MessagePView;
import com.welvalor.wwaccount.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailInfoActivity extends BaseActivity implements View.OnClickListener, MessagePView {


    private CustomShapeImageView imgAvatar;
    private TextView txtNickname;
    private TextView txtAccountBook;
    private Button btnAgree;
    private Button btnRefuse;

    private ImageLoader imageLoader;


    private MessageInfo message;

    private MessageHelper messageHelper;

    @Override
    public int onGetChildView() {
        return R.layout.activity_message_detail_info;
    }

    @Override
    public void onBindChildViews() {
        imgAvatar = findViewById(R.id.imgAvatar);

        txtNickname = findViewById(R.id.txtNickname);
        txtAccountBook = findViewById(R.id.txtAccountBook);

        btnAgree = findViewById(R.id.btnAgree);
        btnRefuse = findViewById(R.id.btnRefuse);
    }

    @Override
    public void onBindChildListeners() {
        btnAgree.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
    }

    @Override
    public void onChildViewCreated() {
        setTitleTxt("账本加入申请");
        showBackImgLeft();

        // Without a message extra there is nothing to show, so the screen closes before the helper
        // and image loader are created; initView would otherwise read a null message.
        message = (MessageInfo) getSerializableExtra();
        if (null == message) {
            finish();

            return;
        }

        messageHelper = new MessageHelper(this, this);
        imageLoader = new ImageLoader(this);

        initView();
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }

    private void initView() {
        txtNickname.setText(message.getUserNickName());
        txtAccountBook.setText(getString(R.string.txt_join_account_book_apply_detail, message.getBookName()));

        imageLoader.loadAvatar(imgAvatar, message.getUserAvatarUrl());
    }


    @Override
    public void onClick(View view) {
        // Both buttons show a progress bar and send the same message, differing only in the agree
        // flag; the bar is closed by whichever callback MessageHelper invokes.
        switch (view.getId()) {
            case R.id.btnAgree:
                showBar();
                messageHelper.handleApply(message, true);
                break;
            case R.id.btnRefuse:
                showBar();
                messageHelper.handleApply(message, false);
                break;
        }
    }

    @Override
    public void onHandleApplySuccess(MessageInfo messageInfo) {
        EventBus.getDefault().post(new CommonEvent<MessageInfo>(CommonEvent.MESSAGE_HANDLE_EVENT, messageInfo));
        closeBar();
        finish();
    }

    /**
     * On failure only the bar is closed; the screen stays open so the user can press again, and no
     * event is posted.
     */
    @Override
    public void onHandleApplyError(int code, String error) {
        closeBar();
    }
}
