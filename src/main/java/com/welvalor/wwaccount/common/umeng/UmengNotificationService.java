package com.welvalor.wwaccount.common.umeng;

import com.cn.quanerel.common.umeng.SZUMessageActivity;
import com.cn.quanerel.common.umeng.SZUmengNotificationService;
import com.welvalor.wwaccount.R;

/**
 * Tells the base service which activity handles opened pushes and which small icon notifications
 * use.
 */
public class UmengNotificationService extends SZUmengNotificationService {
    @Override
    public Class<? extends SZUMessageActivity> getUMessageActivity() {
        return UMessageActivity.class;
    }

    @Override
    public int getSmallIcon() {
        return R.mipmap.ic_app;
    }
}
