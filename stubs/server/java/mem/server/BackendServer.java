package mem.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, on 127.0.0.1: the customer API (/customer/api/v1/...), the message API
 * (/message/api/v1/...) and the file storage that the Qiniu upload stand-in puts to (/qiniu/&lt;key&gt;).
 * The app finds it through the system property mem.server = {@link #url()}. Data is held in memory; the
 * catalogues come from seed.json next to this class. Every API answer is the envelope
 * {code, message, data, errors}; business errors go with HTTP 200. Endpoints come in with the jobs that call them.
 */
public class BackendServer {

    /** Path head of the customer API (WebConstants.REQUEST_URL_HEAD + "api/v1"); the message API's is /message/api/v1. */
    static final String CUSTOMER_API = "/customer/api/v1";

    /** The version this build of the app reports (AndroidManifest versionCode / versionName). */
    static final int APP_VERSION_NUMBER = 1011208;
    static final String APP_VERSION_NAME = "1.1.1208";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Router router = new Router();
    private final JSONObject seed;
    private final Accounts accounts = new Accounts();
    private final SettingsApi settings = new SettingsApi();

    /** The newest version the server offers, as VersionInfo. */
    private JSONObject latestVersion;
    /** The start page adverts, as Banner. */
    private final JSONArray startPageAdverts = new JSONArray();
    /** Stored files by key, with their content types. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        seed = loadSeed(url());
        setLatestVersion(APP_VERSION_NUMBER, APP_VERSION_NAME, "当前版本", false);
        routes();
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Makes the server offer this version; the app is told of it when it reports a smaller verNumber. */
    public synchronized void setLatestVersion(int verNumber, String verCode, String upgradeDesc, boolean mandatory) {
        JSONObject v = new JSONObject(true);
        v.put("appType", 2);
        v.put("verNumber", verNumber);
        v.put("verCode", verCode);
        v.put("upgradeDesc", upgradeDesc);
        v.put("mainUrl", url() + "apk/" + verCode + ".apk");
        v.put("bkUrl", url() + "apk/" + verCode + ".apk");
        v.put("mandatoryUpgrade", mandatory ? 1 : 0);
        v.put("publishTime", System.currentTimeMillis());
        latestVersion = v;
    }

    /** The members, for tests that start from a member the service already has. */
    public Accounts accounts() {
        return accounts;
    }

    /** The packages of new versions, for tests of the app's update. */
    public SettingsApi settings() {
        return settings;
    }

    public synchronized void addStartPageAdvert(String filePath, String linkPath, String attachDesc) {
        JSONObject banner = new JSONObject(true);
        banner.put("filePath", filePath);
        banner.put("linkPath", linkPath);
        banner.put("attachDesc", attachDesc);
        startPageAdverts.add(banner);
    }

    public synchronized void clearStartPageAdverts() {
        startPageAdverts.clear();
    }

    private void routes() {
        router.add("POST", CUSTOMER_API + "/upgrade/address", this::checkVersion);
        router.add("GET", CUSTOMER_API + "/basedata/area", req -> seed.getJSONObject("areas"));
        router.add("GET", CUSTOMER_API + "/hospital/hiQRCity", req -> seed.getJSONArray("hotCities"));
        router.add("GET", CUSTOMER_API + "/home/startPage", req -> startPageAdverts);
        router.add("GET", CUSTOMER_API + "/customer/storageMedia/getFileUploadOfAuth", this::uploadAuth);
        router.add("GET", CUSTOMER_API + "/customer/storageMedia/getFileDownloadUrl", req -> downloadUrl(req.query.get("key")));
        router.add("GET", CUSTOMER_API + "/patient/infoList", req -> accounts.patients(Accounts.userId(req)));
        new AccountApi(accounts, seed).routes(router);
        new ProfileApi(this, seed.getJSONObject("areas")).routes(router);
        new ArchiveApi(accounts, this, seed.getJSONArray("allergies")).routes(router);
        new CatalogueApi(seed, accounts, this).routes(router);
        new ChatApi(this, accounts, seed).routes(router);
    }

    /**
     * One page of the list: pageNumber (from 1) and pageSize from the body or its pageDto, 1 and 15 when absent;
     * {records, shorting, pager{pageNumber, pageSize, total, pages}}.
     */
    static JSONObject page(List<?> all, JSONObject body) {
        JSONObject paging = body.getJSONObject("pageDto") != null ? body.getJSONObject("pageDto") : body;
        int number = Math.max(1, paging.getIntValue("pageNumber"));
        int size = paging.getIntValue("pageSize") > 0 ? paging.getIntValue("pageSize") : 15;
        long from = (long) (number - 1) * size;
        JSONArray records = new JSONArray();
        for (long i = from; i < all.size() && i < from + size; i++) {
            records.add(all.get((int) i));
        }
        JSONObject pager = new JSONObject(true);
        pager.put("pageNumber", number);
        pager.put("pageSize", size);
        pager.put("total", all.size());
        pager.put("pages", (all.size() + (long) size - 1) / size);
        JSONObject page = new JSONObject(true);
        page.put("records", records);
        page.put("shorting", 0);
        page.put("pager", pager);
        return page;
    }

    /** q: num; an upload token and num new keys for the file storage. */
    private Object uploadAuth(Req req) throws ApiError {
        int num;
        try {
            num = Integer.parseInt(req.query.get("num"));
        } catch (RuntimeException e) {
            throw new ApiError(1003, "缺少文件数");
        }
        JSONObject auth = new JSONObject(true);
        auth.put("upToken", UUID.randomUUID().toString());
        auth.put("domainUrl", url() + "qiniu/");
        JSONArray keys = new JSONArray();
        for (int i = 0; i < num; i++) {
            keys.add(UUID.randomUUID().toString().replace("-", ""));
        }
        auth.put("uuidList", keys);
        return auth;
    }

    /** Keeps a file in the storage under the key, as an upload would. */
    synchronized void keepFile(String key, byte[] data, String type) {
        files.put(key, data);
        fileTypes.put(key, type);
    }

    /** The URL that serves a stored file, with an expiry in its query as the storage's signed URLs have. */
    String downloadUrl(String key) throws ApiError {
        if (key == null || !files.containsKey(key)) {
            throw new ApiError(300003, "文件不存在");
        }
        return url() + "qiniu/" + key + "?e=" + (System.currentTimeMillis() / 1000 + 3600);
    }

    /** Body {appType, verNumber: "<the app's versionCode>"}: data is the newer version, or null. */
    private Object checkVersion(Req req) throws ApiError {
        int reported;
        try {
            reported = Integer.parseInt(req.json().getString("verNumber").trim());
        } catch (RuntimeException e) {
            throw new ApiError(1003, "缺少版本号");
        }
        return latestVersion.getIntValue("verNumber") > reported ? latestVersion : null;
    }

    private static JSONObject loadSeed(String url) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path");
            }
            // image paths in the seed point at this server's file storage
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", url));
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/qiniu/")) {
                storage(ex, URLDecoder.decode(path.substring("/qiniu/".length()), StandardCharsets.UTF_8), body);
                return;
            }
            if (path.startsWith("/apk/")) {
                settings.download(ex, path.substring("/apk/".length()));
                return;
            }
            Req req = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), body);
            Router.Handler handler = router.find(req.method, req.path);
            if (handler == null) {
                send(ex, 404, "application/json;charset=UTF-8", json(envelope(404, "no such endpoint: " + req.method + " " + req.path, null)));
                return;
            }
            byte[] answer;
            synchronized (this) {
                try {
                    answer = json(envelope(0, "ok", handler.handle(req)));
                } catch (ApiError e) {
                    answer = json(envelope(e.code, e.getMessage(), null));
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendRaw(ex, 500, "{\"error\":\"internal error\"}");
        } finally {
            ex.close();
        }
    }

    private static JSONObject envelope(int code, String message, Object data) {
        JSONObject e = new JSONObject(true);
        e.put("code", code);
        e.put("message", message);
        e.put("data", data);
        JSONObject errors = null;
        if (code != 0) {
            errors = new JSONObject(true);
            errors.put("code", code);
            errors.put("message", message);
            errors.put("validationError", null);
        }
        e.put("errors", errors);
        return e;
    }

    private static byte[] json(JSONObject answer) {
        return JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            ex.getResponseBody().write(out);
        }
    }

    /** The file storage: PUT keeps the bytes under the key (answering {key, hash}), GET gives them back. */
    private void storage(HttpExchange ex, String key, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        if ("PUT".equals(method)) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("UpToken ") || auth.length() == "UpToken ".length()) {
                sendRaw(ex, 401, "{\"error\":\"bad token\"}");
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (this) {
                files.put(key, body);
                fileTypes.put(key, type == null ? "application/octet-stream" : type);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("key", key);
            answer.put("hash", etag(body));
            sendRaw(ex, 200, answer.toJSONString());
        } else if ("GET".equals(method)) {
            byte[] data;
            String type;
            synchronized (this) {
                data = files.get(key);
                type = fileTypes.get(key);
            }
            if (data == null) {
                sendRaw(ex, 404, "{\"error\":\"no such file or directory\"}");
            } else {
                send(ex, 200, type, data);
            }
        } else {
            sendRaw(ex, 405, "{\"error\":\"method not allowed\"}");
        }
    }

    private static void sendRaw(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Qiniu's etag: url-safe base64 of 0x16 + sha1 (one 4 MB block) or 0x96 + sha1 of the blocks' sha1s. */
    static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            byte[] digest;
            byte prefix;
            if (data.length <= block) {
                digest = MessageDigest.getInstance("SHA-1").digest(data);
                prefix = 0x16;
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int off = 0; off < data.length; off += block) {
                    MessageDigest one = MessageDigest.getInstance("SHA-1");
                    one.update(data, off, Math.min(block, data.length - off));
                    all.update(one.digest());
                }
                digest = all.digest();
                prefix = (byte) 0x96;
            }
            byte[] out = new byte[digest.length + 1];
            out[0] = prefix;
            System.arraycopy(digest, 0, out, 1, digest.length);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
