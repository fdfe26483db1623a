/*
 * Wraps SZToast's normal and normalLong. show(int) first resolves a string resource through the
 * MyApp instance, then shows it as a short toast.
 */
package com.welvalor.wwaccount.utils;

import com.cn.quanerel.util.SZToast;
import com.welvalor.wwaccount.MyApp;

public class ToastUtil extends SZToast {
    public static void show(String message) {
        normal(message);
    }
    public static void showLong(String message) {
        normalLong(message);
    }
    public static void show(int value) {
        show(MyApp.getInstance().getString(value));
    }
}
