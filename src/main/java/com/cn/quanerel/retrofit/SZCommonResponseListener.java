/*
 * Base listener for network replies that sends success to onResponseSuccess and every failure
 * through a single error path. A network error becomes a service error with a null kind and a
 * localized network-error message. The error path logs, records an analytics event, optionally
 * shows a toast, calls onResponseError, and for certain codes posts an event on the default
 * EventBus.
 */
package com.cn.quanerel.retrofit;

import com.cn.quanerel.R;
import com.cn.quanerel.SZApp;
import com.cn.quanerel.SZManager;
import com.cn.quanerel.common.SZCommonEvent;
import com.cn.quanerel.util.SZToast;
import com.cn.quanerel.util.SZUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class SZCommonResponseListener implements SZRetrofitResponseListener {

    private boolean isToast;

    public SZCommonResponseListener() {
        this.isToast = true;
    }

    public SZCommonResponseListener(boolean isToast) {
        this.isToast = isToast;
    }

    @Override
    public void onNetError(int errorKind, String errorMsg) {
        onWebServiceError(errorKind, null, SZManager.getInstance().getContext().getString(R.string.error_net_work));
    }

    @Override
    public void onSuccess(String responseString) {
        onResponseSuccess(responseString);
    }

    @Override
    public void onWebServiceError(int errCode, String errorKind, String errMsg) {

        SZUtil.logError("errorCode:" + errCode + "|errorMsg:" + errMsg);
        SZManager.getInstance().onUMEvent("api_service_error", SZUtil.getErrorEventMap("local",
                errorKind, String.valueOf(errCode), errMsg));
        // A toast appears only when enabled and when the code is not 40018; code 1000 shows a
        // generic system-error string instead of the server's message.
        if (isToast && 40018 != errCode) {
            if (errCode == 1000) {
                SZToast.error(SZApp.getInstance().getString(R.string.txt_system_error));
            } else {
                SZToast.error(errMsg);
            }
        }

        onResponseError(errCode, errMsg);
        // The event is posted after onResponseError, so the subclass has already handled the error
        // before subscribers see it.
        if (errCode == 4002022 || errCode == 4002023 || errCode == 4002045 || errCode == 403){
            EventBus.getDefault().post(new SZCommonEvent<String>(36866,errMsg));
        }
    }

    public abstract void onResponseSuccess(String responseString);

    public abstract void onResponseError(int errCode, String errMsg);
}
