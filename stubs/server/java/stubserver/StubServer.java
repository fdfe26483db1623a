// Stand-in for the app maker's server (the one behind CommonRequest and SZRequest). It checks the
// request signature, finds the user by token, runs the handler of the path against the in-memory
// Store and wraps the answer in one JSON envelope. It also keeps uploaded files, as the object store
// the app's uploads are pointed at, and checks the OSS client's signed uploads against the credentials
// it handed out.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import sun.misc.Unsafe;

public class StubServer {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    // Error codes, as the app's response listeners know them.
    public static final int NO_LOGIN = 4002022;        // missing or unknown appToken: the app logs out
    public static final int BAD_SIGN = 40010;          // appSign does not match
    public static final int BAD_PARAM = 40001;
    public static final int NO_RIGHT = 40003;
    public static final int NOT_FOUND = 40004;
    public static final int RECORD_LIMIT = 40135;      // free records of the day used up
    public static final int BOOK_LIMIT = 40002043;     // no more books for this membership
    public static final int BOOK_UNUSABLE = 40002081;  // the entry's book is deleted, archived or not open to the user
    public static final int EXPORT_LIMIT = 40140;      // monthly export quota used up
    public static final int SYSTEM_ERROR = 1000;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r);
    }

    @SuppressWarnings("serial")
    static final class ApiError extends RuntimeException {
        final int code;
        final String event;

        ApiError(int code, String event, String msg) {
            super(msg);
            this.code = code;
            this.event = event;
        }
    }

    static ApiError fail(int code, String msg) {
        String event = switch (code) {
            case NO_LOGIN -> "TOKEN_INVALID";
            case BAD_SIGN -> "SIGN_ERROR";
            case NO_RIGHT -> "NO_PERMISSION";
            case NOT_FOUND -> "NOT_FOUND";
            case RECORD_LIMIT -> "RECORD_LIMIT";
            case BOOK_LIMIT -> "BOOK_LIMIT";
            case BOOK_UNUSABLE -> "BOOK_UNUSABLE";
            case EXPORT_LIMIT -> "EXPORT_LIMIT";
            case SYSTEM_ERROR -> "SYSTEM_ERROR";
            default -> "PARAM_ERROR";
        };
        return new ApiError(code, event, msg);
    }

    /** One request: merged parameters (form over query) and the user of its token. */
    static final class Req {
        final Map<String, String> p;
        final String token;
        private final Store.User user;

        Req(Map<String, String> p, Store st) {
            this.p = p;
            this.token = p.get("appToken");
            String id = token == null ? null : st.tokens.get(token);
            this.user = id == null ? null : st.users.get(id);
        }

        Store.User user() {
            if (user == null || user.cancelled) throw fail(NO_LOGIN, "登录已失效，请重新登录");
            return user;
        }

        Store.User userOrNull() {
            return user;
        }

        String opt(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String str(String k) {
            String v = opt(k);
            if (v == null) throw fail(BAD_PARAM, "缺少参数 " + k);
            return v;
        }

        String text(String k) {
            return p.getOrDefault(k, "");
        }

        boolean bool(String k) {
            return "true".equalsIgnoreCase(p.get(k));
        }

        long num(String k, long def) {
            String v = opt(k);
            if (v == null) return def;
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw fail(BAD_PARAM, "参数不正确 " + k);
            }
        }

        /** Values of indexed fields such as entryTypeIds[0], entryTypeIds[1]. */
        Set<String> list(String name) {
            Set<String> out = new HashSet<>();
            p.forEach((k, v) -> {
                if (k.startsWith(name + "[")) out.add(v);
            });
            return out;
        }

        <T> List<T> slice(List<T> all) {
            int length = (int) Math.max(1, num("length", 30)), page = (int) Math.max(1, num("page", 1));
            int from = (int) Math.min((long) (page - 1) * length, all.size());
            return all.subList(from, Math.min(from + length, all.size()));
        }

        int pages(int total) {
            int length = (int) Math.max(1, num("length", 30));
            return (total + length - 1) / length;
        }

        /** A paged list as the app's PageInfo/PageData read it. */
        <T> Map<String, Object> page(List<T> all, Function<T, Object> view) {
            return map("data", slice(all).stream().map(view).toList(), "recordsTotalPage", pages(all.size()));
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store(baseUrl());
        Users.register(this);
        Books.register(this);
        Entries.register(this);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server listening on " + server.baseUrl());
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/oss/")) {
                objects(ex, path.substring("/oss/".length()), body);
                return;
            }
            Map<String, Object> env;
            try {
                Object data;
                synchronized (store) {
                    data = call(ex, path, body);
                }
                env = map("code", 200, "success", true, "msg", "ok", "time", System.currentTimeMillis(), "data", data);
            } catch (ApiError e) {
                env = map("code", e.code, "success", false, "msg", e.getMessage(), "event", e.event,
                        "time", System.currentTimeMillis(), "data", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                env = map("code", SYSTEM_ERROR, "success", false, "msg", "系统错误", "event", "SYSTEM_ERROR",
                        "time", System.currentTimeMillis(), "data", null);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object call(HttpExchange ex, String path, byte[] body) {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p, false);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), p, true);
        }
        String sign = p.get("appSign");
        if (sign == null || !sign.equalsIgnoreCase(sign(p))) throw fail(BAD_SIGN, "签名错误");
        Handler h = routes.get(path);
        if (h == null) throw fail(NOT_FOUND, "没有这个接口 " + path);
        return h.handle(new Req(p, store));
    }

    /** Query parameters keep their first value, form fields their last one and win over the query. */
    private static void parse(String raw, Map<String, String> into, boolean form) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (form) into.put(k, v);
            else into.putIfAbsent(k, v);
        }
    }

    /** appSign = md5Hex(sha1Hex(KEY + k1=v1&k2=v2... + KEY) + APP_ID), keys sorted, appSign left out. */
    static String sign(Map<String, String> params) {
        StringBuilder s = new StringBuilder();
        new TreeMap<>(params).forEach((k, v) -> {
            if (!"appSign".equalsIgnoreCase(k)) s.append(s.length() == 0 ? "" : "&").append(k).append('=').append(v);
        });
        return hex("MD5", hex("SHA-1", APP_KEY + s + APP_KEY) + APP_ID);
    }

    static String hex(String algorithm, String text) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + d.length * 2 + "x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The object store: PUT or POST keeps the body under bucket/name and answers as OSS PutObject does
     * (ETag the quoted MD5), GET gives it back. An upload signed as the OSS client signs it is refused
     * unless refusal() finds nothing; an unsigned one (the entry pictures') is kept as it comes.
     */
    private void objects(HttpExchange ex, String key, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            String id = store.randomHex(12).toUpperCase();
            setExact(ex.getResponseHeaders(), "x-oss-request-id", id);
            String[] refused = ex.getRequestHeaders().containsKey("Authorization") ? refusal(ex, key, body) : null;
            if (refused != null) {
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + refused[1] + "</Code><Message>"
                        + refused[2] + "</Message><RequestId>" + id + "</RequestId></Error>";
                send(ex, Integer.parseInt(refused[0]), "application/xml", xml.getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (store) {
                store.objects.put(key, body);
            }
            setExact(ex.getResponseHeaders(), "ETag", String.format("\"%032X\"", new BigInteger(1, md5(body))));
            send(ex, 200, "application/xml", new byte[0]);
            return;
        }
        byte[] data;
        synchronized (store) {
            data = store.objects.get(key);
            if (data == null) {
                // the user-centre address of an avatar names no bucket: it stands for the upload bucket
                data = store.objects.get("rz-cashbook/" + key);
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(key);
            send(ex, 200, type == null ? "application/octet-stream" : type, data);
        }
    }

    /**
     * Why a signed upload is refused ({status, code, message}), or null: its access key and security
     * token must be ones GetSTSSign handed out, its Authorization "OSS id:signature" the OSS V1
     * signature made with their secret, and a Content-MD5, when sent, that of the body.
     */
    private String[] refusal(HttpExchange ex, String key, byte[] body) {
        Headers h = ex.getRequestHeaders();
        String auth = h.getFirst("Authorization");
        int colon = auth.lastIndexOf(':');
        String[] sts;
        synchronized (store) {
            sts = auth.startsWith("OSS ") && colon > 0 ? store.stsKeys.get(auth.substring(4, colon)) : null;
        }
        if (sts == null || !sts[1].equals(h.getFirst("x-oss-security-token"))) {
            return new String[]{"403", "AccessDenied", "The AccessKeyId or SecurityToken is not valid."};
        }
        StringBuilder toSign = new StringBuilder(ex.getRequestMethod()).append('\n');
        for (String name : List.of("Content-MD5", "Content-Type", "Date")) {
            toSign.append(h.containsKey(name) ? h.getFirst(name).trim() : "").append('\n');
        }
        TreeMap<String, String> oss = new TreeMap<>();
        h.forEach((k, v) -> {
            if (k.toLowerCase().startsWith("x-oss-")) oss.put(k.toLowerCase(), v.get(0).trim());
        });
        oss.forEach((k, v) -> toSign.append(k).append(':').append(v).append('\n'));
        toSign.append('/').append(key);
        byte[] signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(sts[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            signature = mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        if (!auth.substring(colon + 1).equals(Base64.getEncoder().encodeToString(signature))) {
            return new String[]{"403", "SignatureDoesNotMatch", "The request signature does not match."};
        }
        String md5 = h.getFirst("Content-MD5");
        if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(md5(body)))) {
            return new String[]{"400", "InvalidDigest", "The Content-MD5 you specified is not valid."};
        }
        return null;
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets a response header under its name as given: Headers.set would send "Etag", and the OSS
     * client reads only "ETag" or "etag". The JDK opens Headers' map to no one, so Unsafe reaches it.
     */
    @SuppressWarnings("unchecked")
    private static void setExact(Headers headers, String name, String value) {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Unsafe unsafe = (Unsafe) field.get(null);
            long map = unsafe.objectFieldOffset(Headers.class.getDeclaredField("map"));
            ((Map<String, List<String>>) unsafe.getObject(headers, map)).put(name, List.of(value));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
