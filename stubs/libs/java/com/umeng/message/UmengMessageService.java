// Stand-in for Umeng push (com.umeng.message): the app's service that receives push messages.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** A message arrives as an Intent whose extra "body" holds the message JSON (see UMessage). */
public abstract class UmengMessageService extends Service {
    public abstract void onMessage(Context context, Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) onMessage(this, intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Gives a service made by PushAgent.deliverMessage its Context. */
    void attachForDelivery(Context base) {
        attachBaseContext(base);
    }
}
