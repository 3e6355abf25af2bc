/*
 * LOCAL REPLACEMENT of the SaaS server for runs and tests (not the real server). It answers the
 * paths of SaasEnv the way RKSaasManager and RKIMSaasHelper read the answers, from state kept in
 * memory and seeded from a JSON file (stubs/localsaas/seed.json). Listens on 127.0.0.1 only.
 *
 *   java -cp target/classes:<gson.jar> localsaas.SaasServer [port=18086] [seed=stubs/localsaas/seed.json]
 *
 * This class: start/stop (with the IM groups of the seeded tasks), the hooks a test reads, and the
 * HTTP plumbing (routing, envelope {code,msg,uuid,timestamp,data}, Bearer check). The endpoints
 * are in SaasApi (the expert app's in AppApi).
 */
package localsaas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.juphoon.cloud.wrapper.JCServerGroups;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class SaasServer {

    // Envelope codes. 1, 10001-10003 are the ones RKSaasManager maps; 2001x are RKErrorCode's auth
    // reasons; the 4xxxx ones are plain failures the client hands to onFailed as they are.
    static final int OK = 1;
    static final int NOT_EXPERT = 9999; // expert app: the account may not use it
    static final int NEED_LOGIN = 10000; // expert app: token unknown or revoked
    static final int TOKEN_INVALID = 10002;
    static final int NOT_AUTHORISED = 10003;
    static final int BAD_APP_KEY = 20012; // unknown appKey or bad signature
    static final int BAD_CREDENTIALS = 20013; // wrong password, refresh token not valid
    static final int NO_USER = 20014; // unknown company or account
    static final int BAD_REQUEST = 40001;
    static final int FORBIDDEN = 40301;
    static final int NOT_FOUND = 40401;
    static final int CONFLICT = 40901;

    /** A push request as received (POST /push), with the user who sent it. */
    public static final class Push {
        public final String fromUserId;
        public final List<String> userIdList;
        public final Map<String, String> notificationMessage;
        public final Map<String, String> extraMap;
        public final long receivedAt;
        /** The request body exactly as it arrived. */
        public final String body;

        Push(String fromUserId, List<String> userIdList, Map<String, String> notificationMessage,
             Map<String, String> extraMap, long receivedAt, String body) {
            this.fromUserId = fromUserId;
            this.userIdList = Collections.unmodifiableList(userIdList);
            this.notificationMessage = Collections.unmodifiableMap(notificationMessage);
            this.extraMap = Collections.unmodifiableMap(extraMap);
            this.receivedAt = receivedAt;
            this.body = body;
        }

        @Override
        public String toString() {
            return "Push{from=" + fromUserId + ", to=" + userIdList + ", body=" + body + "}";
        }
    }

    /** An invite as received (POST /app/invite) from the user who sent it. */
    public static final class Invite {
        public final String fromUserId;
        public final String meetingId;
        public final String imId;
        public final List<String> expertIds;

        Invite(String fromUserId, String meetingId, String imId, List<String> expertIds) {
            this.fromUserId = fromUserId;
            this.meetingId = meetingId;
            this.imId = imId;
            this.expertIds = Collections.unmodifiableList(expertIds);
        }
    }

    /** A failure answered as an envelope with this code (and HTTP status, 200 unless said). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final int http;

        Fail(int code, String msg) {
            this(200, code, msg);
        }

        Fail(int http, int code, String msg) {
            super(msg);
            this.code = code;
            this.http = http;
        }
    }

    /** One request as the endpoints see it. */
    static final class Call {
        final String method;
        final String path; // raw (still percent-encoded)
        final Headers headers;
        final Map<String, String> query;
        final byte[] body;
        final String baseUrl; // http://host:port/ as the client addressed this server
        SaasData.Session session; // for Bearer endpoints
        SaasData.User user;
        private JsonObject json;

        Call(String method, String path, Headers headers, Map<String, String> query, byte[] body, String baseUrl) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.query = query;
            this.body = body;
            this.baseUrl = baseUrl;
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            if (json == null) {
                JsonElement e;
                try {
                    e = JsonParser.parseString(bodyText());
                } catch (RuntimeException ex) {
                    throw new Fail(BAD_REQUEST, "body is not JSON: " + ex.getMessage());
                }
                if (!e.isJsonObject()) {
                    throw new Fail(BAD_REQUEST, "body must be a JSON object");
                }
                json = e.getAsJsonObject();
            }
            return json;
        }
    }

    interface Handler {
        /** The data of a success envelope (null for none); failures are thrown as Fail. */
        JsonElement handle(Call call);
    }

    /** A raw (non-envelope) answer, for file downloads. */
    static final class RawReply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String contentType;
        final byte[] bytes;

        RawReply(String contentType, byte[] bytes) {
            super(null, null, false, false);
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Gson ENVELOPE_GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final SaasData data;
    private final SaasApi api;
    private final HttpServer http;
    private final ExecutorService pool;

    private SaasServer(SaasData data, int port) throws IOException {
        this.data = data;
        this.api = new SaasApi(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        AtomicInteger n = new AtomicInteger();
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "localsaas-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    public static SaasServer start(int port, Path seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            return start(port, r);
        }
    }

    public static SaasServer start(int port, InputStream seed) throws IOException {
        return start(port, new InputStreamReader(seed, StandardCharsets.UTF_8));
    }

    private static SaasServer start(int port, Reader seed) throws IOException {
        SaasServer s = new SaasServer(new SaasData(JsonParser.parseReader(seed).getAsJsonObject()), port);
        s.makeTaskGroups();
        s.http.start();
        return s;
    }

    /**
     * The IM groups the tasks name (imId), made in the IM cloud (stand-in in this process) as the
     * backend that made the task would: named as the app names the task's meeting, the creator and
     * the experts as members, by licence (their IM login); users without one are left out. This
     * server keeps each as a chat group too (members by user id), as it keeps the groups it creates.
     */
    private void makeTaskGroups() {
        for (SaasData.Task t : data.tasks.values()) {
            if (t.imId == null) {
                continue;
            }
            List<String> members = new ArrayList<>();
            List<String> userIds = new ArrayList<>(List.of(t.creator));
            userIds.addAll(t.experts);
            for (String id : userIds) {
                SaasData.User u = data.usersById.get(id);
                if (u.licence != null) {
                    members.add(u.licence.code);
                }
            }
            String name = data.usersById.get(t.creator).realName + t.carBrand + t.vin + "的技术支持";
            JCServerGroups.create(t.imId, name, members);
            data.addChatGroup(t.imId, data.companyIndex, name, t.creator, t.gmtCreated).members.addAll(userIds);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ — what SaasEnv.setBaseUrl wants. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    // ---- hooks for tests -------------------------------------------------------------------

    /** Every push received so far, oldest first. */
    public List<Push> getPushes() {
        synchronized (data) {
            return new ArrayList<>(data.pushes);
        }
    }

    /** The pushes whose userIdList holds userId, oldest first. */
    public List<Push> getPushesTo(String userId) {
        List<Push> out = new ArrayList<>();
        for (Push p : getPushes()) {
            if (p.userIdList.contains(userId)) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * Makes every access token of this account expire now: Bearer calls with them answer 10002,
     * and their refresh tokens still work. Returns how many tokens were expired.
     */
    public int expireTokensOf(String account) {
        synchronized (data) {
            SaasData.User u = data.usersByAccount.get(account);
            if (u == null) {
                throw new IllegalArgumentException("no account " + account);
            }
            long now = System.currentTimeMillis();
            List<SaasData.Session> sessions = data.sessionsOf(u.userId);
            for (SaasData.Session s : sessions) {
                s.accessExpiresAt = Math.min(s.accessExpiresAt, now);
            }
            return sessions.size();
        }
    }

    /** Ends every login of this account: its access tokens answer 10000 (expert app) and its refresh tokens fail. */
    public int revokeTokensOf(String account) {
        synchronized (data) {
            List<SaasData.Session> sessions = data.sessionsOf(user(account).userId);
            sessions.forEach(data::revoke);
            return sessions.size();
        }
    }

    /** Every expert-app invite received so far, oldest first. */
    public List<Invite> getInvites() {
        synchronized (data) {
            return new ArrayList<>(data.invites);
        }
    }

    /** The task as /app/task/detail and /app/task/list answer it (merged; memberList of all), or null. */
    public JsonObject getTask(String taskCode) {
        synchronized (data) {
            SaasData.Task t = data.tasks.get(taskCode);
            if (t == null) {
                return null;
            }
            JsonObject o = api.app.detail(t);
            api.app.row(t, null).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return o;
        }
    }

    /** The account as /app/user/info answers it, plus "pushId" (the last bound push id, or absent). */
    public JsonObject getAppUser(String account) {
        synchronized (data) {
            SaasData.User u = user(account);
            JsonObject o = api.app.userJson(u);
            if (u.expert != null && u.expert.pushId != null) {
                o.addProperty("pushId", u.expert.pushId);
            }
            return o;
        }
    }

    private SaasData.User user(String account) {
        SaasData.User u = data.usersByAccount.get(account);
        if (u == null) {
            throw new IllegalArgumentException("no account " + account);
        }
        return u;
    }

    /** The server uid last synced by this account (POST /user/serverUid), or null. */
    public String getServerUidOf(String account) {
        synchronized (data) {
            SaasData.User u = data.usersByAccount.get(account);
            return u == null ? null : u.serverUid;
        }
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) {
        try {
            int status;
            String type;
            byte[] out;
            try {
                Call call = new Call(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getRawPath(),
                        ex.getRequestHeaders(), query(ex.getRequestURI().getRawQuery()),
                        ex.getRequestBody().readAllBytes(), baseUrl(ex));
                JsonElement result;
                synchronized (data) {
                    result = api.dispatch(call);
                }
                status = 200;
                type = "application/json; charset=utf-8";
                out = envelope(OK, "success", result);
            } catch (RawReply raw) {
                status = 200;
                type = raw.contentType;
                out = raw.bytes;
            } catch (Fail f) {
                status = f.http;
                type = "application/json; charset=utf-8";
                out = envelope(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {
                status = 500;
                type = "application/json; charset=utf-8";
                out = envelope(50000, "server error: " + e, null);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                ex.getResponseBody().write(out);
            }
        } catch (IOException e) {
            // the client went away; nothing to answer
        } finally {
            ex.close();
        }
    }

    private static byte[] envelope(int code, String msg, JsonElement payload) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("msg", msg);
        env.addProperty("uuid", UUID.randomUUID().toString());
        env.addProperty("timestamp", System.currentTimeMillis());
        env.add("data", payload == null ? JsonNull.INSTANCE : payload);
        return ENVELOPE_GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host) + "/";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18086;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/localsaas/seed.json");
        SaasServer s = start(port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("local SaaS replacement on " + s.getBaseUrl() + " (seed " + seed + ")");
        Thread.currentThread().join();
    }
}
