package com.cn.quanerel.retrofit;

/**
 * What a request reports: the payload of a success, a business error of the server, or a failed
 * transport.
 */
public interface SZRetrofitResponseListener {

    void onSuccess(String responseString);

    void onNetError(int errorKind, String errorMsg);

    void onWebServiceError(int errCode, String errorKind, String errMsg);
}
