package com.welvalor.wwaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.quanerel.common.umeng.UMPushHelper;
import com.cn.quanerel.loginplugin.bean.SZUserInfo;
import com.cn.quanerel.retrofit.SZRequest;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvalor.wwaccount.activity.MainActivity;
import com.welvalor.wwaccount.activity.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Runs the app from SplashActivity under Robolectric against the stand-in server, which starts
 * once in-process on a free loopback port; the app's base URL setting points at it. Requests run
 * on the calling thread and their answers arrive through the main looper, so idle() settles them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;
    private static final AtomicLong PHONES = new AtomicLong(13800000100L);

    protected static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("wwaccount.server", server.baseUrl());
        }
        return server;
    }

    @Before
    public void setUpAppHost() {
        server();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // a subscriber that throws fails the test instead of being logged and passed over
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
    }

    /**
     * Each test is a new start of the app, as a new process would be: the event bus and the push
     * agent that the previous test's screens held go with it.
     */
    @After
    public void tearDownAppHost() throws Exception {
        RxJavaPlugins.reset();
        for (Object[] held : new Object[][]{{EventBus.class, "defaultInstance"}, {UMPushHelper.class, "pushAgent"}}) {
            Field field = ((Class<?>) held[0]).getDeclaredField((String) held[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs what the main looper holds until nothing is left. */
    protected static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A phone number no other test has used, so each test has its own user. */
    protected static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** The activity the app started last, created and resumed, after checking its class. */
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the app as its launcher does. */
    protected static ActivityController<SplashActivity> launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        return splash;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** First launch: agrees to the agreement and reaches the home screen. */
    protected static MainActivity startHome() {
        launch();
        Dialog agreement = latestDialog();
        if (agreement != null && agreement.isShowing() && agreement.findViewById(R.id.sz_btn_agree) != null) {
            agreement.findViewById(R.id.sz_btn_agree).performClick();
            idle();
        }
        return next(MainActivity.class);
    }

    /**
     * Signs a new user in with a phone and the captcha the stand-in server sends, through the
     * framework's own requests, and keeps the user as the phone sign-in screen does. Then starts
     * the app. The sign-in screen itself is tested on its own.
     */
    protected static MainActivity startSignedIn(String phone) {
        SZRequest request = SZRetrofitManager.getInstance().getSZRequest();
        payload(request.getVerificationCodeV2(phone).blockingFirst());
        String captcha;
        synchronized (server.store()) {
            captcha = server.store().captchas.get(phone);
        }
        String ticket = payload(request.getTokenByVerificationCodeV2(phone, captcha).blockingFirst()).getAsString();
        SZUserInfo user = new Gson().fromJson(payload(request.getTokenByCode(ticket).blockingFirst()), SZUserInfo.class);
        MyApp.getInstance().setUserInfo(user);
        return startHome();
    }

    /** Sends one of the app's own requests and gives the stand-in server's payload. */
    protected static JsonElement call(Observable<String> request) {
        return payload(request.blockingFirst());
    }

    /** Taps the confirm button of the alert on top. */
    protected static void confirm() {
        latestDialog().findViewById(R.id.sz_btn_alert_confirm).performClick();
        idle();
    }

    private static JsonElement payload(String envelope) {
        JsonObject answer = JsonParser.parseString(envelope).getAsJsonObject();
        assertEquals(envelope, 200, answer.get("code").getAsInt());
        return answer.get("data");
    }

    /** Test code only: the stand-in server answers the next call to path with a system error. */
    @SuppressWarnings("unchecked")
    protected static void failNext(String path) {
        try {
            Field field = StubServer.class.getDeclaredField("routes");
            field.setAccessible(true);
            Map<String, Object> routes = (Map<String, Object>) field.get(server);
            Method fail = StubServer.class.getDeclaredMethod("fail", int.class, String.class);
            fail.setAccessible(true);
            Object real = routes.get(path);
            Class<?> handler = Class.forName("stubserver.StubServer$Handler");
            routes.put(path, Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[]{handler}, (proxy, method, args) -> {
                routes.put(path, real);
                throw (RuntimeException) fail.invoke(null, StubServer.SYSTEM_ERROR, "系统错误");
            }));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test code only: makes the signed-in user a paid gold member on the stand-in server. */
    protected static void makeGold(String userId) {
        Store store = server.store();
        synchronized (store) {
            store.memberships.add(new Store.Membership(userId, Store.GOLD, System.currentTimeMillis() + 30L * 86400000L));
        }
    }

    /** The text view under root that shows exactly text, or null. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The rows a list shows once laid out on a tall screen. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }
}
