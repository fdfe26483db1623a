/*
 * Collects a feedback text and an optional contact and submits them together with the user id and
 * the app's version code. A blank text is refused with a warning before any request is sent, and a
 * successful submit closes the screen. The subclass supplies the user id through getUserId_2.
 */
package com.cn.quanerel.userinfo.activity;

import android.widget.EditText;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;

/**
 * 意见反馈：内容和联系方式。
 */
public abstract class SZFeedbackActivity extends SZBaseActivity implements SZInterfaceActivity {
    private EditText edtOpinions, edtContact;

    /** 用户id，未登录时为null */
    public abstract String getUserId_2();

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_feedback;
    }

    @Override
    public void onBindChildViews() {
        edtOpinions = findViewById(R.id.sz_edt_opinions);
        edtContact = findViewById(R.id.sz_edt_contact);
    }

    @Override
    public void onBindChildListeners() {
        findViewById(R.id.sz_btn_submit).setOnClickListener(v -> {
            String opinions = edtOpinions.getText().toString().trim();
            // Only the trimmed text is checked, so input made only of spaces is checked as an
            // empty string.
            if (!SZValidatorUtil.isValidString(opinions)) {
                SZToast.warning(getString(R.string.sz_txt_feedback_empty));
                return;
            }
            showBar();
            // getUserId_2 may be null for a signed-out user and is passed unchanged. The contact
            // is trimmed but not validated, so it may be empty.
            request(SZRetrofitManager.getInstance().getSZRequest().submitFeedbackV2(getUserId_2(), opinions,
                    String.valueOf(SZUtil.getVersionCode()), edtContact.getText().toString().trim()), new SZCommonResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    closeBar();
                    SZToast.success(getString(R.string.sz_txt_feedback_success));
                    // The screen finishes only on success; on error the bar closes and the typed
                    // text stays for another try.
                    finish();
                }

                @Override
                public void onResponseError(int errCode, String errMsg) {
                    closeBar();
                }
            });
        });
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt(R.string.sz_txt_feedback);
    }

    @Override
    public void onReloadData(boolean isRefresh) {
    }
}
