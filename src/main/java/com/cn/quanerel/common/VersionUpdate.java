/*
 * Asks the server, sending the platform and the app's version code, whether a newer build exists.
 * When one does, it shows a warning dialog whose action opens the download URL. The time of the
 * last prompt is kept in the private preferences file "sz_version", so the throttle survives
 * restarts. Automatic checks inside the window of days are dropped, while checks by hand always
 * prompt and restart the window. requestSuccess turns true on the first successful answer and is
 * never reset.
 */
package com.cn.quanerel.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Asks the server for a newer version and offers it, at most once in the given number of days
 * unless asked by hand.
 */
public class VersionUpdate {
    private final SZBaseActivity activity;
    private final int days;
    /**
     * Set only in onResponseSuccess; an error answer leaves it as it was.
     */
    private boolean requestSuccess;

    public VersionUpdate(SZBaseActivity activity, int days) {
        this.activity = activity;
        this.days = days;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    /** byHand: a check the user asked for, which also says when the app is up to date. */
    public void checkNewVersion(boolean byHand) {
        activity.request(SZRetrofitManager.getInstance().getSZRequest().getNewVersionInfoV2("ANDROID", SZUtil.getVersionCode()),
                new SZCommonResponseListener(byHand) {
                    @Override
                    public void onResponseSuccess(String response) {
                        requestSuccess = true;
                        JsonObject info = JsonParser.parseString(response).getAsJsonObject();
                        if (!info.get("hasNew").getAsBoolean()) {
                            if (byHand) SZToast.success("已是最新版本");
                            return;
                        }
                        SharedPreferences sp = activity.getSharedPreferences("sz_version", Context.MODE_PRIVATE);
                        // With no stored time, the default 0 makes the gap huge, so the first
                        // automatic check prompts. days is widened to long before multiplying, so
                        // days = 3 gives 259,200,000 ms without int overflow.
                        if (!byHand && System.currentTimeMillis() - sp.getLong("prompt_time", 0) < days * 86400000L) {
                            return;
                        }
                        // Stored before the dialog appears, so the window restarts whichever
                        // button the user picks.
                        sp.edit().putLong("prompt_time", System.currentTimeMillis()).apply();
                        String url = str(info, "url");
                        activity.showWarningAlert("发现新版本 " + str(info, "versionName"),
                                str(info, "content"), "去更新", "以后再说", dialog -> {
                                    dialog.dismissWithAnimation();
                                    // A URL that no installed app can open makes startActivity
                                    // throw; the exception is caught here and reported with a
                                    // toast.
                                    try {
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                    } catch (Exception e) {
                                        SZToast.warning("无法打开下载地址");
                                    }
                                });
                    }

                    @Override
                    public void onResponseError(int errCode, String errMsg) {
                    }
                });
    }

    private static String str(JsonObject info, String key) {
        // Missing keys and JSON nulls both become the empty string, so the dialog shows blank text
        // rather than "null".
        return info.has(key) && !info.get(key).isJsonNull() ? info.get(key).getAsString() : "";
    }
}
