/*
 * Screen for synchronizing purchased VIP records, specialized from a shared multi-VIP sync base.
 * It supplies the current list from UserManager, the request that fetches the server list, and a
 * contact email. On success the new list is stored in MyApp and a CommonEvent is posted on the
 * event bus, so subscribers can react.
 */
package com.welvalor.wwaccount.activity;

import com.cn.quanerel.bean.VipInfo;
import com.cn.quanerel.userinfo.activity.SZSynchronizeMultiVipActivity;
import com.cn.quanerel.userinfo.common.UserManager;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.common.CommonEvent;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SynchronizePayVipActivity extends SZSynchronizeMultiVipActivity {
    @Override
    public int getBackImgRes() {
        return R.mipmap.ic_back_dark;
    }


    @Override
    public String getContactEmail() {
        return "developer@app-vendor.example";
    }

    @Override
    public boolean onClickUserDefineServiceContactType() {
        return false;
    }

    @Override
    public List<VipInfo> getVipInfoListOld() {
        return UserManager.getInstance().getVipInfoList();
    }

    @Override
    public Observable<String> getVipUserObservable() {
        return MyApp.getInstance().getCommonRequest().getVipList();
    }


    @Override
    public void synchronizeVipInfoListSuccess(List<VipInfo> vipInfoList) {
        MyApp.getInstance().setVipInfoList(vipInfoList);
        EventBus.getDefault().post(new CommonEvent(4130));
    }

}
