/*
 * Shows toasts with the application context held by SZManager, running on the main thread directly
 * or posting there from other threads; null or empty text shows nothing. It also times back
 * presses to decide when the app should exit.
 */
package com.cn.quanerel.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cn.quanerel.SZManager;

/**
 * Short and long toasts on the main thread (ToastUtil extends it).
 */
public class SZToast {

    private static final long EXIT_WINDOW = 2000L;
    private static long lastBackPressTime;

    private static void show(final String msg, final int duration) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        Runnable r = () -> Toast.makeText(SZManager.getInstance().getContext(), msg, duration).show();
        // A toast needs a thread with a Looper, so calls from background threads are posted to the
        // main one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static void normal(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void normalLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void error(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void success(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void warning(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void warningLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void infoLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * True on the second back press within two seconds; the first one asks to press again.
     */
    public static boolean doubleClickExit() {
        long now = System.currentTimeMillis();
        // A second press inside 2000 ms returns true without resetting the time; a later press
        // restarts the window and shows the hint.
        if (now - lastBackPressTime < EXIT_WINDOW) {
            return true;
        }
        lastBackPressTime = now;
        normal("再按一次退出");
        return false;
    }
}
