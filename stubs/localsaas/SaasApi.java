/*
 * LOCAL REPLACEMENT of the SaaS server for runs and tests (not the real server): the endpoints,
 * one per SaasEnv path, with request and answer shapes taken from the client (RKSaasManager,
 * RKIMSaasHelper, the beans in inter/saas, inter/bean and im/saas/bean). SaasServer calls
 * dispatch while it holds the lock on the data.
 */
package localsaas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import localsaas.SaasData.ChatGroup;
import localsaas.SaasData.Meeting;
import localsaas.SaasData.Session;
import localsaas.SaasData.StoredFile;
import localsaas.SaasData.User;
import localsaas.SaasServer.Call;
import localsaas.SaasServer.Fail;
import localsaas.SaasServer.Handler;

import static localsaas.SaasServer.BAD_APP_KEY;
import static localsaas.SaasServer.BAD_CREDENTIALS;
import static localsaas.SaasServer.BAD_REQUEST;
import static localsaas.SaasServer.CONFLICT;
import static localsaas.SaasServer.FORBIDDEN;
import static localsaas.SaasServer.NOT_AUTHORISED;
import static localsaas.SaasServer.NOT_FOUND;
import static localsaas.SaasServer.NO_USER;
import static localsaas.SaasServer.TOKEN_INVALID;

final class SaasApi {

    /** app: an expert-app endpoint, whose unknown or revoked token answers 10000 and whose caller must be an expert. */
    record Route(String method, boolean bearer, Handler handler, boolean app) {
        Route(String method, boolean bearer, Handler handler) {
            this(method, bearer, handler, false);
        }
    }

    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    // The fields each grant type's toMap() signs (AuthReq, RefreshTokenReq).
    private static final Map<String, List<String>> SIGNED_FIELDS = Map.of(
            "companyUser", List.of("grantType", "companyIndex", "deviceUserName", "password", "timestamp", "appKey"),
            "refreshToken", List.of("grantType", "refreshToken", "timestamp", "appKey"));

    private final SaasData d;
    final Map<String, Route> routes = new LinkedHashMap<>();
    final AppApi app;

    SaasApi(SaasData data) {
        this.d = data;
        // Account and licence
        routes.put("/auth/token", new Route("POST", false, this::token));
        routes.put("/license", new Route("GET", true, this::licence));
        routes.put("/license/glass", new Route("GET", true, this::licence));
        routes.put("/user/info", new Route("GET", true, c -> userJson(c.user)));
        routes.put("/user/info/glass", new Route("GET", true, c -> userJson(c.user)));
        routes.put("/user/byLicense", new Route("POST", true, this::usersByLicence));
        routes.put("/user/password", new Route("PUT", true, this::changePassword));
        routes.put("/contacts", new Route("GET", true, this::contacts));
        routes.put("/contacts/groups", new Route("GET", true, this::contactGroups));
        routes.put("/auth/qrcode", new Route("GET", true, this::qrCode));
        routes.put("/user/serverUid", new Route("POST", true, this::syncServerUid));
        // Meetings
        routes.put("/meeting/create", new Route("POST", true, this::createMeeting));
        routes.put("/meeting/users/add", new Route("POST", true, this::addMeetingUsers));
        routes.put("/meeting/query", new Route("POST", true, c -> meetingJson(meeting(str(c.json(), "id")))));
        routes.put("/meeting/heartbeat", new Route("POST", true, this::heartbeat));
        routes.put("/meeting/heartbeat/query", new Route("POST", true, this::queryHeartbeat));
        routes.put("/meeting/records", new Route("GET", true, this::meetingRecords));
        routes.put("/meeting/recordFile", new Route("POST", true, this::saveRecordFile));
        routes.put("/push", new Route("POST", true, this::push));
        routes.put("/file/upload", new Route("POST", true, this::upload));
        // Chat
        routes.put("/im/group/create", new Route("POST", true, this::createGroup));
        routes.put("/im/group/dissolve", new Route("GET", true, this::dissolveGroup));
        routes.put("/im/group/members/add", new Route("POST", true, this::addGroupMembers));
        routes.put("/im/group/members/delete", new Route("POST", true, this::deleteGroupMember));
        routes.put("/im/group/members", new Route("GET", true, this::groupMembers));
        routes.put("/im/groups", new Route("GET", true, this::groupList));
        routes.put("/im/group/meetingStatus/set", new Route("POST", true, this::setMeetingStatus));
        routes.put("/im/group/meetingStatus", new Route("GET", true, this::getMeetingStatus));
        routes.put("/im/file/upload", new Route("POST", true, this::imUpload));
        routes.put("/im/file/url", new Route("POST", true, this::imFileUrl));
        app = new AppApi(data, this);
    }

