package apiserver;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import com.lorvidor.pro.vpn.crypto.AesHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's own API server (not served): a small working server on 127.0.0.1 for
 * runs and tests. Each body is decrypted with the app's AesHelper and the key header, and each
 * answer is encrypted the same way. Answers are computed from the request and what the server
 * stored per device id and uid; VIP time is granted only by a rewarded video's connect report.
 * Its data files (server list, cloud config) lie beside this class.
 */
public class ApiServer extends Dispatcher {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int OK = 0;
    private static final int SESSION_INVALID = 5;
    private static final int SESSION_EXPIRED = 6;
    private static final int NO_REWARD = 20;

    /** Seconds one rewarded video adds, and the most VIP time a user can hold. */
    public int onceDuration = 3600;
    public int maxDuration = 6 * 3600;
    /** How long a login token stays valid. */
    public long tokenLifetimeMs = 7L * 24 * 3600 * 1000;
    /** Device ids allowed despite the region limit. */
    public final List<String> whiteDevices = Collections.synchronizedList(new ArrayList<>());

    public final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> locationRequests = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> usageReports = Collections.synchronizedList(new ArrayList<>());
    public final List<String> requestedPaths = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, String> uidByDevice = new HashMap<>();
    private final Map<String, String> tokenByUid = new HashMap<>();
    private final Map<String, Long> tokenTimeByUid = new HashMap<>();
    /** VIP expiry per uid, in epoch milliseconds. */
    private final Map<String, Long> expiryByUid = new HashMap<>();

    private final Context context;
    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();

    /**
     * A null context stands for the application Robolectric runs, for a server started before it.
     */
    public ApiServer(Context context) {
        this.context = context;
    }

    private Context context() {
        return context != null ? context : RuntimeEnvironment.getApplication();
    }

    /**
     * Starts on a free port of 127.0.0.1 and points the app's endpoints at it.
     */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String baseUrl = "http://127.0.0.1:" + server.getPort();
        ApiEndpoints.setBaseUrl(baseUrl);
        return baseUrl;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public synchronized String uidOf(String deviceId) {
        return uidByDevice.get(deviceId);
    }

    public synchronized String tokenOf(String uid) {
        return tokenByUid.get(uid);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        requestedPaths.add(path);
        JsonObject body = new JsonObject();
        if ("POST".equals(request.getMethod())) {
            String key = request.getHeader(ApiEndpoints.HEADER_KEY);
            String json = key == null ? null : AesHelper.decrypt(context(), key, Base64.decode(request.getBody().readUtf8(), Base64.DEFAULT));
            if (json == null) {
                return new MockResponse().setStatus("HTTP/1.1 400 Bad Request");
            }
            body = new JsonParser().parse(json).getAsJsonObject();
        }
        switch (path) {
            case "/user/login":
                return login(body);
            case "/user/vip":
                return vipStatus(body);
            case "/user/connect_report":
                return connectReport(body);
            case "/user/white_check":
                return answer(OK, whiteDevices.contains(string(body, "did")));
            case "/app/feedback":
                feedbacks.add(body);
                return answer(OK, true);
            case "/server/new_location":
                locationRequests.add(body);
                return answer(OK, true);
            case "/stat/usage":
                usageReports.add(body);
                return answer(OK, true);
            case "/app/cloud_config":
                return answer(OK, readData("cloud_config.json"));
            case "/server/list":
                return serverList();
            default:
                return new MockResponse().setStatus("HTTP/1.1 404 Not Found");
        }
    }

    private MockResponse login(JsonObject body) {
        String deviceId = string(body, "did");
        String uid = uidByDevice.get(deviceId);
        if (uid == null) {
            uid = String.valueOf(100000 + uidByDevice.size() + 1);
            uidByDevice.put(deviceId, uid);
        }
        String token = UUID.randomUUID().toString();
        tokenByUid.put(uid, token);
        tokenTimeByUid.put(uid, System.currentTimeMillis());
        JsonObject profile = new JsonObject();
        profile.addProperty("cnl", string(body, "cnl"));
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("token", token);
        data.add("profile", profile);
        return answer(OK, data);
    }

    /**
     * 0 for a known uid with its current, unexpired token; else 5 (unknown) or 6 (expired).
     */
    private int checkSession(JsonObject body) {
        String uid = string(body, "uid");
        String token = tokenByUid.get(uid);
        if (token == null || !token.equals(string(body, "token"))) {
            return SESSION_INVALID;
        }
        if (System.currentTimeMillis() - tokenTimeByUid.get(uid) > tokenLifetimeMs) {
            return SESSION_EXPIRED;
        }
        return OK;
    }

    private MockResponse vipStatus(JsonObject body) {
        int session = checkSession(body);
        if (session != OK) {
            return answer(session, null);
        }
        long expiry = expiryOf(string(body, "uid"));
        JsonObject data = new JsonObject();
        data.addProperty("expire", expiry / 1000);
        data.addProperty("is_vip", expiry > System.currentTimeMillis());
        return answer(OK, data);
    }

    /**
     * A finished rewarded video reports when it was prepared (st), rewarded (ct) and reported
     * (et); only such a report adds time, up to the maximum.
     */
    private MockResponse connectReport(JsonObject body) {
        int session = checkSession(body);
        if (session != OK) {
            return answer(session, null);
        }
        long start = body.get("st").getAsLong();
        long rewarded = body.get("ct").getAsLong();
        long end = body.get("et").getAsLong();
        if (rewarded <= 0 || rewarded < start || rewarded > end) {
            return answer(NO_REWARD, null);
        }
        String uid = string(body, "uid");
        long now = System.currentTimeMillis();
        long expiry = Math.min(Math.max(now, expiryOf(uid)) + onceDuration * 1000L, now + maxDuration * 1000L);
        expiryByUid.put(uid, expiry);
        JsonObject data = new JsonObject();
        data.addProperty("remain", (expiry - now) / 1000);
        data.addProperty("expire", expiry / 1000);
        data.addProperty("once_duration", onceDuration);
        data.addProperty("max_duration", maxDuration);
        data.addProperty("is_vip", true);
        return answer(OK, data);
    }

    /**
     * The server list data file, with the rewarded video limits the server grants by.
     */
    private MockResponse serverList() {
        JsonObject data = readData("server_list.json").getAsJsonObject();
        data.addProperty("rv_once_duration", onceDuration);
        data.addProperty("rv_max_duration", maxDuration);
        return answer(OK, data);
    }

    private long expiryOf(String uid) {
        Long expiry = expiryByUid.get(uid);
        return expiry == null ? 0 : expiry;
    }

    private static String string(JsonObject body, String name) {
        JsonElement element = body.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * A data file of the server, beside this class.
     */
    protected JsonElement readData(String name) {
        return new JsonParser().parse(new InputStreamReader(ApiServer.class.getResourceAsStream(name), UTF_8));
    }

    /**
     * The answer {"error", "data", "msg"}, encrypted under a fresh key sent in the key header.
     */
    protected MockResponse answer(int error, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        answer.addProperty("msg", error == OK ? "ok" : "error " + error);
        String key = AesHelper.generateRandomKey();
        byte[] encrypted = AesHelper.encrypt(context(), key, answer.toString());
        return new MockResponse().setHeader(ApiEndpoints.HEADER_KEY, key)
                .setBody(Base64.encodeToString(encrypted, Base64.NO_WRAP));
    }
}
