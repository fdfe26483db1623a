package com.cn.quanerel.common.umeng;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by a tapped push notification: hands the message ("UMessage" extra) to the subclass
 * and closes.
 */
public abstract class SZUMessageActivity extends Activity {

    public abstract void dealMessage(PushInfo pushInfo);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealMessage((PushInfo) getIntent().getSerializableExtra("UMessage"));
        finish();
    }
}
