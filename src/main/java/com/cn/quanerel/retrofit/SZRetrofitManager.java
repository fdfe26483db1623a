/*
 * Holds the single request service and runs every call on an IO thread, delivering results to the
 * listener on the main thread. Calls are grouped by tag into composite disposables, so cancelByTag
 * can drop all pending calls of one tag at once. Each body is parsed as the envelope. A code of
 * 200 hands data on as text, while any other code or an unparsable body becomes a web-service
 * error. A thrown error becomes a net error, and the envelope's time is kept as the last server
 * time.
 */
package com.cn.quanerel.retrofit;

import com.cn.quanerel.SZApp;
import com.cn.quanerel.util.SZUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the framework's request service and runs requests: each answer is the envelope
 * {code, success, msg, event, time, data}; a success hands on data as text.
 */
public class SZRetrofitManager {

    /** A system property that points every client at another server. */
    public static final String SERVER_PROPERTY = "wwaccount.server";
    /** The error kind reported when the transport fails. */
    public static final int NET_ERROR = 1001;

    private static final SZRetrofitManager INSTANCE = new SZRetrofitManager();
    private final Map<String, CompositeDisposable> disposableMap = new HashMap<>();
    private SZRequest szRequest;
    private long lastResponseTime;

    public static SZRetrofitManager getInstance() {
        return INSTANCE;
    }

    /** The server of every client: the system property when set, otherwise the app's own. */
    public static String getBaseUrl() {
        // An empty property counts as unset, so the app's own server is used.
        String url = System.getProperty(SERVER_PROPERTY);
        return url != null && !url.isEmpty() ? url : SZApp.getInstance().getServerUrl();
    }

    /** A Retrofit service on the server, signed by the given interceptor. */
    public static <T> T create(Class<T> service, Interceptor interceptor) {
        // Each call builds its own client, so services made with different interceptors never
        // share one. Connecting waits up to 15 s and reading up to 30 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Scalars conversion makes the services return raw strings, which deal then parses itself.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Synchronized so that concurrent first calls still create only one service.
     */
    public synchronized SZRequest getSZRequest() {
        if (szRequest == null) {
            szRequest = create(SZRequest.class, new SZRequestInterceptor());
        }
        return szRequest;
    }

    /** The server time of the last answer, epoch ms (0 before the first). */
    public long getLastResponseTime() {
        return lastResponseTime;
    }

    public void request(Observable<String> observable, String tag, SZRetrofitResponseListener listener) {
        CompositeDisposable disposables;
        synchronized (disposableMap) {
            disposables = disposableMap.get(tag);
            if (disposables == null) {
                disposables = new CompositeDisposable();
                disposableMap.put(tag, disposables);
            }
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> deal(body, listener), e -> {
                    SZUtil.logError("request failed: " + e);
                    // An HTTP error passes its status, such as 404, as the kind; timeouts and
                    // other transport failures pass NET_ERROR.
                    int kind = e instanceof HttpException ? ((HttpException) e).code() : NET_ERROR;
                    listener.onNetError(kind, e.getMessage());
                }));
    }

    public void cancelByTag(String tag) {
        CompositeDisposable disposables;
        synchronized (disposableMap) {
            // The composite is removed as well as disposed, because a disposed composite also
            // disposes anything added to it later. A later request under the same tag therefore
            // gets a fresh composite.
            disposables = disposableMap.remove(tag);
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private void deal(String body, SZRetrofitResponseListener listener) {
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            listener.onWebServiceError(1000, null, "数据解析错误");
            return;
        }
        // Recorded before the code check, so error answers also update the server time.
        if (envelope.has("time") && !envelope.get("time").isJsonNull()) {
            lastResponseTime = envelope.get("time").getAsLong();
        }
        // A missing code is treated as 1000, the same value used for an unparsable body.
        int code = envelope.has("code") ? envelope.get("code").getAsInt() : 1000;
        if (code != 200) {
            listener.onWebServiceError(code, text(envelope.get("event")), text(envelope.get("msg")));
            return;
        }
        JsonElement data = envelope.get("data");
        // A JSON string is unwrapped, so "data":"abc" gives abc. Objects, arrays, numbers and
        // booleans are passed as JSON text: {"a":1} stays {"a":1} and 5 becomes "5". Missing or
        // null data gives null.
        listener.onSuccess(data == null || data.isJsonNull() ? null
                : data.isJsonPrimitive() && data.getAsJsonPrimitive().isString() ? data.getAsString() : data.toString());
    }

    private static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