    JsonElement dispatch(Call c) {
        if (c.path.startsWith("/files/")) {
            if (!c.method.equals("GET")) {
                throw new Fail(405, 40500, c.method + " not allowed on " + c.path);
            }
            return download(c);
        }
        String path = c.path.length() > 1 && c.path.endsWith("/") ? c.path.substring(0, c.path.length() - 1) : c.path;
        Route r = routes.get(path);
        if (r == null) {
            throw new Fail(404, 40400, "no endpoint " + c.path);
        }
        if (!r.method.equals(c.method)) {
            throw new Fail(405, 40500, c.method + " not allowed on " + path + ", use " + r.method);
        }
        if (r.bearer) {
            authenticate(c, r.app);
        }
        return r.handler.handle(c);
    }

    // Authorization: Bearer <accessToken>; 10003 without one, 10002 for a token that is unknown,
    // replaced by a refresh, or expired (the expert app: 10000 unless expired; 9999 for a non-expert).
    // A JSON body's appKey (BaseReq) must be this server's.
    private void authenticate(Call c, boolean app) {
        String h = c.headers.getFirst("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) {
            throw new Fail(app ? SaasServer.NEED_LOGIN : NOT_AUTHORISED, "not authorised: Authorization: Bearer <accessToken> required");
        }
        Session s = d.byAccess.get(h.substring(7).trim());
        if (s == null) {
            throw new Fail(app ? SaasServer.NEED_LOGIN : TOKEN_INVALID, "token invalid");
        }
        if (System.currentTimeMillis() >= s.accessExpiresAt) {
            throw new Fail(TOKEN_INVALID, "token expired");
        }
        c.session = s;
        c.user = d.usersById.get(s.userId);
        if (app && c.user.expert == null) {
            throw new Fail(SaasServer.NOT_EXPERT, c.user.account + " is not an expert");
        }
        String type = c.headers.getFirst("Content-Type");
        if (type != null && type.toLowerCase(java.util.Locale.ROOT).startsWith("application/json") && c.body.length > 0) {
            String appKey = optStr(c.json(), "appKey");
            if (appKey != null && !appKey.equals(d.appKey)) {
                throw new Fail(NOT_AUTHORISED, "not authorised: appKey " + appKey + " is not this server's");
            }
        }
    }

    // ---- account and licence ---------------------------------------------------------------

