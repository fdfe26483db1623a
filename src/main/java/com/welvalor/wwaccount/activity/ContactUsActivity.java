/*
 * A contact screen whose only action opens a QQ group through SZUtil.joinQQGroup, using a fixed
 * group key.
 */
package com.welvalor.wwaccount.activity;

import android.view.View;

import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.R;

/**
 * Describe:联系我们
 */

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();
        setTitleTxt(R.string.txt_contact_us);
    }

    @Override
    public void onReloadData(boolean refreshOrReloadNew) {

    }

    @Override
    public int onGetChildView() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void onBindChildViews() {

    }

    @Override
    public void onBindChildListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtContactUs:
                // A false result from joinQQGroup means QQ could not be opened for the group, so a
                // warning toast is shown instead.
                if (!SZUtil.joinQQGroup(getActivity(), "YOUR_QQ_GROUP_KEY")) {
                    SZToast.warning("您可能未安装QQ，或者当前QQ版本不支持！");
                }
                break;
        }
    }
}
