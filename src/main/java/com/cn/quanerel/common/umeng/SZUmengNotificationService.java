/*
 * Turns each incoming push payload into a system notification that opens an activity chosen by a
 * subclass. onMessage parses the raw body into a UMessage and its extra field into PushInfo.
 * showNotification then builds a PendingIntent carrying that PushInfo and posts it, through
 * NotificationHelper on Android 8.0 and later or through a plain Notification.Builder before that.
 * Subclasses supply only the target activity and the small icon.
 */
package com.cn.quanerel.common.umeng;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.cn.quanerel.util.SZUtil;
import com.google.gson.Gson;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SZUmengNotificationService extends UmengMessageService {
    public abstract Class<? extends SZUMessageActivity> getUMessageActivity();
    public abstract int getSmallIcon();

    /**
     * Turns the screen on briefly, because ACQUIRE_CAUSES_WAKEUP makes acquiring the lock wake the
     * display; any failure is only printed.
     */
    private void lightScreenOnce() {
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Notification");
            // Held for a few seconds only: the lock releases itself.
            wl.acquire(5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification(PushInfo pushInfo, UMessage msg) {
        try {
            Intent intent = new Intent(this, getUMessageActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_MULTIPLE_TASK|
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("UMessage",pushInfo);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            // The request code is the current time cast to int, so pending intents from pushes at
            // different moments stay distinct and one push's extras do not overwrite another's.
            PendingIntent pendingIntent = PendingIntent.getActivity(SZUmengNotificationService.this,  (int) System.currentTimeMillis(), intent, flags);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // API 26 and later need a channel, taken from the push's own channel id and name;
                // only this branch wakes the screen.
                NotificationHelper notificationHelper = new NotificationHelper(SZUmengNotificationService.this,pushInfo.getChannelId(),pushInfo.getChannelName());
                notificationHelper.notify((int) System.currentTimeMillis(),notificationHelper.getNotificationNoDeleteIntent(msg.title, msg.text, pendingIntent,getSmallIcon()));
                lightScreenOnce();
            }else {
                Notification.Builder builder = new Notification.Builder(this);
                builder.setContentTitle(msg.title).setContentText(msg.text).setWhen(System.currentTimeMillis())
                        .setSmallIcon(getSmallIcon())
                        .setAutoCancel(true);
                Notification notification = builder.getNotification();
                notification.contentIntent = pendingIntent;
                // DEFAULT_ALL turns on the default sound, vibration and lights for this
                // notification.
                notification.defaults = Notification.DEFAULT_ALL;
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                mNotificationManager.notify((int) System.currentTimeMillis(), notification);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        SZUtil.log("收到新消息:" + body);

        try {
            // The body is the whole message JSON, and its extra field is itself JSON; it is
            // reparsed and mapped onto PushInfo by Gson, so its keys fill the matching PushInfo
            // fields.
            UMessage msg = new UMessage(new JSONObject(body));
            JSONObject extra = new JSONObject(msg.extra);

            PushInfo pushInfo = new Gson().fromJson(extra.toString(),PushInfo.class);

            showNotification(pushInfo,msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
