/*
 * Signs every outgoing OkHttp request. intercept merges form fields and query parameters, then
 * adds the app id, signature type, time in seconds and version code. When present, it also adds
 * the user token, application id and channel, putting each added field both into the query string
 * and into the signing map. It then hashes the key-sorted map into appSign, logs the final
 * parameters with the token masked, and sends the signed copy down the chain.
 */
package com.cn.quanerel.retrofit;

import com.cn.quanerel.SZApp;
import com.cn.quanerel.util.SZUtil;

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

public class SZRequestInterceptor implements Interceptor {

    private String APP_ID = "YOUR_APP_ID";
    private String APP_KEY = "YOUR_APP_KEY";

    public SZRequestInterceptor() {
    }

    public SZRequestInterceptor(String appId, String appKey) {
        this.APP_ID = appId;
        this.APP_KEY = appKey;
    }

    /**
     * Form fields win over query parameters of the same name, because a query key is added only
     * when absent; for a repeated query key only its first value is kept. The TreeMap keeps keys
     * in natural order.
     */
    public static Map<String, Object> getParams(Request request) {
        Map<String, Object> map = new TreeMap<>();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                map.put(body.name(i), body.value(i));
            }
        }
        Set<String> sets = request.url().queryParameterNames();
        for (String key : sets) {
            if (!map.containsKey(key)) {
                map.put(key, request.url().queryParameter(key));
            }
        }
        return map;
    }

    /**
     * Rebuilds the same map from the signed request, so the log also shows appSign and the added
     * app fields; appToken is masked and the trailing comma is dropped.
     */
    private void showParamsLog(Request request){
        Map<String, Object> map = new TreeMap<>();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                map.put(body.name(i), body.value(i));
            }
        }
        Set<String> sets = request.url().queryParameterNames();
        for (String key : sets) {
            if (!map.containsKey(key)) {
                map.put(key, request.url().queryParameter(key));
            }
        }
        StringBuilder paramBuilder = new StringBuilder();
        Set<String> mapStrings = map.keySet();
        for (String key :mapStrings){
            // 用户令牌不写入日志
            Object value = "appToken".equals(key) ? "***" : map.get(key);
            paramBuilder.append(key + "=" + value + ",");
        }
        if (paramBuilder.length() > 0){
            paramBuilder.delete(paramBuilder.length() - 1, paramBuilder.length());
            SZUtil.logError("params:" + paramBuilder);
        }
    }

    /**
     * Returns null for a null or empty map; otherwise returns a new TreeMap ordered by
     * String.compareTo, the same order getParams already produces.
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, Object> sortMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return key1.compareTo(key2);
            }
        });
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * Joins entries as key=value with & between them and skips appSign in any letter case; array
     * values are joined with commas. Example: {appId=A, phone=1} gives appId=A&phone=1.
     */
    public static String transformationUri(Map<String, Object> map) {
        StringBuilder builder = new StringBuilder();
        for (String key : map.keySet()) {
            if ("appSign".equalsIgnoreCase(key)) {
                continue;
            }
            builder.append(key).append("=");
            if (map.get(key).getClass().isArray()) {
                Object[] array = (Object[]) map.get(key);
                StringBuilder valueBuilder = new StringBuilder();
                for (Object obj : array) {
                    valueBuilder.append(obj).append(",");
                }
                valueBuilder.deleteCharAt(valueBuilder.length() - 1);
                builder.append(valueBuilder);
            } else {
                builder.append(map.get(key));
            }
            builder.append("&");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest = request.newBuilder().method(request.method(), request.body()).build();

        HttpUrl url = newRequest.url();
        SZUtil.logError("url:" + url.url().toString());
        HttpUrl.Builder builder = url.newBuilder();
        // Whole seconds; the same string goes into both the URL and the signing map, so the signed
        // value always equals the sent value.
        long unixTimestamp = System.currentTimeMillis() / 1000L;
        Map<String, Object> params = getParams(newRequest);

        builder.addQueryParameter("appId", APP_ID);
        builder.addQueryParameter("appSignType", "DIGEST");
        builder.addQueryParameter("appTime", String.valueOf(unixTimestamp));
        builder.addQueryParameter("appVersion", String.valueOf(SZUtil.getVersionCode()));
        params.put("appId", APP_ID);
        params.put("appSignType", "DIGEST");
        params.put("appTime", String.valueOf(unixTimestamp));
        params.put("appVersion", String.valueOf(SZUtil.getVersionCode()));

        if (SZApp.getInstance().getUserToken() != null) {
            builder.addQueryParameter("appToken", SZApp.getInstance().getUserToken());
            params.put("appToken", SZApp.getInstance().getUserToken());
        }

        String id = SZApp.getInstance().getSZAppId();
        if (id != null) {
            builder.addQueryParameter("applicationId", id);
            params.put("applicationId", id);
        }

        String channel = SZUtil.getChannel(SZApp.getInstance());
        if (channel != null) {
            builder.addQueryParameter("channel", channel);
            params.put("channel", channel);
        }

        // params is never empty here because the app fields were just added, so sortMapByKey
        // cannot return null.
        params = sortMapByKey(params);
        String sign = transformationUri(params);
        // The signature is the SHA-1 hex of key plus joined string plus key; the MD5 hex of that
        // value followed by the app id is sent as appSign. Example order with a phone form field:
        // appId, appSignType, appTime, appToken, appVersion, applicationId, channel, phone.
        sign = DigestUtils.sha1Hex(APP_KEY + sign + APP_KEY);

        url = builder.addQueryParameter("appSign", DigestUtils.md5Hex(sign + APP_ID)).build();
        Request signedRequest = newRequest.newBuilder().url(url).build();
        // Logs after appSign is appended, then sends the signed request.
        showParamsLog(signedRequest);
        return chain.proceed(signedRequest);
    }
}
