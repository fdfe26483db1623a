/*
 * Edits one user field chosen by the modify_type extra, with the field prefilled from old_value;
 * only modify_type_nickname is handled. Saving trims the input and rejects an empty value with a
 * toast. Otherwise it sends the nickname to the server, updates the cached user info, broadcasts
 * MODIFY_NICKNAME_EVENT and closes.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;
import android.widget.Button;

import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.common.CommonEvent;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.ToastUtil;
import com.cn.quanerel.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改用户信息
 */
public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {


    private String type;
    private String oldValue;

    private ClearEditText editText;
    private Button btnSave;


    @Override
    public int onGetChildView() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    public void onBindChildViews() {
        editText = findViewById(R.id.editTxt);
        btnSave = findViewById(R.id.btnSave);
    }

    @Override
    public void onBindChildListeners() {
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();

        // Both extras are read as strings; a missing old_value leaves the field empty, since a
        // TextView shows null text as empty.
        type = getIntent().getStringExtra("modify_type");
        oldValue = getIntent().getStringExtra("old_value");

        editText.setText(oldValue);

        // When SZValidatorUtil rejects modify_type the screen closes, because every switch below
        // depends on it.
        if (SZValidatorUtil.isValidString(type)) {
            init();
        } else {
            finish();
        }
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }

    private void init() {
        // Any other type leaves the title unset and later makes save do nothing, since each switch
        // here has only the nickname case.
        switch (type) {
            case "modify_type_nickname":
                setTitleTxt(R.string.txt_nickname);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                save();
                break;
        }
    }

    private void save() {
        // Trimmed first, so surrounding spaces are never saved and the validity check sees the
        // trimmed text.
        final String txt = editText.getText().toString().trim();

        if (SZValidatorUtil.isValidString(txt)) {

            switch (type) {
                case "modify_type_nickname":
                    saveNickname(txt);
                    break;
            }
        } else {

            switch (type) {
                case "modify_type_nickname":
                    ToastUtil.show(R.string.error_empty_nickname);
                    break;
            }
        }
    }

    private void saveNickname(final String input) {
        showBar();
        // Passes null as the first argument and the trimmed text as the second. The bar stays up
        // until a callback arrives; on error it is closed and the screen stays open for another
        // try.
        request(getCommonRequest().updateUserInfo(null, input), new ResponseListener() {
            @Override
            public void onResponseError(int code, String error) {
                closeBar();
            }

            @Override
            public void onResponseSuccess(String result) {
                // The cached user info is updated before MODIFY_NICKNAME_EVENT is posted, so
                // subscribers read the new nickname.
                MyApp.getInstance().getUserInfo().setNickname(input);
                MyApp.getInstance().setUserInfo(MyApp.getInstance().getUserInfo());
                EventBus.getDefault().post(new CommonEvent<>(CommonEvent.MODIFY_NICKNAME_EVENT));

                SZToast.success(getString(R.string.success_save));

                closeBar();

                finish();
            }
        });
    }
}
