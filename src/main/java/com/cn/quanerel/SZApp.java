package com.cn.quanerel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cn.quanerel.loginplugin.bean.SZUserInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's application: the signed-in user (kept as JSON in SharedPreferences) and the
 * stack of living activities.
 */
public abstract class SZApp extends Application {

    private static SZApp instance;
    /** Living activities in the order they were created. */
    private final List<Activity> activityList = new ArrayList<>();
    private Activity topActivity;
    private SZUserInfo userInfo;

    public static SZApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SZManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
                if (topActivity == activity) {
                    topActivity = activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** The application id sent with the framework's requests; null leaves it out. */
    public abstract String getSZAppId();

    public abstract boolean isDebug();

    /** The app's own server; the system property of SZRetrofitManager may replace it. */
    public abstract String getServerUrl();

    /** Fetches the signed-in user's profile from the server and stores it. */
    public abstract void synchronizationUserInfo();

    public String getUserToken() {
        SZUserInfo user = getUserInfo();
        return user == null ? null : user.getToken();
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    /** Finds the living activity of the given class, or null. */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activityList) {
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    public void removeActivitiesExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity but the bottom living one (the home screen). */
    public void removeAllActivityWithoutMain() {
        List<Activity> living = new ArrayList<>();
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                living.add(activity);
            }
        }
        for (int i = living.size() - 1; i > 0; i--) {
            living.get(i).finish();
        }
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("sz_user", Context.MODE_PRIVATE);
    }

    public SZUserInfo getUserInfo() {
        if (userInfo == null) {
            String json = prefs().getString("sz_user_info", null);
            userInfo = json == null ? null : new Gson().fromJson(json, SZUserInfo.class);
        }
        return userInfo;
    }

    /** Null signs the user out. */
    public void setUserInfo(SZUserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo == null) {
            prefs().edit().remove("sz_user_info").commit();
        } else {
            prefs().edit().putString("sz_user_info", new Gson().toJson(userInfo)).commit();
        }
    }
}
