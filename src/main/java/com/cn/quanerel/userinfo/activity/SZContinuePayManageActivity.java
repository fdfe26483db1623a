/*
 * Lists the signed-in user's auto-renew agreements and lets the user cancel one. onBindChildViews
 * must run before onBindChildListeners and onReloadData, because both use adp, which wraps the
 * shared list field. onReloadData fetches the agreements for UserManager's id, parses the JSON
 * array and replaces the list contents in place, so the adapter sees them. A tap on an item's
 * child view asks for confirmation; removeAgreement then sends that agreement's id and, on
 * success, reloads the whole list.
 */
package com.cn.quanerel.userinfo.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.activity.SZInterfaceActivity;
import com.cn.quanerel.bean.ActivelyPaymentInfo;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRequest;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.userinfo.adp.ContinuePayManageAdp;
import com.cn.quanerel.userinfo.common.UserManager;
import com.cn.quanerel.util.SZToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动续费管理：用户的自动续费协议，可取消。
 */
public abstract class SZContinuePayManageActivity extends SZBaseActivity implements SZInterfaceActivity {
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled and never
     * reassigned.
     */
    private final List<ActivelyPaymentInfo> list = new ArrayList<>();
    private ContinuePayManageAdp adp;

    @Override
    public int onGetChildView() {
        return R.layout.sz_activity_continue_pay_manage;
    }

    @Override
    public void onBindChildViews() {
        RecyclerView rv = findViewById(R.id.sz_rv_continue_pay);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adp = new ContinuePayManageAdp(this, list);
        rv.setAdapter(adp);
    }

    @Override
    public void onBindChildListeners() {
        adp.setOnItemChildClickListener((adapter, view, position) ->
                showWarningAlert("取消自动续费", "取消后到期将不再自动续费，确定取消吗？", "确定", "再想想", dialog -> {
                    dialog.dismissWithAnimation();
                    // The item is looked up when the user confirms, not when the row is tapped, so
                    // it comes from the list as it stands at that moment.
                    removeAgreement(list.get(position));
                }));
    }

    @Override
    public void onChildViewCreated() {
        onChildViewCreatedPre();
        showBackImgLeft(getBackImgLeft());
        setTitleTxt("自动续费管理");
        // The isRefresh flag is passed as false here; onReloadData does not read it.
        onReloadData(false);
    }

    private SZRequest getSZRequest() {
        return SZRetrofitManager.getInstance().getSZRequest();
    }

    @Override
    public void onReloadData(boolean isRefresh) {
        showBar(true);
        request(getSZRequest().getActivelyPaymentAgreement(UserManager.getInstance().getId()), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                closeBar();
                // Gson may return null for the body; the list is then just cleared and the adapter
                // shows nothing.
                List<ActivelyPaymentInfo> data = new Gson().fromJson(response, new TypeToken<List<ActivelyPaymentInfo>>() {
                }.getType());
                list.clear();
                if (data != null) {
                    list.addAll(data);
                }
                adp.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                closeBar();
                showErrorWithMsg(errCode, errMsg);
            }
        });
    }

    private void removeAgreement(ActivelyPaymentInfo info) {
        showBar();
        request(getSZRequest().removePaymentAgreement(info.getAppaId()), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                closeBar();
                SZToast.success("已取消自动续费");
                // The list is fetched again rather than the item being removed locally, so what is
                // shown always comes from the server.
                onReloadData(false);
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                closeBar();
            }
        });
    }
}
