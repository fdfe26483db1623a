/*
 * Collects helpers that read app and device facts, keep small flags in private SharedPreferences,
 * build strings for display and events, and open system screens or a full-screen image viewer. The
 * helpers that take no Context reach the application context through SZManager, so it must be set
 * up before they run. The flags are read fresh from their preferences files on each call.
 */
package com.cn.quanerel.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cn.quanerel.SZManager;
import com.cn.quanerel.common.umeng.UMPushHelper;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Logging, device and app facts, and small helpers shared by the framework and the app (Util
 * extends it).
 */
public class SZUtil {

    private static final String TAG = "SZ";
    /** Rows of one page in the app's lists. */
    public static final int PAGE_LENGTH = 30;
    private static final long ONE_DAY = 86400000L;

    private static Context context() {
        return SZManager.getInstance().getContext();
    }

    private static SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static String getAppMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the package cannot be read, when it declares no meta-data, or when
            // the key is absent or not a string.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getChannel(Context context) {
        // The value comes from the manifest meta-data entry named UMENG_CHANNEL, so it is null
        // where the build sets none.
        return getAppMetaDataString(context, "UMENG_CHANNEL");
    }

    public static int getVersionCode() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Returns 0 when the package info cannot be read.
            return 0;
        }
    }

    /** The push device token, empty until the push service has registered. */
    public static String getUToken() {
        return UMPushHelper.getPushAgent().getRegistrationId();
    }

    public static boolean isAndroidR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, cast to 28.
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A deep copy through JSON. */
    public static <T> T copyMode(Object src, Class<T> cls) {
        Gson gson = new Gson();
        // Only what Gson writes and reads survives the round trip, so transient fields come back
        // at their defaults and the target type must be one Gson can build.
        return gson.fromJson(gson.toJson(src), cls);
    }

    /** The rows already loaded, rounded up to whole pages: at least one page. */
    public static int getRequestLength(List<?> loaded) {
        int size = loaded == null ? 0 : loaded.size();
        // Ceiling division by the page size: 45 rows give (45 + 29) / 30 = 2 pages, so 60; 60 rows
        // stay at 60; null or empty still asks for one page of 30.
        int pages = Math.max(1, (size + PAGE_LENGTH - 1) / PAGE_LENGTH);
        return pages * PAGE_LENGTH;
    }

    public static Map<String, String> getErrorEventMap(String from, String kind, String code, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("from", from);
        // String.valueOf turns a null kind or msg into the text "null", while a null from or code
        // is stored as null.
        map.put("kind", String.valueOf(kind));
        map.put("code", code);
        map.put("msg", String.valueOf(msg));
        return map;
    }

    /** 12.0 gives "12", 12.5 gives "12.5". */
    public static String getDoubleShow(double value) {
        // Going through Double.toString keeps the short decimal form, so 0.1 gives "0.1" rather
        // than its binary expansion, and toPlainString keeps 100.0 as "100" instead of "1E+2".
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String getPayTypeName(String payType) {
        // equalsIgnoreCase is false for null, so a null or unknown type is returned as it came.
        if ("ALIPAY".equalsIgnoreCase(payType)) {
            return "支付宝";
        }
        if ("WECHAT".equalsIgnoreCase(payType) || "WXPAY".equalsIgnoreCase(payType)) {
            return "微信";
        }
        return payType;
    }

    /** 13812345678 gives 138****5678. */
    public static String getHidePhoneStr(String phone) {
        // Null or shorter numbers come back unchanged; otherwise the first three and last four
        // characters frame four stars.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Nothing in this program reads whether the user info was synchronized, so nothing is kept. */
    public static void setSynchronizationUserInfo(boolean synchronized_) {
    }

    public static boolean isOldUser() {
        return prefs("isOldUser").getBoolean("isOldUser", false);
    }

    public static void setOldUser() {
        prefs("isOldUser").edit().putBoolean("isOldUser", true).commit();
    }

    public static void setFirstUseTimeIfNotSet() {
        SharedPreferences sp = prefs("isUsedApp");
        // Only the first call stores a time, so later launches keep the original first use.
        if (!sp.contains("firstUseTime")) {
            sp.edit().putLong("firstUseTime", System.currentTimeMillis()).commit();
        }
    }

    /** True once a day has passed since the first use. */
    public static boolean isUsedByOneDay() {
        // Without a stored time the default is now, so the answer stays false until
        // setFirstUseTimeIfNotSet has run and a full day has passed.
        long first = prefs("isUsedApp").getLong("firstUseTime", System.currentTimeMillis());
        return System.currentTimeMillis() - first >= ONE_DAY;
    }

    public static boolean checkNotification(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openAppDetailSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a context that is not an activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchCurrentAppStoreForComment(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no app can open the market link, startActivity throws and a warning toast is
            // shown instead.
            context.startActivity(intent);
        } catch (Exception e) {
            SZToast.warning("未找到应用市场");
        }
    }

    /** Opens the QQ group of the given key; false when QQ is not there. */
    public static boolean joinQQGroup(Context context, String key) {
        // The key is appended unencoded to the end of the already encoded address; when no
        // installed app handles the scheme, startActivity throws and the method returns false.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The address of an uploaded avatar: the server's object store holds it under its name. */
    public static String getUserCenterAvatarUrl(String objName) {
        return SZRetrofitManager.getBaseUrl() + "oss/" + objName;
    }

    /**
     * Shows the images full screen from the given index; swiping pages through them, a tap closes.
     * With showIndex a "2/5" line tells the page; cancelable lets back close it.
     */
    public static void showBigImg(Context context, int index, List<String> urls, Object a, Object b, boolean showIndex, boolean cancelable) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        ViewPager pager = new ViewPager(context);
        TextView txtIndex = new TextView(context);
        txtIndex.setTextColor(Color.WHITE);
        txtIndex.setPadding(0, dip2px(20), 0, 0);
        // The page line is hidden for a single image even when showIndex is true.
        txtIndex.setVisibility(showIndex && urls.size() > 1 ? View.VISIBLE : View.GONE);
        SZImageLoader loader = new SZImageLoader(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its ImageView itself, returned by instantiateItem and removed by
                // destroyItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Any tap on an image closes the whole viewer.
                imageView.setOnClickListener(v -> dialog.dismiss());
                // The loader's static cache lets recently loaded images appear at once.
                loader.load(imageView, urls.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                txtIndex.setText((position + 1) + "/" + urls.size());
            }
        });
        pager.setCurrentItem(index);
        // Set here as well because moving to page 0 on a fresh pager fires no page change, so the
        // listener alone would leave the line empty.
        txtIndex.setText((index + 1) + "/" + urls.size());
        root.addView(pager);
        root.addView(txtIndex, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        // This governs back-key closing only; a tap still closes the viewer through the image
        // listener.
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