    // POST /auth/token: grantType companyUser (password) or refreshToken, signed as SignUtils does.
    private JsonElement token(Call c) {
        JsonObject b = c.json();
        String grant = str(b, "grantType");
        List<String> fields = SIGNED_FIELDS.get(grant);
        if (fields == null) {
            throw new Fail(BAD_REQUEST, "unknown grantType " + grant);
        }
        String auth = c.headers.getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            throw new Fail(BAD_APP_KEY, "Authorization: Basic base64(appKey:sign) required");
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail(BAD_APP_KEY, "Authorization is not base64");
        }
        int colon = pair.lastIndexOf(':');
        if (colon < 0) {
            throw new Fail(BAD_APP_KEY, "Authorization must be base64(appKey:sign)");
        }
        String appKey = pair.substring(0, colon);
        if (!appKey.equals(d.appKey)) {
            throw new Fail(BAD_APP_KEY, "unknown appKey " + appKey);
        }
        if (!appKey.equals(optStr(b, "appKey"))) {
            throw new Fail(BAD_APP_KEY, "appKey of the body differs from the Authorization's");
        }
        Map<String, String> signed = new TreeMap<>();
        for (String f : fields) {
            String v = optStr(b, f);
            if (v != null && !v.isEmpty()) {
                signed.put(f, v);
            }
        }
        if (!sign(signed, d.appSecret).equals(pair.substring(colon + 1))) {
            throw new Fail(BAD_APP_KEY, "bad signature");
        }
        try {
            Long.parseLong(str(b, "timestamp"));
        } catch (NumberFormatException e) {
            throw new Fail(BAD_REQUEST, "timestamp must be a number");
        }
        long now = System.currentTimeMillis();
        User user;
        if (grant.equals("companyUser")) {
            if (!d.companyIndex.equals(str(b, "companyIndex"))) {
                throw new Fail(NO_USER, "unknown company " + str(b, "companyIndex"));
            }
            user = d.usersByAccount.get(str(b, "deviceUserName"));
            if (user == null) {
                throw new Fail(NO_USER, "unknown user " + str(b, "deviceUserName"));
            }
            if (!user.password.equals(str(b, "password"))) {
                throw new Fail(BAD_CREDENTIALS, "wrong password");
            }
        } else {
            Session old = d.byRefresh.get(str(b, "refreshToken"));
            if (old == null) {
                throw new Fail(BAD_CREDENTIALS, "refresh token invalid");
            }
            d.revoke(old); // the old access token stops working too
            if (now >= old.refreshExpiresAt) {
                throw new Fail(BAD_CREDENTIALS, "refresh token expired");
            }
            user = d.usersById.get(old.userId);
        }
        Session s = d.issue(user, now);
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", s.accessToken);
        t.addProperty("tokenType", "Bearer");
        t.addProperty("refreshToken", s.refreshToken);
        t.addProperty("expiresIn", String.valueOf(d.accessTokenSeconds));
        t.addProperty("createTime", s.createdAt);
        return t;
    }

    /** SignUtils.getSign: md5("appSecret=S&body=" + md5(sorted non-empty k=v joined by &)). */
    static String sign(Map<String, String> sortedNonEmpty, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sortedNonEmpty.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.length() == 0 ? md5("appSecret=" + secret) : md5("appSecret=" + secret + "&body=" + md5(sb.toString()));
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // GET /license, /license/glass: RKLicense. No licence, or an expired one, gives license "" so
    // that the client's licence gate refuses the login.
    private JsonElement licence(Call c) {
        JsonObject o = new JsonObject();
        SaasData.Licence l = c.user.licence;
        boolean usable = l != null && l.expiration > System.currentTimeMillis();
        o.addProperty("license", usable ? l.code : "");
        o.addProperty("type", l == null ? "" : l.type);
        o.addProperty("expiration", l == null ? 0 : l.expiration);
        return o;
    }

    // UserInfo's JSON names: "username" fills userName (the account), "userName" fills userInfoName.
    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        put(o, "userId", u.userId);
        put(o, "deviceUserId", u.userId);
        put(o, "username", u.account);
        put(o, "userName", u.account);
        put(o, "realName", u.realName);
        put(o, "unitName", u.unitName);
        put(o, "companyName", d.companyName);
        put(o, "phone", u.phone);
        put(o, "phoneNum", u.phone);
        put(o, "email", u.email);
        put(o, "post", u.post);
        put(o, "postName", u.post);
        put(o, "avatar", u.avatar);
        put(o, "headUrl", u.avatar);
        o.addProperty("status", d.online(u, System.currentTimeMillis()) ? 1 : 0);
        if (u.licence != null) {
            put(o, "license", u.licence.code);
            put(o, "licenseCode", u.licence.code);
            put(o, "licenseEndTime", TIME.format(Instant.ofEpochMilli(u.licence.expiration)));
            o.addProperty("expiration", u.licence.expiration);
        } else {
            o.addProperty("expiration", -1);
        }
        return o;
    }

    // POST /user/byLicense {licenseCodeList}: the users holding those licences, in that order;
    // licences nobody holds are left out.
    private JsonElement usersByLicence(Call c) {
        JsonArray out = new JsonArray();
        for (String code : strList(c.json(), "licenseCodeList", true)) {
            User u = d.usersByLicence.get(code);
            if (u != null) {
                out.add(userJson(u));
            }
        }
        return out;
    }

    // PUT /user/password {oldPwd, newPwd}: the caller's other logins end (their tokens answer 10002).
    private JsonElement changePassword(Call c) {
        JsonObject b = c.json();
        String oldPwd = str(b, "oldPwd");
        String newPwd = str(b, "newPwd");
        if (!c.user.password.equals(oldPwd)) {
            throw new Fail(BAD_CREDENTIALS, "old password is wrong");
        }
        if (newPwd.equals(oldPwd)) {
            throw new Fail(BAD_REQUEST, "the new password is the old one");
        }
        c.user.password = newPwd;
        for (Session s : d.sessionsOf(c.user.userId)) {
            if (s != c.session) {
                d.revoke(s);
            }
        }
        return null;
    }

    // GET /contacts: RKContacts for the whole company, the caller left out.
    private JsonElement contacts(Call c) {
        return contactsJson(d.companyIndex, d.companyName, new ArrayList<>(d.usersById.keySet()), c.user);
    }

    // GET /contacts/groups: one RKContacts per seeded contact group, the caller left out.
    private JsonElement contactGroups(Call c) {
        JsonArray out = new JsonArray();
        for (SaasData.ContactGroup g : d.contactGroups) {
            out.add(contactsJson(g.groupId, g.groupName, g.userIds, c.user));
        }
        return out;
    }

    private JsonObject contactsJson(String id, String name, List<String> userIds, User self) {
        JsonArray list = new JsonArray();
        int online = 0;
        long now = System.currentTimeMillis();
        for (String uid : userIds) {
            User u = d.usersById.get(uid);
            if (u == self) {
                continue;
            }
            list.add(userJson(u));
            online += d.online(u, now) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("onlineAccountNum", online);
        o.addProperty("totalAccountNum", list.size());
        o.addProperty("groupId", id);
        o.addProperty("groupName", name);
        o.add("contactsList", list);
        return o;
    }

    // GET /auth/qrcode: QRTokenResp, a one-off bind token for the caller valid tokenTime seconds.
    private JsonElement qrCode(Call c) {
        long now = System.currentTimeMillis();
        d.qrTokens.values().removeIf(q -> q.expiresAt <= now);
        SaasData.QrToken q = new SaasData.QrToken();
        q.token = d.newToken();
        q.userId = c.user.userId;
        q.expiresAt = now + d.qrTokenSeconds * 1000;
        d.qrTokens.put(q.token, q);
        JsonObject o = new JsonObject();
        o.addProperty("type", "bindDevice");
        o.addProperty("bindToken", q.token);
        o.addProperty("tokenTime", d.qrTokenSeconds);
        return o;
    }

    // POST /user/serverUid {serverUid}: kept on the caller.
    private JsonElement syncServerUid(Call c) {
        c.user.serverUid = str(c.json(), "serverUid");
        return null;
    }

    // ---- meetings ----------------------------------------------------------------------------

    // POST /meeting/create (NewMeetingReq) -> ConferenceInfoReq {id (made here), meetingId (the
    // client's)} plus what else the meeting holds. licence must be the caller's valid licence.
    private JsonElement createMeeting(Call c) {
        JsonObject b = c.json();
        String clientId = str(b, "meetingId");
        ownLicence(c.user, str(b, "licence"));
        if (d.meeting(clientId) != null) {
            throw new Fail(CONFLICT, "meeting " + clientId + " exists");
        }
        long now = System.currentTimeMillis();
        Meeting m = new Meeting();
        m.id = String.valueOf(800000000L + ++d.meetingSeq);
        m.meetingId = clientId;
        m.name = optStr(b, "name") == null ? "" : optStr(b, "name");
        m.licence = c.user.licence.code;
        m.resolutionRatio = optStr(b, "resolutionRatio") == null ? "720" : optStr(b, "resolutionRatio");
        m.createdBy = c.user.userId;
        m.createTime = now;
        m.joinTimes.put(c.user.userId, now);
        m.sessionStatus.put(c.user.userId, 1);
        d.meetings.put(m.id, m);
        return meetingJson(m);
    }

    private void ownLicence(User u, String licence) {
        if (u.licence == null) {
            throw new Fail(FORBIDDEN, "user " + u.account + " has no licence");
        }
        if (!u.licence.code.equals(licence)) {
            throw new Fail(FORBIDDEN, "licence " + licence + " is not " + u.account + "'s");
        }
        if (u.licence.expiration <= System.currentTimeMillis()) {
            throw new Fail(FORBIDDEN, "licence " + licence + " has expired");
        }
    }

    private Meeting meeting(String id) {
        Meeting m = d.meeting(id);
        if (m == null) {
            throw new Fail(NOT_FOUND, "no meeting " + id);
        }
        return m;
    }

    private JsonObject meetingJson(Meeting m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("meetingId", m.meetingId);
        o.addProperty("name", m.name);
        o.addProperty("licence", m.licence);
        o.addProperty("resolutionRatio", m.resolutionRatio);
        o.addProperty("createdBy", m.createdBy);
        o.addProperty("createTime", m.createTime);
        o.addProperty("endTime", m.endTime);
        JsonArray users = new JsonArray();
        JsonArray members = new JsonArray();
        for (Map.Entry<String, Long> e : m.joinTimes.entrySet()) {
            users.add(e.getKey());
            JsonObject u = new JsonObject();
            u.addProperty("userId", e.getKey());
            u.addProperty("joinTime", e.getValue());
            u.addProperty("sessionStatus", m.sessionStatus.get(e.getKey()));
            members.add(u);
        }
        o.add("userIdList", users);
        o.add("members", members);
        JsonArray files = new JsonArray();
        m.recordFiles.forEach(files::add);
        o.add("recordFiles", files);
        return o;
    }

    // POST /meeting/users/add (AddMeetingUserReq): the caller must be in the meeting; every
    // userId must be a user. Answers the meeting.
    private JsonElement addMeetingUsers(Call c) {
        JsonObject b = c.json();
        Meeting m = meeting(str(b, "meetingId"));
        if (!m.joinTimes.containsKey(c.user.userId)) {
            throw new Fail(FORBIDDEN, c.user.account + " is not in meeting " + m.id);
        }
        List<String> ids = strList(b, "userIdList", false);
        knownUsers(ids);
        int status = b.has("sessionStatus") ? b.get("sessionStatus").getAsInt() : 0;
        long now = System.currentTimeMillis();
        for (String id : ids) {
            m.joinTimes.putIfAbsent(id, now);
            m.sessionStatus.put(id, status);
        }
        return meetingJson(m);
    }

    // POST /meeting/heartbeat {licence}: the caller's licence is online from now for the window.
    private JsonElement heartbeat(Call c) {
        String licence = str(c.json(), "licence");
        ownLicence(c.user, licence);
        d.lastHeartbeat.put(licence, System.currentTimeMillis());
        return null;
    }

    // POST /meeting/heartbeat/query {licences} -> [UserOnline {licence, status 1/0}].
    private JsonElement queryHeartbeat(Call c) {
        JsonArray out = new JsonArray();
        long now = System.currentTimeMillis();
        for (String licence : strList(c.json(), "licences", true)) {
            User u = d.usersByLicence.get(licence);
            JsonObject o = new JsonObject();
            o.addProperty("licence", licence);
            o.addProperty("status", u != null && d.online(u, now) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    // GET /meeting/records?pageNum&pageSize -> RKMeetingRecords of the meetings the caller was in,
    // newest first; pageNum counts from 1. Times in ms.
    private JsonElement meetingRecords(Call c) {
        int pageNum = intParam(c, "pageNum", 1);
        int pageSize = intParam(c, "pageSize", 10);
        if (pageNum < 1 || pageSize < 1 || pageSize > 100) {
            throw new Fail(BAD_REQUEST, "pageNum >= 1 and 1 <= pageSize <= 100");
        }
        List<Meeting> mine = new ArrayList<>();
        for (Meeting m : d.meetings.values()) {
            if (m.joinTimes.containsKey(c.user.userId)) {
                mine.add(m);
            }
        }
        mine.sort(Comparator.comparingLong((Meeting m) -> m.createTime).thenComparing(m -> m.id).reversed());
        JsonArray rows = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
            Meeting m = mine.get(i);
            JsonObject r = new JsonObject();
            r.addProperty("meetingId", m.id);
            r.addProperty("name", m.name);
            r.addProperty("joinNum", m.joinTimes.size());
            r.addProperty("startTime", m.createTime);
            r.addProperty("endTime", m.endTime);
            r.addProperty("joinTime", m.joinTimes.get(c.user.userId));
            r.addProperty("exitTime", m.endTime);
            r.addProperty("totalTime", m.endTime > 0 ? m.endTime - m.createTime : 0);
            r.addProperty("userId", m.createdBy);
            r.addProperty("realName", d.usersById.get(m.createdBy).realName);
            JsonArray users = new JsonArray();
            m.joinTimes.keySet().forEach(id -> users.add(userJson(d.usersById.get(id))));
            r.add("userList", users);
            rows.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.addProperty("total", mine.size());
        o.addProperty("pageSize", pageSize);
        o.addProperty("pageNum", pageNum);
        o.addProperty("pages", (mine.size() + pageSize - 1) / pageSize);
        return o;
    }

    // POST /meeting/recordFile {meetingId, bucket, videoUrl}: kept on the meeting; answers how many
    // record files the meeting has.
    private JsonElement saveRecordFile(Call c) {
        JsonObject b = c.json();
        Meeting m = meeting(str(b, "meetingId"));
        if (!m.joinTimes.containsKey(c.user.userId)) {
            throw new Fail(FORBIDDEN, c.user.account + " is not in meeting " + m.id);
        }
        JsonObject f = new JsonObject();
        put(f, "bucket", optStr(b, "bucket"));
        f.addProperty("videoUrl", str(b, "videoUrl"));
        f.addProperty("userId", c.user.userId);
        f.addProperty("time", System.currentTimeMillis());
        m.recordFiles.add(f);
        return new JsonPrimitive(m.recordFiles.size());
    }

    // POST /push (PushReq): stored as received for the named users; answers how many.
    private JsonElement push(Call c) {
        JsonObject b = c.json();
        List<String> to = strList(b, "userIdList", false);
        knownUsers(to);
        d.pushes.add(new SaasServer.Push(c.user.userId, to, strMap(b, "notificationMessage"),
                strMap(b, "extraMap"), System.currentTimeMillis(), c.bodyText()));
        return new JsonPrimitive(to.size());
    }

    // POST /file/upload, multipart: "files" (one or more), requiredUrl, metadata
    // [{"fileName"}] -> [UploadFileEntity {fileName, url}], url only when requiredUrl is "1".
    private JsonElement upload(Call c) {
        List<Multipart.Part> parts = multipart(c);
        boolean wantUrl = true;
        JsonArray metadata = null;
        List<Multipart.Part> files = new ArrayList<>();
        for (Multipart.Part p : parts) {
            if (p.name.equals("files") && p.isFile()) {
                files.add(p);
            } else if (p.name.equals("requiredUrl")) {
                wantUrl = p.text().trim().equals("1");
            } else if (p.name.equals("metadata")) {
                try {
                    metadata = com.google.gson.JsonParser.parseString(p.text()).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new Fail(BAD_REQUEST, "metadata must be a JSON array");
                }
            }
        }
        if (files.isEmpty()) {
            throw new Fail(BAD_REQUEST, "no \"files\" part");
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < files.size(); i++) {
            Multipart.Part p = files.get(i);
            String name = p.fileName;
            if (name.isEmpty() && metadata != null && i < metadata.size()) {
                name = optStr(metadata.get(i).getAsJsonObject(), "fileName");
            }
            StoredFile f = store(p, name, c.user, null);
            JsonObject e = new JsonObject();
            e.addProperty("fileName", f.name);
            if (wantUrl) {
                e.addProperty("url", fileUrl(c, f));
            }
            out.add(e);
        }
        return out;
    }

    List<Multipart.Part> multipart(Call c) {
        String boundary = Multipart.boundary(c.headers.getFirst("Content-Type"));
        if (boundary == null) {
            throw new Fail(BAD_REQUEST, "multipart/form-data with a boundary expected");
        }
        try {
            return Multipart.parse(c.body, boundary);
        } catch (IllegalArgumentException e) {
            throw new Fail(BAD_REQUEST, "bad multipart body: " + e.getMessage());
        }
    }

    StoredFile store(Multipart.Part p, String name, User owner, String groupId) {
        StoredFile f = new StoredFile();
        f.id = "f" + ++d.fileSeq + "-" + d.newToken().substring(0, 12);
        f.name = name == null || name.isEmpty() ? f.id : name;
        f.contentType = p.contentType == null ? "application/octet-stream" : p.contentType;
        f.bytes = p.data;
        f.ownerUserId = owner.userId;
        f.groupId = groupId;
        d.files.put(f.id, f);
        return f;
    }

    static String fileUrl(Call c, StoredFile f) {
        return c.baseUrl + "files/" + f.id + "/" + URLEncoder.encode(f.name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    // GET /files/<id>/<name>: the stored bytes (no Authorization, as the client downloads).
    private JsonElement download(Call c) {
        String[] seg = c.path.substring("/files/".length()).split("/", 2);
        StoredFile f = d.files.get(seg[0]);
        if (f == null || seg.length < 2 || !f.name.equals(URLDecoder.decode(seg[1].replace("+", "%2B"), StandardCharsets.UTF_8))) {
            throw new Fail(404, NOT_FOUND, "no file " + c.path);
        }
        throw new SaasServer.RawReply(f.contentType, f.bytes);
    }

    // ---- chat ---------------------------------------------------------------------------------

    // POST /im/group/create {groupId, companyId, groupName, userIdList, serverUid, subjectContent,
    // subjectName}: the caller and the listed users are the members -> the group's number id.
    private JsonElement createGroup(Call c) {
        JsonObject b = c.json();
        String groupId = str(b, "groupId");
        if (d.chatGroups.containsKey(groupId)) {
            throw new Fail(CONFLICT, "group " + groupId + " exists");
        }
        List<String> ids = strList(b, "userIdList", true);
        knownUsers(ids);
        ChatGroup g = d.addChatGroup(groupId, optStr(b, "companyId"), optStr(b, "groupName"), c.user.userId,
                System.currentTimeMillis());
        g.serverUid = optStr(b, "serverUid");
        g.subjectName = optStr(b, "subjectName");
        g.subjectContent = optStr(b, "subjectContent");
        g.members.add(c.user.userId);
        g.members.addAll(ids);
        return new JsonPrimitive(g.id);
    }

    private ChatGroup group(String groupId, User member) {
        ChatGroup g = d.chatGroups.get(groupId);
        if (g == null) {
            throw new Fail(NOT_FOUND, "no group " + groupId);
        }
        if (member != null && !g.members.contains(member.userId)) {
            throw new Fail(FORBIDDEN, member.account + " is not in group " + groupId);
        }
        return g;
    }

    // GET /im/group/dissolve?groupId: only the group's creator.
    private JsonElement dissolveGroup(Call c) {
        ChatGroup g = group(query(c, "groupId"), c.user);
        if (!g.createdBy.equals(c.user.userId)) {
            throw new Fail(FORBIDDEN, "only the group's creator can dissolve it");
        }
        d.chatGroups.remove(g.groupId);
        return null;
    }

    // POST /im/group/members/add {groupId, userIdList}: a member adds users; answers how many were new.
    private JsonElement addGroupMembers(Call c) {
        JsonObject b = c.json();
        ChatGroup g = group(str(b, "groupId"), c.user);
        List<String> ids = strList(b, "userIdList", false);
        knownUsers(ids);
        int added = 0;
        for (String id : ids) {
            added += g.members.add(id) ? 1 : 0;
        }
        touch(g, c.user);
        return new JsonPrimitive(added);
    }

    // POST /im/group/members/delete {groupId, userId}: the creator removes anyone, others only
    // themselves; answers how many members are left.
    private JsonElement deleteGroupMember(Call c) {
        JsonObject b = c.json();
        ChatGroup g = group(str(b, "groupId"), c.user);
        String userId = str(b, "userId");
        if (!g.members.contains(userId)) {
            throw new Fail(NOT_FOUND, userId + " is not in group " + g.groupId);
        }
        if (!userId.equals(c.user.userId) && !g.createdBy.equals(c.user.userId)) {
            throw new Fail(FORBIDDEN, "only the group's creator can remove others");
        }
        g.members.remove(userId);
        touch(g, c.user);
        return new JsonPrimitive(g.members.size());
    }

    private static void touch(ChatGroup g, User by) {
        g.modified = System.currentTimeMillis();
        g.modifiedBy = by.userId;
    }

    // GET /im/group/members?groupId -> [GroupMemberInfo {userId, license, realName, userIcon, jobName}].
    private JsonElement groupMembers(Call c) {
        return membersJson(group(query(c, "groupId"), c.user));
    }

    private JsonArray membersJson(ChatGroup g) {
        JsonArray out = new JsonArray();
        for (String id : g.members) {
            User u = d.usersById.get(id);
            JsonObject o = new JsonObject();
            put(o, "userId", u.userId);
            put(o, "license", u.licence == null ? null : u.licence.code);
            put(o, "realName", u.realName);
            put(o, "userIcon", u.avatar);
            put(o, "jobName", u.post);
            out.add(o);
        }
        return out;
    }

    // GET /im/groups?userId (the caller's own) -> [GroupInfoBean] of the groups the user is in.
    private JsonElement groupList(Call c) {
        String userId = query(c, "userId");
        if (!userId.equals(c.user.userId)) {
            throw new Fail(FORBIDDEN, "only the caller's own group list");
        }
        JsonArray out = new JsonArray();
        for (ChatGroup g : d.chatGroups.values()) {
            if (!g.members.contains(userId)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", g.id);
            put(o, "groupId", g.groupId);
            put(o, "companyId", g.companyId);
            put(o, "groupName", g.groupName);
            o.addProperty("groupState", 1);
            put(o, "createdBy", g.createdBy);
            put(o, "modifiedBy", g.modifiedBy);
            put(o, "gmtCreated", TIME.format(Instant.ofEpochMilli(g.created)));
            put(o, "gmtModified", TIME.format(Instant.ofEpochMilli(g.modified)));
            put(o, "subjectContent", g.subjectContent);
            put(o, "subjectName", g.subjectName);
            o.add("groupMembersInfoList", membersJson(g));
            out.add(o);
        }
        return out;
    }

    // POST /im/group/meetingStatus/set {groupId, meetingId, meetingStatus "start"|"end"}: answers
    // the meeting now running in the group (null after an end). An end also ends that meeting's
    // record.
    private JsonElement setMeetingStatus(Call c) {
        JsonObject b = c.json();
        ChatGroup g = group(str(b, "groupId"), c.user);
        String meetingId = str(b, "meetingId");
        String status = str(b, "meetingStatus");
        if (status.equals("start")) {
            g.meetingId = meetingId;
        } else if (status.equals("end")) {
            if (!meetingId.equals(g.meetingId)) {
                throw new Fail(NOT_FOUND, "meeting " + meetingId + " is not running in group " + g.groupId);
            }
            g.meetingId = null;
            Meeting m = d.meeting(meetingId);
            if (m != null && m.endTime == 0) {
                m.endTime = System.currentTimeMillis();
            }
        } else {
            throw new Fail(BAD_REQUEST, "meetingStatus must be start or end");
        }
        return g.meetingId == null ? null : new JsonPrimitive(g.meetingId);
    }

    // GET /im/group/meetingStatus?groupId -> the id of the meeting running in the group, or null.
    private JsonElement getMeetingStatus(Call c) {
        ChatGroup g = group(query(c, "groupId"), c.user);
        return g.meetingId == null ? null : new JsonPrimitive(g.meetingId);
    }

    // POST /im/file/upload, multipart: files (1-2), groupId, userId, mediaType 1-4 ->
    // UploadFileResult {userId, groupId, mediaType, mediaDataList [{mediaUrl, mediaId,
    // originalFilename}]}.
    private JsonElement imUpload(Call c) {
        Map<String, String> fields = new HashMap<>();
        List<Multipart.Part> files = new ArrayList<>();
        for (Multipart.Part p : multipart(c)) {
            if (p.name.equals("files") && p.isFile()) {
                files.add(p);
            } else {
                fields.put(p.name, p.text());
            }
        }
        String groupId = fields.getOrDefault("groupId", "");
        if (groupId.isEmpty()) {
            throw new Fail(BAD_REQUEST, "\"groupId\" is required");
        }
        ChatGroup g = group(groupId, c.user);
        String userId = fields.getOrDefault("userId", "");
        if (!userId.isEmpty() && !userId.equals(c.user.userId)) {
            throw new Fail(FORBIDDEN, "userId " + userId + " is not the caller");
        }
        String mediaType = fields.getOrDefault("mediaType", "");
        if (!List.of("1", "2", "3", "4").contains(mediaType)) {
            throw new Fail(BAD_REQUEST, "mediaType must be 1, 2, 3 or 4");
        }
        if (files.isEmpty()) {
            throw new Fail(BAD_REQUEST, "no \"files\" part");
        }
        JsonArray media = new JsonArray();
        for (Multipart.Part p : files) {
            StoredFile f = store(p, p.fileName, c.user, g.groupId);
            JsonObject o = new JsonObject();
            o.addProperty("mediaUrl", fileUrl(c, f));
            o.addProperty("mediaId", f.id);
            o.addProperty("originalFilename", f.name);
            media.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", c.user.userId);
        o.addProperty("groupId", g.groupId);
        o.addProperty("mediaType", mediaType);
        o.add("mediaDataList", media);
        return o;
    }

    // POST /im/file/url {mediaId} -> the download URL, for members of the file's group (or its
    // uploader once the group is gone).
    private JsonElement imFileUrl(Call c) {
        String mediaId = str(c.json(), "mediaId");
        StoredFile f = d.files.get(mediaId);
        if (f == null) {
            throw new Fail(NOT_FOUND, "no media " + mediaId);
        }
        ChatGroup g = f.groupId == null ? null : d.chatGroups.get(f.groupId);
        boolean allowed = g != null ? g.members.contains(c.user.userId) : f.ownerUserId.equals(c.user.userId);
        if (!allowed) {
            throw new Fail(FORBIDDEN, "media " + mediaId + " is not shared with " + c.user.account);
        }
        return new JsonPrimitive(fileUrl(c, f));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private void knownUsers(List<String> ids) {
        for (String id : ids) {
            if (!d.usersById.containsKey(id)) {
                throw new Fail(NOT_FOUND, "no user " + id);
            }
        }
    }

    static String query(Call c, String key) {
        String v = c.query.get(key);
        if (v == null || v.isEmpty()) {
            throw new Fail(BAD_REQUEST, "query parameter \"" + key + "\" is required");
        }
        return v;
    }

    static int intParam(Call c, String key, int def) {
        String v = c.query.get(key);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(BAD_REQUEST, key + " must be a number");
        }
    }

    static String optStr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            throw new Fail(BAD_REQUEST, "\"" + key + "\" must be a string");
        }
        return e.getAsString();
    }

    static String str(JsonObject o, String key) {
        String v = optStr(o, key);
        if (v == null || v.isEmpty()) {
            throw new Fail(BAD_REQUEST, "\"" + key + "\" is required");
        }
        return v;
    }

    static List<String> strList(JsonObject o, String key, boolean allowEmpty) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            throw new Fail(BAD_REQUEST, "\"" + key + "\" must be an array");
        }
        List<String> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) {
            if (x == null || !x.isJsonPrimitive() || x.getAsString().isEmpty()) {
                throw new Fail(BAD_REQUEST, "\"" + key + "\" must hold non-empty strings");
            }
            out.add(x.getAsString());
        }
        if (out.isEmpty() && !allowEmpty) {
            throw new Fail(BAD_REQUEST, "\"" + key + "\" is empty");
        }
        return out;
    }

    private static Map<String, String> strMap(JsonObject o, String key) {
        Map<String, String> out = new LinkedHashMap<>();
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (!e.isJsonObject()) {
            throw new Fail(BAD_REQUEST, "\"" + key + "\" must be an object");
        }
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            out.put(x.getKey(), x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : x.getValue().toString());
        }
        return out;
    }

    static void put(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }
}
