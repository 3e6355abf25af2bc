/*
 * LOCAL REPLACEMENT of the SaaS server for runs and tests (not the real server): the in-memory
 * state (seeded from seed.json) and the token store. Every access goes through SaasServer while it
 * holds the lock on this object.
 */
package localsaas;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SaasData {

    static final class Licence {
        final String code;
        final String type;
        final long expiration; // ms since the epoch

        Licence(String code, String type, long expiration) {
            this.code = code;
            this.type = type;
            this.expiration = expiration;
        }
    }

    static final class User {
        String userId;
        String account;
        String password;
        String realName;
        String phone;
        String email;
        String post;
        String unitName;
        String avatar;
        Licence licence; // null: the user has no licence
        String serverUid; // set by POST /user/serverUid
        Expert expert; // null: the account may not use the expert app
    }

    /** What the expert app adds to an account (seed "expert"); status 1 online, 2 busy, 3 working, 4 away. */
    static final class Expert {
        String role;
        String shortNumber = "";
        List<String> brands = new ArrayList<>();
        List<String> carModules = new ArrayList<>();
        int status = 1;
        String pushId;
    }

    /** A support task (seed "tasks"); taskStatus 0 not accepted, 1 ongoing, 2 paused, 3 closed. */
    static final class Task {
        String taskId;
        String taskCode;
        String orderCode;
        String licencePlate;
        String carBrand;
        String carModule;
        String vin;
        String problem;
        String creator; // userId
        long gmtCreated;
        int taskStatus;
        String meetingId;
        String imId;
        int currentPerson; // people in the call when no meeting of this server is bound
        Long startTime;
        Long hangTime;
        Long restartTime;
        Long finishTime;
        String repairItem;
        String repairCode;
        List<String> symptoms = new ArrayList<>();
        List<String> experts = new ArrayList<>(); // userIds
        List<Video> videos = new ArrayList<>();
    }

    static final class Video {
        String name;
        long start;
        long end;
        transient String fileId;
    }

    static final class ContactGroup {
        String groupId;
        String groupName;
        final List<String> userIds = new ArrayList<>();
    }

    /** One login: an access token and the refresh token that can replace it. */
    static final class Session {
        String userId;
        String accessToken;
        String refreshToken;
        long createdAt;
        long accessExpiresAt;
        long refreshExpiresAt;
    }

    static final class Meeting {
        String id; // made by this server, the id the client uses afterwards
        String meetingId; // the client's own id from the create request
        String name;
        String licence;
        String resolutionRatio;
        String createdBy;
        long createTime;
        long endTime; // 0 while running; set when a chat group reports the meeting's end
        final Map<String, Long> joinTimes = new LinkedHashMap<>(); // userId -> time added
        final Map<String, Integer> sessionStatus = new LinkedHashMap<>(); // userId -> last status
        final List<JsonObject> recordFiles = new ArrayList<>();
    }

    static final class ChatGroup {
        long id;
        String groupId;
        String companyId;
        String groupName;
        String serverUid;
        String subjectName;
        String subjectContent;
        String createdBy;
        String modifiedBy;
        long created;
        long modified;
        final Set<String> members = new LinkedHashSet<>();
        String meetingId; // the meeting running in the group, null when none
    }

    static final class StoredFile {
        String id;
        String name;
        String contentType;
        byte[] bytes;
        String ownerUserId;
        String groupId; // chat uploads only
    }

    static final class QrToken {
        String token;
        String userId;
        long expiresAt;
    }

    // Seeded settings.
    final String appKey;
    final String appSecret;
    final String companyIndex;
    final String companyName;
    final String appCompanyIndex; // the companyIndex the expert app logs in with
    final long accessTokenSeconds;
    final long refreshTokenSeconds;
    final long onlineWindowMillis;
    final long qrTokenSeconds;

    final Map<String, User> usersById = new LinkedHashMap<>();
    final Map<String, User> usersByAccount = new HashMap<>();
    final Map<String, User> usersByLicence = new HashMap<>();
    final List<ContactGroup> contactGroups = new ArrayList<>();

    // Run-time state.
    final Map<String, Session> byAccess = new HashMap<>();
    final Map<String, Session> byRefresh = new HashMap<>();
    final Map<String, Long> lastHeartbeat = new HashMap<>(); // licence -> time
    final Map<String, Meeting> meetings = new LinkedHashMap<>(); // by server id
    final Map<String, ChatGroup> chatGroups = new LinkedHashMap<>(); // by groupId
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, QrToken> qrTokens = new HashMap<>();
    final List<SaasServer.Push> pushes = new ArrayList<>();
    final Map<String, Task> tasks = new LinkedHashMap<>(); // by taskCode
    final List<SaasServer.Invite> invites = new ArrayList<>();
    long meetingSeq;
    long groupSeq;
    long fileSeq;

    private final SecureRandom random = new SecureRandom();
    private static final Gson GSON = new Gson();
    // A seeded video's bytes: just an MP4 "ftyp" box.
    private static final byte[] MP4_HEAD = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    SaasData(JsonObject seed) {
        JsonObject app = obj(seed, "app");
        appKey = text(app, "appKey");
        appSecret = text(app, "appSecret");
        JsonObject company = obj(seed, "company");
        companyIndex = text(company, "companyIndex");
        companyName = text(company, "companyName");
        appCompanyIndex = text(company, "appCompanyIndex");
        JsonObject settings = seed.has("settings") ? obj(seed, "settings") : new JsonObject();
        accessTokenSeconds = number(settings, "accessTokenSeconds", 7200);
        refreshTokenSeconds = number(settings, "refreshTokenSeconds", 30L * 24 * 3600);
        onlineWindowMillis = number(settings, "onlineWindowSeconds", 60) * 1000;
        qrTokenSeconds = number(settings, "qrTokenSeconds", 300);

        for (JsonElement e : arr(seed, "users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.userId = text(u, "userId");
            user.account = text(u, "account");
            user.password = text(u, "password");
            user.realName = text(u, "realName");
            user.phone = optText(u, "phone");
            user.email = optText(u, "email");
            user.post = optText(u, "post");
            user.unitName = optText(u, "unitName");
            user.avatar = optText(u, "avatar");
            user.expert = u.has("expert") ? GSON.fromJson(u.get("expert"), Expert.class) : null;
            if (u.has("licence") && !u.get("licence").isJsonNull()) {
                JsonObject l = obj(u, "licence");
                user.licence = new Licence(text(l, "code"), text(l, "type"), l.get("expiration").getAsLong());
            }
            if (usersById.put(user.userId, user) != null || usersByAccount.put(user.account, user) != null) {
                throw new IllegalArgumentException("seed: duplicate user " + user.userId + "/" + user.account);
            }
            if (user.licence != null && usersByLicence.put(user.licence.code, user) != null) {
                throw new IllegalArgumentException("seed: licence " + user.licence.code + " given twice");
            }
        }
        if (seed.has("contactGroups")) {
            for (JsonElement e : arr(seed, "contactGroups")) {
                JsonObject g = e.getAsJsonObject();
                ContactGroup group = new ContactGroup();
                group.groupId = text(g, "groupId");
                group.groupName = text(g, "groupName");
                for (JsonElement id : arr(g, "userIds")) {
                    if (!usersById.containsKey(id.getAsString())) {
                        throw new IllegalArgumentException("seed: group " + group.groupId + " names unknown user " + id);
                    }
                    group.userIds.add(id.getAsString());
                }
                contactGroups.add(group);
            }
        }
        if (seed.has("tasks")) {
            for (JsonElement e : arr(seed, "tasks")) {
                Task t = GSON.fromJson(e, Task.class);
                if (!usersById.containsKey(t.creator) || !usersById.keySet().containsAll(t.experts)) {
                    throw new IllegalArgumentException("seed: task " + t.taskCode + " names unknown users");
                }
                for (Video v : t.videos) {
                    StoredFile f = new StoredFile();
                    f.id = "v" + ++fileSeq;
                    f.name = v.name;
                    f.contentType = "video/mp4";
                    f.bytes = MP4_HEAD.clone();
                    f.ownerUserId = t.creator;
                    files.put(f.id, f);
                    v.fileId = f.id;
                }
                tasks.put(t.taskCode, t);
            }
        }
    }

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    Session issue(User user, long now) {
        Session s = new Session();
        s.userId = user.userId;
        s.accessToken = newToken();
        s.refreshToken = newToken();
        s.createdAt = now;
        s.accessExpiresAt = now + accessTokenSeconds * 1000;
        s.refreshExpiresAt = now + refreshTokenSeconds * 1000;
        byAccess.put(s.accessToken, s);
        byRefresh.put(s.refreshToken, s);
        return s;
    }

    void revoke(Session s) {
        byAccess.remove(s.accessToken);
        byRefresh.remove(s.refreshToken);
    }

    List<Session> sessionsOf(String userId) {
        List<Session> out = new ArrayList<>();
        for (Session s : byAccess.values()) {
            if (s.userId.equals(userId)) {
                out.add(s);
            }
        }
        return out;
    }

    boolean online(User u, long now) {
        if (u.licence == null) {
            return false;
        }
        Long t = lastHeartbeat.get(u.licence.code);
        return t != null && now - t <= onlineWindowMillis;
    }

    /** A new chat group, stored: the next number id, made and last changed by [createdBy] at [time]. */
    ChatGroup addChatGroup(String groupId, String companyId, String groupName, String createdBy, long time) {
        ChatGroup g = new ChatGroup();
        g.id = ++groupSeq;
        g.groupId = groupId;
        g.companyId = companyId;
        g.groupName = groupName;
        g.createdBy = createdBy;
        g.modifiedBy = createdBy;
        g.created = time;
        g.modified = time;
        chatGroups.put(groupId, g);
        return g;
    }

    /** A meeting by the id this server made, or else by the client's own meeting id. */
    Meeting meeting(String id) {
        Meeting m = meetings.get(id);
        if (m != null) {
            return m;
        }
        for (Meeting x : meetings.values()) {
            if (id.equals(x.meetingId)) {
                return x;
            }
        }
        return null;
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            throw new IllegalArgumentException("seed: object \"" + key + "\" missing");
        }
        return o.getAsJsonObject(key);
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            throw new IllegalArgumentException("seed: array \"" + key + "\" missing");
        }
        return o.getAsJsonArray(key);
    }

    private static String text(JsonObject o, String key) {
        String v = optText(o, key);
        if (v == null || v.isEmpty()) {
            throw new IllegalArgumentException("seed: \"" + key + "\" missing in " + o);
        }
        return v;
    }

    private static String optText(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static long number(JsonObject o, String key, long def) {
        return o.has(key) ? o.get(key).getAsLong() : def;
    }
}
