/*
 * Signs each outgoing OkHttp request passed through it. intercept merges form-body fields and URL
 * query parameters via getParams, then adds appId, isSkipTimeStamp and, when a user token exists,
 * appToken. sortMapByKey orders the keys, and transformationUri joins them as key=value pairs
 * separated by &. That string is wrapped in APP_KEY on both sides, SHA-1 hashed to hex, suffixed
 * with APP_ID and MD5 hashed, and the result is appended to the URL as appSign. Every value added
 * to the map is also added to the URL, so the server receives exactly what was signed.
 */
package com.welvalor.wwaccount.common.request;

import com.cn.quanerel.util.SZUtil;
import com.cn.quanerel.util.SZValidatorUtil;
import com.welvalor.wwaccount.MyApp;

import java.io.IOException;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 签名算法 
 * 通过:appSign=MD5(SHA1(appKey+Querystring+appKey)+appId) 进行签名。
 */
public class RequestInterceptor implements Interceptor {
    public static String APP_ID = "YOUR_APP_ID";
    public static String APP_KEY = "YOUR_APP_KEY";


    /**
     * Form fields are read first, so when a name appears in both the body and the query string,
     * the body value wins. A repeated body field keeps its last value. A body that is not a
     * FormBody contributes nothing.
     */
    public static Map<String, Object> getParams(Request request) {

        Map<String, Object> params = new TreeMap<>();
        if (request.body() instanceof FormBody) {
            FormBody paramBody = (FormBody) request.body();
            for (int i = 0; i < paramBody.size(); i++) {
                params.put(paramBody.name(i), paramBody.value(i));
            }
        }

        Set<String> queryNames = request.url().queryParameterNames();
        for (String param : queryNames) {
            if (!params.containsKey(param)) {
                params.put(param, request.url().queryParameter(param));
            }
        }
        return params;
    }

    /**
     * Rebuilds the same merged map as getParams and logs it as key=value pairs separated by
     * commas, trimming the trailing comma. Nothing is logged when there are no params.
     */
    private void showParamsLog(Request request) {

        Map<String, Object> params = new TreeMap<>();
        if (request.body() instanceof FormBody) {
            FormBody paramBody = (FormBody) request.body();
            for (int i = 0; i < paramBody.size(); i++) {
                params.put(paramBody.name(i), paramBody.value(i));
            }
        }

        Set<String> queryNames = request.url().queryParameterNames();
        for (String param : queryNames) {
            if (!params.containsKey(param)) {
                params.put(param, request.url().queryParameter(param));
            }
        }

        StringBuilder paramBuilder = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            paramBuilder.append(key + "=" + params.get(key) + ",");
        }
        if (paramBuilder.length() > 0) {
            paramBuilder.delete(paramBuilder.length() - 1, paramBuilder.length());
            SZUtil.log("params:" + paramBuilder);
        }
    }


    /**
     * Returns null for null or empty input, so callers must pass a non-empty map. The copy is
     * ordered by String.compareTo, so for example appId comes before bookId, which comes before
     * page.
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {   //按Key进行排序
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, Object> sortMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * Skips appSign so a signature is never computed over itself. Array values are joined with
     * commas, for example {a=[x,y], b=1} gives a=x,y&b=1. The map needs at least one key other
     * than appSign, because the trailing & is removed unconditionally.
     */
    public static String transformationUri(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (String str : map.keySet()) {
            if ("appSign".equalsIgnoreCase(str)) {
                continue;
            }
            // the user token is not written to the log
            SZUtil.log(str + ":" + ("appToken".equals(str) ? "***" : map.get(str)));
            sb.append(str).append("=");

            if (map.get(str).getClass().isArray()) {
                StringBuilder sbc = new StringBuilder();
                for (Object value : (Object[]) map.get(str)) {
                    sbc.append(value).append(",");
                }
                sbc.deleteCharAt(sbc.length() - 1);

                sb.append(sbc);
            } else {
                sb.append(map.get(str));
            }

            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The copy keeps the original method and body unchanged; the URL builder below starts from
        // it.
        Request request = chain.request();
        Request.Builder requestBuilder = request
                .newBuilder()
                .method(request.method(), request.body());
        request = requestBuilder.build();
        HttpUrl.Builder modifiedUrl = request.url().newBuilder().addQueryParameter("appId", APP_ID);

        modifiedUrl.addQueryParameter("isSkipTimeStamp", "true");


        Map<String, Object> paramsMap = getParams(request);
        // These entries mirror what was just added to the URL so the signature covers them. They
        // also guarantee a non-empty map, so sortMapByKey never returns null here.
        paramsMap.put("appId", APP_ID);
        paramsMap.put("isSkipTimeStamp", "true");
        // appToken is only sent and signed when a user is set and the token is a valid string.
        if (MyApp.getInstance().getUserInfo() != null && SZValidatorUtil.isValidString(MyApp.getInstance().getUserInfo().getToken())) {
            modifiedUrl.addQueryParameter("appToken", MyApp.getInstance().getUserInfo().getToken());
            paramsMap.put("appToken", MyApp.getInstance().getUserInfo().getToken());
        }
        Map<String, Object> sortMap = sortMapByKey(paramsMap);
        String signStr = transformationUri(sortMap);

        // The final value is md5Hex(sha1Hex(APP_KEY + signStr + APP_KEY) + APP_ID). Both digests
        // come from commons-codec as lowercase hex.
        String signPre = APP_KEY + signStr + APP_KEY;

        //appSign
        signPre = DigestUtils.sha1Hex(signPre);
        String sign = DigestUtils.md5Hex(signPre + APP_ID);
        // appSign is added only after signing, and transformationUri ignores that key anyway.
        modifiedUrl.addQueryParameter("appSign", sign);
        request = request
                .newBuilder()
                .url(modifiedUrl.build())
                .build();
        SZUtil.log("sign:" + sign);

        return chain.proceed(request);
    }
}
