/*
 * Runs an Alipay payment for an order string supplied by the caller and reports the outcome to a
 * PayManager.OnPayListener. toPay starts a worker thread with payRunnable. That thread blocks in
 * PayTask.payV2, wraps the returned map in a Message tagged SDK_PAY_FLAG and sends it to mHandler.
 * mHandler parses the map through PayResult and turns the status into a success, cancel or failure
 * callback. mHandler is created when AliPay is constructed, so the object must be built on a
 * thread with a Looper, and all listener calls run on that thread.
 */
package com.cn.quanerel.loginplugin.common.socialized.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * <pre>
 * 文件名	: AliPay.java
 * 功能		: 阿里支付
 *
 * </pre>
 */
public class AliPay {
    private Activity activity;
    private PayManager.OnPayListener onPayListener;
    private String orderInfo = "";

    public AliPay(Activity activity, String orderInfo, PayManager.OnPayListener onPayListener) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.onPayListener = onPayListener;
    }

    /**
     * Returns at once; the outcome reaches the listener later through mHandler, and each call
     * starts a separate thread.
     */
    public void toPay() {
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 必须异步调用
     */
    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            /**
             * 完整的符合支付宝参数规范的订单信息来自服务端获取
             */
            PayTask alipay = new PayTask(activity);
            // payV2 blocks this worker thread until the Alipay flow ends, then returns its status
            // fields as a map.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            // The map travels inside a Message so that the listener is called on mHandler's thread
            // rather than on this worker.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    private static final int SDK_PAY_FLAG = 16;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this AliPay, and
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Status mapping: "9000" gives success, "6001" gives cancel and anything else
                    // gives failure; for example, a null result map leaves resultStatus null,
                    // which matches neither and ends in onPayFailed.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // With no listener set, the result is dropped.
                        if (onPayListener != null) {
                            onPayListener.onPaySuccess();
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            if (onPayListener != null) {
                                onPayListener.onPayCancel();
                            }
                        } else {
                            if (onPayListener != null) {
                                onPayListener.onPayFailed();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务返回码
     */
    public class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        /**
         * A null map leaves all three fields null; keys other than resultStatus, result and memo
         * are ignored.
         */
        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }

        /**
         * 获取参数
         *
         * @return
         */
        public String getMemo() {
            return memo;
        }

        /**
         * 获取返回结果
         *
         * @return
         */
        public String getResult() {
            return result;
        }

        /**
         * 获取支付状态
         *
         * @return
         */
        public String getResultStatus() {
            return resultStatus;
        }
    }
}
