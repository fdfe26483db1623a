/*
 * Asks the server again for the user's memberships and reports whether a new purchase appeared.
 * onReloadData takes a snapshot of the old list from the subclass before the request. It then
 * parses the answer as a JSON array of VipInfo and hands it to synchronizeVipInfoListSuccess. Only
 * after that does it compare the answer with the snapshot in hasNewVip, which matters because the
 * subclass may overwrite its stored list in that callback. Nothing loads when the screen opens;
 * the sync button starts each check, and tapping the contact e-mail copies it unless the subclass
 * handles the tap.
 */
package com.cn.quanerel.userinfo.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.reactivex.Observable;

/**
 * 同步会员：重新查询会员，与已知会员比较，有新的购买则同步成功。
 */
public abstract class SZSynchronizeMultiVipActivity extends SZBaseActivity {

    public abstract int getBackImgRes();

    public abstract String getContactEmail();

    /** True when the subclass handles a tap on the contact itself; otherwise the e-mail is copied. */
    public abstract boolean onClickUserDefineServiceContactType();

    public abstract List<VipInfo> getVipInfoListOld();

    public abstract Observable<String> getVipUserObservable();

    public abstract void synchronizeVipInfoListSuccess(List<VipInfo> vipInfoList);

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_synchronize_multi_vip;
    }

    @Override
    public void onBindChildViews() {
        ((TextView) findViewById(R.id.sz_txt_contact_email)).setText("如有疑问请联系客服邮箱：" + getContactEmail());
    }

    @Override
    public void onBindChildListeners() {
        findViewById(R.id.sz_btn_sync).setOnClickListener(v -> onReloadData(false));
        findViewById(R.id.sz_txt_contact_email).setOnClickListener(v -> {
            if (!onClickUserDefineServiceContactType()) {
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("email", getContactEmail()));
                SZToast.success("邮箱已复制");
            }
        });
    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft(getBackImgRes());
        setTitleTxt("同步会员");
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        // Read before the request, so the comparison is against what was known before this sync.
        List<VipInfo> old = getVipInfoListOld();
        showBar();
        request(getVipUserObservable(), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                closeBar();
                List<VipInfo> vipInfoList = new Gson().fromJson(response, new TypeToken<List<VipInfo>>() {
                }.getType());
                // vipInfoList may be null when the answer parses to null; the subclass receives it
                // unchanged.
                synchronizeVipInfoListSuccess(vipInfoList);
                if (hasNewVip(old, vipInfoList)) {
                    showAlert(SweetAlertDialog.SUCCESS_TYPE, "同步成功", "会员信息已更新", "知道了", null, null, null, false);
                } else {
                    showNormalAlert("同步结果", "未查询到新的会员购买记录", "知道了");
                }
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                closeBar();
            }
        });
    }

    /** A membership in the new list that the old one does not hold (same type and end time). */
    private boolean hasNewVip(List<VipInfo> old, List<VipInfo> vipInfoList) {
        // No list from the server means nothing new was found.
        if (vipInfoList == null) {
            return false;
        }
        for (VipInfo info : vipInfoList) {
            boolean known = false;
            // With no old list, the first entry in the new list already counts as new.
            if (old != null) {
                for (VipInfo o : old) {
                    // A new entry is known only if some old entry has the same end time and the
                    // same member type. For example, a gold entry whose end time moved forward
                    // after a renewal matches nothing, so the sync reports success.
                    known |= o.getMemberValidityTime() == info.getMemberValidityTime() && info.getMemberType().equals(o.getMemberType());
                }
            }
            if (!known) {
                return true;
            }
        }
        return false;
    }
}
