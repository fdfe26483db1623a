/*
 * Checks the user's security email and then asks the server to send the app's use-password to it.
 * The submit click compares the typed email with the stored one, and only a match calls
 * findPassword. That method shows a progress bar and sends the stored email and password. On
 * success it shows a dialog whose only button closes both the dialog and the screen.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;
import android.widget.Button;

import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.view.ClearEditText;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.common.request.ResponseListener;
import com.welvalor.wwaccount.utils.Util;

public class FindUsePasswordActivity extends BaseActivity {
    private ClearEditText edtTxtEmail;
    private Button btnSubmit;

    // 找回密码
    private void findPassword() {
        showBar();
        request(getCommonRequest().findUsePassword(Util.getEmailUsePassword(), Util.getUsePassword()), new ResponseListener() {
            @Override
            public void onResponseError(int code, String msg) {
                // The error path only hides the progress bar; the screen stays open so the user
                // can submit again.
                closeBar();
            }

            @Override
            public void onResponseSuccess(String result) {
                closeBar();
                // setCancelable(false) on the returned dialog stops back from dismissing it, so
                // the button that also finishes the activity is the only way out.
                showAlert(SweetAlertDialog.SUCCESS_TYPE, "密码找回成功", "已将密码发送到了您的密保邮箱，请注意查收！", "知道了", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                }, null, null, false).setCancelable(false);
            }
        });
    }

    @Override
    public void onBindChildListeners() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 校验输入的密保邮箱
                if (Util.getEmailUsePassword().equals(edtTxtEmail.getText().toString().trim())) {
                    findPassword();
                } else {
                    SZToast.error("密保邮箱错误！");
                }
            }
        });
    }

    @Override
    public void onBindChildViews() {
        edtTxtEmail = findViewById(R.id.edtTxtEmail);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    @Override
    public void onChildViewCreated() {
        setTitleTxt("验证邮箱");
        showBackImgLeft();
    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_find_password;
    }

    @Override
    public void onReloadData(boolean isRefresh) {

    }
}
