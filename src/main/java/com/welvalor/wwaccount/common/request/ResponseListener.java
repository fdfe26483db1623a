/*
 * Base callback for Retrofit calls. Both network failures and service errors are funnelled into
 * onWebServiceError, which logs the error, reports it to analytics, optionally toasts, hands it to
 * the subclass's onResponseError, and then reacts to specific codes. Session-ending codes clear
 * the user and show re-login. Code 40135 opens an alert saying the free quota is used up. Code
 * 40002043 offers a purchase screen. From the quota alert, the user can fetch a video task, which
 * is shown in a reusable pop. The alert, pop and current task info are shared instance state
 * between these steps.
 */
package com.welvalor.wwaccount.common.request;

import android.view.View;
import android.widget.TextView;

import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.SZManager;
import com.cn.quanerel.ad.view.VipVideoScrollTaskPop;
import com.cn.quanerel.bean.VideoTaskInfo;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.retrofit.SZRetrofitResponseListener;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.VideoVipPrompt;
import com.cn.quanerel.view.AlertWidget;
import com.cn.quanerel.view.sweet_alert.SweetAlertDialog;
import com.google.gson.Gson;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.activity.BuyMultiVipActivity;
import com.welvalor.wwaccount.common.CommonEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class ResponseListener implements SZRetrofitResponseListener {
    /**
     * Built by showVideo on its first call and reused for every later video.
     */
    private VipVideoScrollTaskPop vipVideoPop;
    /**
     * Latest task info, either from the task fetch or from a successful video report. It is loaded
     * into the pop on each showVideo call.
     */
    private VideoTaskInfo currentVideoTaskInfo;
    /**
     * Kept in a field so the alert's own click listener can close it.
     */
    private AlertWidget alertWidget;

    private boolean isToast = true; //错误时是否弹出Toast消息


    public ResponseListener() {
        isToast = true;
    }

    public ResponseListener(boolean isToast) {
        this.isToast = isToast;
    }

    /**
     * Invoked for both network and service failures, after the log and toast but before the
     * code-specific handling below.
     */
    public abstract void onResponseError(int errorCode, String errorMsg);


    public abstract void onResponseSuccess(String response);


    /**
     * Network failures reuse the service-error path with a null event name and the generic network
     * message, so they also toast and reach onResponseError.
     */
    @Override
    public void onNetError(int errorCode, String errorMsg) {
        SZUtil.log("errorCode:" + errorCode + "|errorMsg:" + errorMsg);
        onWebServiceError(errorCode, null, MyApp.getInstance().getString(R.string.error_net_work));
    }


    @Override
    public void onSuccess(String response) {
        onResponseSuccess(response);
    }

    /**
     * Shows the progress bar for the fetch and closes it on either outcome. On success the task
     * info is stored, posted as REFRESH_VIDEO_TASK_EVENT, and its video pop is shown.
     */
    private void getVideoTaskList(SZBaseActivity activity) {
        activity.showBar();
        activity.request(SZRetrofitManager.getInstance().getSZRequest().getVideoTaskList(), new SZCommonResponseListener() {
            @Override
            public void onResponseError(int errorCode, String errorMsg) {
                activity.closeBar();
            }

            @Override
            public void onResponseSuccess(String response) {
                activity.closeBar();
                currentVideoTaskInfo = new Gson().fromJson(response, VideoTaskInfo.class);
                EventBus.getDefault().post(new CommonEvent(CommonEvent.REFRESH_VIDEO_TASK_EVENT, currentVideoTaskInfo));
                showVideo(activity);
            }
        });
    }


    @Override
    public void onWebServiceError(int errorCode, String errorEvent, String errorMsg) {
        SZUtil.log("errorCode:" + errorCode + "|errorMsg:" + errorMsg);

        // Reports every error as the analytics event api_service_error, with "local" as its
        // source.
        SZManager.getInstance().onUMEvent("api_service_error", SZUtil.getErrorEventMap("local", errorEvent, String.valueOf(errorCode), errorMsg));

        if (isToast) {
            SZToast.error(errorMsg);
        }

        // Runs before the session codes clear user info, so the subclass still sees the logged-in
        // state.
        onResponseError(errorCode, errorMsg);

        // Any of these codes ends the session: the VIP list and user info are cleared, LOGOUT_EVENT
        // is posted, and the re-login screen is shown.
        if (errorCode == 4002023 || errorCode == 4002022 || errorCode == 4002045 || errorCode == 402320 || errorCode == 403) {
            MyApp.getInstance().setVipInfoList(null);
            MyApp.getInstance().setUserInfo(null);
            EventBus.getDefault().post(new CommonEvent(CommonEvent.LOGOUT_EVENT));
            MyApp.getInstance().showReLogin();
        } else if (errorCode == 40135) {
            showNoLimitAlert();
        } else if (errorCode == 40002043) {
            SZBaseActivity topActivity = (SZBaseActivity) MyApp.getInstance().getTopActivity();
            String title = "创建失败";
            topActivity.showWarningAlert(title, errorMsg, "去购买", "稍后再说", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    topActivity.startActivity(BuyMultiVipActivity.class);
                }
            });
        }

    }

    private void showNoLimitAlert() {
        try {
            SZBaseActivity topActivity = (SZBaseActivity) MyApp.getInstance().getTopActivity();
            // The first listener closes the alert, then fetches a video task, which leads to
            // showVideo. The second listener only shows a warning toast. Any exception, including
            // a top activity that is not an SZBaseActivity, is caught here, and no alert appears.
            alertWidget = VideoVipPrompt.showUseWarning(topActivity, !SZUtil.isUsedByOneDay(), R.mipmap.head_up_error, R.drawable.bg_alert_vip_error_desc, "您的免费记账次数已用完", BuyMultiVipActivity.class, "稍后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertWidget.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getVideoTaskList(topActivity);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SZToast.warningLong("需要会员权限，才能完成记录哦~");
                }
            });
            // After the alert is shown, its description text is recoloured gray.
            TextView txtDesc = alertWidget.getWindow().findViewById(R.id.txtDesc);
            txtDesc.setTextColor(MyApp.getInstance().getResources().getColor(R.color.txtColorGray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVideo(SZBaseActivity activity) {
        // Construction happens only once, so the activity captured is the one passed on the first
        // call.
        if (vipVideoPop == null) {
            vipVideoPop = new VipVideoScrollTaskPop(activity, "YOUR_AD_APP_ID", currentVideoTaskInfo, null, BuyMultiVipActivity.class, new VipVideoScrollTaskPop.OnVideoReportListener() {
                @Override
                public void onReportSuccess(VideoTaskInfo videoTaskInfo) {
                    try {
                        // A reported video refreshes VIP info, stores the returned task info, and
                        // broadcasts it so other screens can update.
                        MyApp.getInstance().updateVipInfo();
                        currentVideoTaskInfo = videoTaskInfo;
                        EventBus.getDefault().post(new CommonEvent(CommonEvent.REFRESH_VIDEO_TASK_EVENT, videoTaskInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                        SZUtil.logError("异常了onReportSuccess：" + e.getStackTrace()[0].getMethodName());
                    }
                }

                @Override
                public void onReportError(int errorCode, String errorMsg) {

                }

                @Override
                public void onVideoClose(boolean isSkip) {
                    // When a video closes and the pop is not visible, the pop is shown again from
                    // the bottom, anchored to the activity's base view.
                    if (vipVideoPop != null && !vipVideoPop.isShowing()) {
                        SZUtil.logError("去显示pop");
                        try {
                            vipVideoPop.showOnAnchorFromBottom(activity.getBaseView());
                            vipVideoPop.popAnimFromBottom(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            SZUtil.logError("异常了onVideoClose：" + e.getStackTrace()[0].getMethodName());
                        }
                    }
                }
            });
        }
        // The ad is reloaded with the current task info every time, whether the pop is new or
        // reused.
        vipVideoPop.loadAd(currentVideoTaskInfo);
    }

}
