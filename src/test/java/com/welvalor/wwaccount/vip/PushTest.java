/*
 * Builds a push message as JSON, hands it to the push SDK's deliverMessage, and taps the
 * notification it posts to follow where it leads. Notifications already present before delivery
 * are subtracted, so only the new one is tapped. Its intent always opens UMessageActivity first,
 * and that activity forwards according to the message's action and target. The test adds an
 * expense entry through the request layer, then pushes a page link to its detail, then a web link,
 * and finally the web link again after signing out.
 */
package com.welvalor.wwaccount.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;
import com.welvalor.wwaccount.AppTestBase;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.AccountDetailInfoActivity;
import com.welvalor.wwaccount.activity.WebActivity;
import com.welvalor.wwaccount.common.umeng.UMessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * Push: a message reaches the app's push service, its notification opens the entry or the web
 * page it names, and nothing while signed out. The app here starts for the first time, so push
 * starts when the user agrees.
 */
public class PushTest extends AppTestBase {

    /** Delivers a push message and taps its notification. */
    private static void push(String action, String target, String extended) throws Exception {
        // The extra block carries the channel plus action, target and extended. For page links,
        // extended holds a JSON string naming the entry.
        JsonObject extra = new JsonObject();
        extra.addProperty("channelId", "record");
        extra.addProperty("channelName", "记账通知");
        extra.addProperty("action", action);
        extra.addProperty("target", target);
        extra.addProperty("extended", extended);
        JsonObject body = new JsonObject();
        body.addProperty("title", "记账提醒");
        body.addProperty("text", "点击查看");
        JsonObject message = new JsonObject();
        message.add("body", body);
        message.add("extra", extra);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Snapshot of the posted notifications, taken so the new one can be told apart afterwards.
        List<Notification> before = shadowOf(manager).getAllNotifications();
        assertTrue(PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverMessage(message.toString()));
        List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
        // Subtracting the snapshot leaves only what this delivery posted. get(0) throws if nothing
        // new appeared.
        posted.removeAll(before);
        posted.get(0).contentIntent.send();
        idle();
        // Every notification tap goes through UMessageActivity, which this asserts before any
        // forwarding is checked.
        next(UMessageActivity.class);
    }

    @Test
    public void pushOpensTheEntryOrTheWebPageItNames() throws Exception {
        startSignedIn(newPhone());
        // Takes the first EXPEND classification from the server's store. get() throws if there is
        // none.
        String typeId = server.store().classifications.values().stream().filter(c -> c.type.equals("EXPEND"))
                .findFirst().get().id;
        // Records 12.5 under that type. The JSON answer names the new entry at data.fresh.entryId.
        String answer = MyApp.getInstance().getCommonRequest().addAccountV2(MyApp.getInstance().getUserInfo().getId(),
                "12.5", null, "午饭", typeId, "2026-12-01", null).blockingFirst();
        String entryId = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("fresh").get("entryId").getAsString();

        // A PAGE action with the /recordDetails target and the entryId in extended opens that
        // entry's detail.
        push("PAGE", "/recordDetails", "{\"entryId\":\"" + entryId + "\"}");
        // the screen lit for the message goes dark again by itself
        PowerManager.WakeLock light = ShadowPowerManager.getLatestWakeLock();
        // Advances the main looper six seconds. The wake lock taken for the message must be
        // released by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(light.isHeld());
        AccountDetailInfoActivity detail = next(AccountDetailInfoActivity.class);
        // The detail screen receives the entry id and shows the amount 12.5.
        assertEquals(entryId, detail.getStringExtra());
        assertTrue(((TextView) detail.findViewById(R.id.txtMoney)).getText().toString().contains("12.5"));

        // A WEB_VIEW action opens WebActivity with the target URL as its extra.
        push("WEB_VIEW", "https://notice.example/activity.html", null);
        assertEquals("https://notice.example/activity.html", next(WebActivity.class).getStringExtra());

        // Clearing the user info signs out. The same push then reaches UMessageActivity but starts
        // nothing after it.
        MyApp.getInstance().setUserInfo(null);
        push("WEB_VIEW", "https://notice.example/activity.html", null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
