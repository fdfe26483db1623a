/*
 * Shows a member-free user today's free record count in a banner, and on tap opens a pop of
 * rewarded-video tasks that grant more. The flow starts at
 * getActivelyPaymentAgreementWithVideoVip: an auto-renew agreement hides the banner, and otherwise
 * recordLimitObservable supplies the count. Tapping the banner loads the task list, rebuilds the
 * pop and shows it. The pop reports back after each video so the banner count updates and the pop
 * reappears. The banner view, the pop and the hosting activity are shared by all these callbacks.
 */
package com.cn.quanerel.ad.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZApp;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.ad.view.VipVideoScrollTaskPop;
import com.cn.quanerel.bean.LimitInfo;
import com.cn.quanerel.bean.VideoTaskInfo;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

/**
 * The home banner of today's free records for a user without membership: tapping it lists the
 * video tasks that give more. There is no ad service here: a task's video is the no-ad of
 * ADManager, which goes on at once as after a finished video.
 */
public class VipVideoLoader {

    /**
     * Called after a watched video has been reported successfully, so the host can refresh its
     * membership data.
     */
    public interface OnVipVideoLoaderListener {
        void updateVipInfo();
    }

    /**
     * The clickable banner; it may be null, and then every banner update is skipped.
     */
    private final View bannerView;
    private final TextView txtBanner;
    private final Observable<String> recordLimitObservable;
    private final String videoAdId;
    private final Class<?> vipActivity;
    private final SZBaseActivity activity;
    private final OnVipVideoLoaderListener listener;
    /**
     * The current task pop; it is replaced on each banner tap and cleared by clearVipVideoPop.
     */
    private VipVideoScrollTaskPop pop;

    public VipVideoLoader(View bannerView, Observable<String> recordLimitObservable, String videoAdId, Class<?> vipActivity,
                          SZBaseActivity activity, OnVipVideoLoaderListener listener) {
        this.bannerView = bannerView;
        this.recordLimitObservable = recordLimitObservable;
        this.videoAdId = videoAdId;
        this.vipActivity = vipActivity;
        this.activity = activity;
        this.listener = listener;
        // A ViewGroup banner has its children replaced by an inflated banner text view.
        if (bannerView instanceof ViewGroup) {
            ((ViewGroup) bannerView).removeAllViews();
            txtBanner = (TextView) LayoutInflater.from(activity).inflate(R.layout.sz_banner_video_vip, (ViewGroup) bannerView, false);
            ((ViewGroup) bannerView).addView(txtBanner);
        } else {
            // A TextView banner is written to directly; any other view gets no text, but its
            // visibility is still toggled.
            txtBanner = bannerView instanceof TextView ? (TextView) bannerView : null;
        }
        if (bannerView != null) {
            bannerView.setOnClickListener(v -> showTaskPop());
        }
    }

    /** A user who pays by auto-renewal gets no banner; anyone else gets today's count. */
    public void getActivelyPaymentAgreementWithVideoVip() {
        // Without a logged-in user no request is sent and the banner stays as it is.
        if (SZApp.getInstance().getUserInfo() == null) {
            return;
        }
        activity.request(SZRetrofitManager.getInstance().getSZRequest().getActivelyPaymentAgreement(SZApp.getInstance().getUserInfo().getId()),
                new SZCommonResponseListener(false) {
                    @Override
                    public void onResponseSuccess(String response) {
                        // The response is read as a JSON array; a non-empty array means an
                        // agreement exists and the banner goes, while a null or empty response
                        // falls back to the count.
                        if (response != null && JsonParser.parseString(response).getAsJsonArray().size() > 0) {
                            hideBanner();
                        } else {
                            judgeLimitCount();
                        }
                    }

                    @Override
                    public void onResponseError(int errCode, String errMsg) {
                    }
                });
    }

    public void judgeLimitCount() {
        activity.request(recordLimitObservable, new SZCommonResponseListener(false) {
            @Override
            public void onResponseSuccess(String response) {
                // The response is parsed as a LimitInfo, and refreshLimitInfo takes it from there.
                refreshLimitInfo(new Gson().fromJson(response, LimitInfo.class));
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
            }
        });
    }

    /** A negative limit means no limit (a member): the banner goes. */
    public void refreshLimitInfo(LimitInfo limitInfo) {
        if (bannerView == null || limitInfo == null) {
            return;
        }
        // For example, limit -1 hides the banner, while remain 3 and limit 5 shows the text with
        // "3/5" and makes the banner visible.
        if (limitInfo.getLimitCount() < 0) {
            hideBanner();
            return;
        }
        if (txtBanner != null) {
            txtBanner.setText("今日剩余免费记账 " + limitInfo.getRemainCount() + "/" + limitInfo.getLimitCount() + " 次，看视频领更多 >");
        }
        bannerView.setVisibility(View.VISIBLE);
    }

    public void setVideoTaskInfoBanner(VideoTaskInfo videoTaskInfo) {
        if (videoTaskInfo != null) {
            // LimitInfo takes the remaining count first and the limit second.
            refreshLimitInfo(new LimitInfo(videoTaskInfo.getRemainCount(), videoTaskInfo.getLimitCount()));
        }
    }

    private void hideBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
        // Hiding the banner also closes any open task pop.
        dismissPop();
    }

    private void showTaskPop() {
        // The progress bar stays up until the task list request either succeeds or fails.
        activity.showBar();
        activity.request(SZRetrofitManager.getInstance().getSZRequest().getVideoTaskList(), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                activity.closeBar();
                VideoTaskInfo info = new Gson().fromJson(response, VideoTaskInfo.class);
                setVideoTaskInfoBanner(info);
                // Any earlier pop is dismissed and dropped before a new one is built from the
                // fresh task list.
                clearVipVideoPop();
                pop = new VipVideoScrollTaskPop(activity, videoAdId, info, null, vipActivity, new VipVideoScrollTaskPop.OnVideoReportListener() {
                    @Override
                    public void onReportSuccess(VideoTaskInfo videoTaskInfo) {
                        listener.updateVipInfo();
                        setVideoTaskInfoBanner(videoTaskInfo);
                    }

                    @Override
                    public void onReportError(int code, String msg) {
                    }

                    @Override
                    public void onVideoClose(boolean isSkip) {
                        // After each video the pop shows again, but only if it is not already
                        // showing and the activity is not finishing.
                        if (pop != null && !pop.isShowing() && !activity.isFinishing()) {
                            pop.showOnAnchorFromBottom(activity.getBaseView());
                        }
                    }
                });
                // The first showing; any later showings come from onVideoClose above.
                pop.showOnAnchorFromBottom(activity.getBaseView());
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                // On failure only the progress bar closes; no pop appears.
                activity.closeBar();
            }
        });
    }

    public void dismissPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismissPop();
        }
    }

    /**
     * Unlike dismissPop, this also drops the reference, so onVideoClose can no longer bring the
     * pop back.
     */
    public void clearVipVideoPop() {
        dismissPop();
        pop = null;
    }
}
