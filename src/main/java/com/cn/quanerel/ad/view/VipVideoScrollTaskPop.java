/*
 * A bottom pop that lists today's rewarded-video tasks, one row per task, with the remaining free
 * record count above them. Tapping an unfinished row hides the pop and plays the video of the next
 * unfinished task. When the video ends, the task's date and level are reported to the server. The
 * server's reply replaces the task info, rebuilds the rows and goes to the listener. The listener
 * then hears onReportSuccess or onReportError, followed by onVideoClose, which lets the caller
 * show the pop again.
 */
package com.cn.quanerel.ad.view;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.quanerel.R;
import com.cn.quanerel.SZBaseActivity;
import com.cn.quanerel.ad.ADManager;
import com.cn.quanerel.bean.VideoTaskInfo;
import com.cn.quanerel.retrofit.SZCommonResponseListener;
import com.cn.quanerel.retrofit.SZRetrofitManager;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.view.pop.BasePop;
import com.google.gson.Gson;

/**
 * The bottom pop of today's rewarded-video tasks: each watched video is reported to the server,
 * which grants the task's free records.
 */
public class VipVideoScrollTaskPop extends BasePop {

    /**
     * onVideoClose gets true when no video was played because no task was left, and false after a
     * report either succeeds or fails.
     */
    public interface OnVideoReportListener {
        void onReportSuccess(VideoTaskInfo videoTaskInfo);

        void onReportError(int code, String msg);

        void onVideoClose(boolean isSkip);
    }

    private final SZBaseActivity activity;
    private final String adAppId;
    private final OnVideoReportListener listener;
    /**
     * The latest task info; rows and loadAd read it, and each setTaskInfo call replaces it.
     */
    private VideoTaskInfo videoTaskInfo;

    public VipVideoScrollTaskPop(SZBaseActivity activity, String adAppId, VideoTaskInfo videoTaskInfo, Object extra,
                                 Class<?> vipActivity, OnVideoReportListener listener) {
        super(activity, R.layout.sz_pop_video_task, true);
        this.activity = activity;
        this.adAppId = adAppId;
        this.listener = listener;
        // The membership button closes the pop and opens the membership screen passed in by the
        // caller.
        findViewById(R.id.sz_btn_prompt_vip).setOnClickListener(v -> {
            dismissPop();
            activity.startActivity(vipActivity);
        });
        findViewById(R.id.sz_txt_prompt_cancel).setOnClickListener(v -> dismissPop());
        setTaskInfo(videoTaskInfo);
    }

    private void setTaskInfo(VideoTaskInfo info) {
        // The field is updated even for null, so a later row tap or loadAd sees the same info that
        // is on screen.
        videoTaskInfo = info;
        if (info == null) {
            return;
        }
        ((TextView) findViewById(R.id.sz_txt_task_remain)).setText("今日剩余免费记账 " + info.getRemainCount() + " 次");
        LinearLayout lltTasks = findViewById(R.id.sz_llt_tasks);
        // Rows are rebuilt from scratch on every update, so counts and done marks follow the
        // latest server reply.
        lltTasks.removeAllViews();
        if (info.getTasks() == null) {
            return;
        }
        for (VideoTaskInfo.Task task : info.getTasks()) {
            TextView row = new TextView(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, SZUtil.dip2px(10), 0, SZUtil.dip2px(10));
            row.setText("看第" + task.getTaskLevel() + "个视频，得" + task.getRewardCount() + "次免费记账"
                    + (task.isDone() ? "（已完成）" : "（去观看）"));
            // Finished rows get no click listener; each unfinished row calls loadAd with the
            // current info, so it plays the first unfinished task rather than necessarily its own.
            if (!task.isDone()) {
                row.setOnClickListener(v -> {
                    dismiss();
                    loadAd(videoTaskInfo);
                });
            }
            lltTasks.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Plays the video of the next task not yet done and reports it when watched. */
    public void loadAd(VideoTaskInfo info) {
        setTaskInfo(info);
        // For example, with tasks at levels 1, 2 and 3 where only level 1 is done, task level 2 is
        // chosen.
        VideoTaskInfo.Task task = info == null ? null : info.getNextTask();
        if (task == null) {
            SZToast.warning("今日的视频任务已全部完成");
            listener.onVideoClose(true);
            return;
        }
        // The reward callback captures this call's info and task, so the report carries their date
        // and level.
        ADManager.getInstance().showRewardVideo(activity, adAppId, () -> report(info.getTaskDate(), task.getTaskLevel()));
    }

    private void report(long taskDate, int taskLevel) {
        activity.showBar();
        // The progress bar covers the report request and closes on either outcome.
        activity.request(SZRetrofitManager.getInstance().getSZRequest().reportVideoTask(taskDate, taskLevel), new SZCommonResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                activity.closeBar();
                // The reply is parsed as the new VideoTaskInfo, and the listener gets that object
                // after the rows are rebuilt.
                setTaskInfo(new Gson().fromJson(response, VideoTaskInfo.class));
                listener.onReportSuccess(videoTaskInfo);
                // onVideoClose comes after onReportSuccess, so the caller updates the banner
                // before the pop shows again.
                listener.onVideoClose(false);
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                activity.closeBar();
                listener.onReportError(errCode, errMsg);
                listener.onVideoClose(false);
            }
        });
    }
}
