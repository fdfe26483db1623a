/*
 * Wraps a context to post notifications on one high-importance channel, which the constructor
 * creates so that every notification built afterwards can name it. Each built notification opens
 * its PendingIntent when tapped and is removed once tapped.
 */
package com.cn.quanerel.common.umeng;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Posts notifications through the channel it creates (Android 8 and later).
 */
public class NotificationHelper extends ContextWrapper {
    private final NotificationManager manager;
    private final String channelId;

    public NotificationHelper(Context ctx, String channelId, String channelName) {
        super(ctx);
        this.channelId = channelId;
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH));
    }

    /** A notification that opens pi when tapped (no delete intent). */
    public Notification getNotificationNoDeleteIntent(String title, String text, PendingIntent pi, int smallIcon) {
        return new Notification.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIcon)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
    }

    /**
     * Posting again with the same id replaces the notification already shown under that id.
     */
    public void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
