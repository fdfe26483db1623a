/*
 * Collects an email address and stores it through Util.setEmailUsePassword; both the title bar's
 * right-hand "save" text and the keyboard's done action go through saveEmail.
 */
package com.welvalor.wwaccount.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZValidatorUtil;
import com.cn.quanerel.view.ClearEditText;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.utils.Util;

public class SetPasswordEmailActivity extends BaseActivity {

    private ClearEditText edtTxtEmail;

    /**
     * Nothing is fetched, so there is nothing to reload.
     */
    @Override
    public void onReloadData(boolean isRefresh) {

    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_set_password_email;
    }

    @Override
    public void onBindChildViews() {
        edtTxtEmail = findViewById(R.id.edtTxtEmail);
    }

    @Override
    public void onChildViewCreated() {

        showBackImgLeft();
        setTitleTxt("设置密保邮箱");
        setTxtTitleRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEmail();
            }
        });

    }



    @Override
    public void onBindChildListeners() {

        edtTxtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the done action saves and consumes the event; every other action returns
                // false, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    saveEmail();

                    return true;

                }

                return false;
            }
        });

    }

    /**
     * Trims the input and stops with a warning when it is empty, or with an alert when
     * SZValidatorUtil.isEmail rejects it. Only an address that passes both checks is stored,
     * confirmed with a toast, and the screen closed.
     */
    private void saveEmail() {

        String email = edtTxtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            SZToast.warning("请输入邮箱地址！");
            return;
        }

        if (!SZValidatorUtil.isEmail(email)) {
            showErrorAlert("邮箱格式错误", "请仔细查看填写的邮箱地址，常见错误问题：中间是否输入了空格，是否缺少@，是否使用了中文符号或其他特殊符号等", "知道了，这就去改");
            return;
        }

        Util.setEmailUsePassword(email);
        SZToast.success("邮箱设置成功！");
        finish();

    }


}
