/*
 * LOCAL REPLACEMENT of the server for runs and tests (not the real server): the expert app's
 * endpoints under /app/ (client com.dalretix.professional.net.ServiceApi), with request and answer
 * shapes taken from the app's beans. Its logins share the token store of the SaaS endpoints.
 */
package localsaas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import localsaas.SaasApi.Route;
import localsaas.SaasData.Expert;
import localsaas.SaasData.Meeting;
import localsaas.SaasData.Session;
import localsaas.SaasData.Task;
import localsaas.SaasData.User;
import localsaas.SaasServer.Call;
import localsaas.SaasServer.Fail;
import localsaas.SaasServer.Handler;

import static localsaas.SaasApi.fileUrl;
import static localsaas.SaasApi.optStr;
import static localsaas.SaasApi.query;
import static localsaas.SaasApi.str;
import static localsaas.SaasApi.strList;
import static localsaas.SaasServer.BAD_CREDENTIALS;
import static localsaas.SaasServer.BAD_REQUEST;
import static localsaas.SaasServer.CONFLICT;
import static localsaas.SaasServer.NEED_LOGIN;
import static localsaas.SaasServer.NOT_EXPERT;
import static localsaas.SaasServer.NOT_FOUND;
import static localsaas.SaasServer.NO_USER;

final class AppApi {

    // The task statuses each list tab (inTaskStatus) shows: all, not accepted, unfinished, closed.
    private static final List<Set<Integer>> TABS = List.of(Set.of(0, 1, 2, 3), Set.of(0), Set.of(1, 2), Set.of(3));
    private static final Set<String> USER_FIELDS = Set.of("phoneNumber", "email", "shortNumber");

    private final SaasData d;
    private final SaasApi api;

    AppApi(SaasData data, SaasApi api) {
        this.d = data;
        this.api = api;
        Map<String, Route> r = api.routes;
        r.put("/app/login", new Route("POST", false, this::login));
        r.put("/app/refreshToken", new Route("POST", false, this::refresh));
        r.put("/app/user/pushId", app("POST", c -> {
            c.user.expert.pushId = query(c, "registrationId");
            return null;
        }));
        r.put("/app/task/list", app("POST", this::taskList));
        r.put("/app/task/detail", app("GET", c -> detail(task(query(c, "code")))));
        r.put("/app/task/videos", app("GET", this::videos));
        r.put("/app/task/bind", app("POST", this::bindTask));
        r.put("/app/task/state", app("POST", this::taskState));
        r.put("/app/user/info", app("GET", c -> userJson(c.user)));
        r.put("/app/user/status", app("POST", this::status));
        r.put("/app/user/change", app("POST", this::changeUser));
        r.put("/app/experts", app("POST", this::experts));
        r.put("/app/invite", app("POST", this::invite));
    }

    private static Route app(String method, Handler h) {
        return new Route(method, true, h, true);
    }

    // POST /app/login {deviceUserName, password, companyIndex, grantType "companyUser", loginApp
    // "expert"} -> LoginResponse. A right password of an account that is no expert answers 9999.
    private JsonElement login(Call c) {
        JsonObject b = c.json();
        if (!"companyUser".equals(optStr(b, "grantType"))) {
            throw new Fail(BAD_REQUEST, "grantType must be companyUser");
        }
        if (!d.appCompanyIndex.equals(str(b, "companyIndex"))) {
            throw new Fail(NO_USER, "unknown company " + str(b, "companyIndex"));
        }
        User u = d.usersByAccount.get(str(b, "deviceUserName"));
        if (u == null) {
            throw new Fail(NO_USER, "unknown user " + str(b, "deviceUserName"));
        }
        if (!u.password.equals(str(b, "password"))) {
            throw new Fail(BAD_CREDENTIALS, "wrong password");
        }
        if (!"expert".equals(str(b, "loginApp"))) {
            throw new Fail(BAD_REQUEST, "unknown loginApp " + str(b, "loginApp"));
        }
        if (u.expert == null) {
            throw new Fail(NOT_EXPERT, u.account + " may not use the expert app");
        }
        return tokens(d.issue(u, System.currentTimeMillis()));
    }

    // POST /app/refreshToken {grantType "refresh_token", refreshToken} -> a new pair; the old
    // access token then answers 10000. An unknown or expired refresh token answers 10000.
    private JsonElement refresh(Call c) {
        JsonObject b = c.json();
        if (!"refresh_token".equals(optStr(b, "grantType"))) {
            throw new Fail(BAD_REQUEST, "grantType must be refresh_token");
        }
        Session old = d.byRefresh.get(str(b, "refreshToken"));
        long now = System.currentTimeMillis();
        if (old != null) {
            d.revoke(old);
        }
        if (old == null || now >= old.refreshExpiresAt) {
            throw new Fail(NEED_LOGIN, "refresh token invalid or expired, log in again");
        }
        return tokens(d.issue(d.usersById.get(old.userId), now));
    }

    private JsonObject tokens(Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", s.accessToken);
        o.addProperty("refreshToken", s.refreshToken);
        o.addProperty("expiresIn", d.accessTokenSeconds);
        o.addProperty("appKey", d.appKey);
        return o;
    }

    // POST /app/task/list {key, inTaskStatus 0-3 (TABS), pageNum from 1, pageSize} -> {rows, total,
    // pageNum, pageSize, pages}, newest first. key (spaces ignored, any case) matches the task or
    // order code, plate, VIN, brand, model, problem or creator's name.
    private JsonElement taskList(Call c) {
        JsonObject b = c.json();
        int tab = num(b, "inTaskStatus", 0);
        int pageNum = num(b, "pageNum", 1);
        int pageSize = num(b, "pageSize", 10);
        if (tab < 0 || tab >= TABS.size() || pageNum < 1 || pageSize < 1 || pageSize > 100) {
            throw new Fail(BAD_REQUEST, "inTaskStatus 0-3, pageNum >= 1 and 1 <= pageSize <= 100");
        }
        String key = norm(optStr(b, "key"));
        List<Task> hits = new ArrayList<>();
        for (Task t : d.tasks.values()) {
            if (TABS.get(tab).contains(t.taskStatus) && Stream.of(t.taskCode, t.orderCode, t.licencePlate, t.vin,
                    t.carBrand, t.carModule, t.problem, name(t.creator)).anyMatch(f -> norm(f).contains(key))) {
                hits.add(t);
            }
        }
        hits.sort(Comparator.comparingLong((Task t) -> t.gmtCreated).reversed());
        JsonArray rows = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(hits.size(), pageNum * pageSize); i++) {
            rows.add(row(hits.get(i), c.user));
        }
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.addProperty("total", hits.size());
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", pageSize);
        o.addProperty("pages", (hits.size() + pageSize - 1) / pageSize);
        return o;
    }

    /** TaskListResponse.TaskDetail; memberList: the creator and the task's experts but self, as MeetingMember. */
    JsonObject row(Task t, User self) {
        JsonObject o = new JsonObject();
        o.addProperty("taskId", t.taskId);
        o.addProperty("taskCode", t.taskCode);
        o.addProperty("licencePlate", t.licencePlate);
        o.addProperty("carBrand", t.carBrand);
        o.addProperty("carModule", t.carModule);
        o.addProperty("vin", t.vin);
        o.addProperty("problem", t.problem);
        o.addProperty("creatorName", name(t.creator));
        o.addProperty("gmtCreated", t.gmtCreated);
        o.addProperty("taskStatus", t.taskStatus);
        o.addProperty("meetingId", t.meetingId);
        o.addProperty("imId", t.imId);
        o.addProperty("currentPerson", currentPerson(t));
        JsonArray members = new JsonArray();
        Set<String> ids = new LinkedHashSet<>(List.of(t.creator));
        ids.addAll(t.experts);
        for (String id : ids) {
            User u = d.usersById.get(id);
            if (u != self) {
                JsonObject m = new JsonObject();
                m.addProperty("companyUserId", u.userId);
                m.addProperty("licenseCode", u.licence == null ? "" : u.licence.code);
                m.addProperty("realName", u.realName);
                m.addProperty("roleName", u.expert != null ? u.expert.role : Objects.toString(u.post, ""));
                m.addProperty("icon", Objects.toString(u.avatar, ""));
                members.add(m);
            }
        }
        o.add("memberList", members);
        return o;
    }

    // People in the task's call: those in its meeting on this server while it runs, else the seed's count.
    private int currentPerson(Task t) {
        Meeting m = t.meetingId == null ? null : d.meeting(t.meetingId);
        if (m == null) {
            return t.currentPerson;
        }
        return m.endTime != 0 ? 0 : (int) m.sessionStatus.values().stream().filter(s -> s == 1).count();
    }

    /** TaskDetailBean; pmsRepairItem: the symptoms. */
    JsonObject detail(Task t) {
        JsonObject o = new JsonObject();
        o.addProperty("taskCode", t.taskCode);
        o.addProperty("orderCode", t.orderCode);
        o.addProperty("licencePlate", t.licencePlate);
        o.addProperty("carBrand", t.carBrand);
        o.addProperty("carModule", t.carModule);
        o.addProperty("vin", t.vin);
        o.addProperty("problem", t.problem);
        o.addProperty("creatorName", name(t.creator));
        o.addProperty("gmtCreated", t.gmtCreated);
        o.addProperty("taskStatus", t.taskStatus);
        o.addProperty("startTime", t.startTime);
        o.addProperty("hangTime", t.hangTime);
        o.addProperty("restartTime", t.restartTime);
        o.addProperty("finishTime", t.finishTime);
        o.addProperty("repairItem", t.repairItem);
        o.addProperty("repairCode", t.repairCode);
        JsonArray symptoms = new JsonArray();
        for (String s : t.symptoms) {
            JsonObject r = new JsonObject();
            r.addProperty("repairItem", s);
            symptoms.add(r);
        }
        o.add("pmsRepairItem", symptoms);
        JsonArray experts = new JsonArray();
        t.experts.forEach(id -> experts.add(expertItem(d.usersById.get(id))));
        o.add("experts", experts);
        return o;
    }

    // GET /app/task/videos?taskCode -> {list [{url, start, end}]}: the task's videos, then the record
    // files of the meeting bound to it.
    private JsonElement videos(Call c) {
        Task t = task(query(c, "taskCode"));
        JsonArray list = new JsonArray();
        for (SaasData.Video v : t.videos) {
            list.add(video(fileUrl(c, d.files.get(v.fileId)), v.start, v.end));
        }
        Meeting m = t.meetingId == null ? null : d.meeting(t.meetingId);
        if (m != null) {
            for (JsonObject f : m.recordFiles) {
                long end = m.endTime != 0 ? m.endTime : f.get("time").getAsLong();
                list.add(video(f.get("videoUrl").getAsString(), m.createTime, end));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    // start and end in seconds, as VideoListActivity reads them
    private static JsonObject video(String url, long start, long end) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("start", start / 1000);
        o.addProperty("end", end / 1000);
        return o;
    }

    // POST /app/task/bind {taskCode, meetingId, imId}: the task's call is that meeting (and chat, when
    // given); the task is ongoing, started now if it never was, and the caller is one of its experts.
    private JsonElement bindTask(Call c) {
        JsonObject b = c.json();
        Task t = open(task(str(b, "taskCode")));
        t.meetingId = str(b, "meetingId");
        String imId = optStr(b, "imId");
        if (imId != null && !imId.isEmpty()) {
            t.imId = imId;
        }
        t.taskStatus = 1;
        if (t.startTime == null) {
            t.startTime = System.currentTimeMillis();
        }
        if (!t.experts.contains(c.user.userId)) {
            t.experts.add(c.user.userId);
        }
        return null;
    }

    // POST /app/task/state {meetingId, imId, operate "restart"}: the task bound to that meeting (or
    // chat) is ongoing; restartTime is set when it had been paused.
    private JsonElement taskState(Call c) {
        JsonObject b = c.json();
        if (!"restart".equals(str(b, "operate"))) {
            throw new Fail(BAD_REQUEST, "unknown operate " + str(b, "operate"));
        }
        Task t = bound(optStr(b, "meetingId"), optStr(b, "imId"));
        if (t == null) {
            throw new Fail(NOT_FOUND, "no task bound to meeting " + optStr(b, "meetingId") + " / chat " + optStr(b, "imId"));
        }
        open(t).taskStatus = 1;
        if (t.hangTime != null) {
            t.restartTime = System.currentTimeMillis();
        }
        return null;
    }

    private Task bound(String meetingId, String imId) {
        for (Task t : d.tasks.values()) {
            if (meetingId != null && meetingId.equals(t.meetingId) || imId != null && imId.equals(t.imId)) {
                return t;
            }
        }
        return null;
    }

    private Task task(String code) {
        Task t = d.tasks.get(code);
        if (t == null) {
            throw new Fail(NOT_FOUND, "no task " + code);
        }
        return t;
    }

    private static Task open(Task t) {
        if (t.taskStatus == 3) {
            throw new Fail(CONFLICT, "task " + t.taskCode + " is closed");
        }
        return t;
    }

    /** User (the app's bean) of an account. */
    JsonObject userJson(User u) {
        Expert e = u.expert == null ? new Expert() : u.expert;
        JsonObject o = new JsonObject();
        o.addProperty("icon", u.avatar);
        o.addProperty("deviceUserName", u.account);
        o.addProperty("realName", u.realName);
        o.addProperty("fcompanyName", d.companyName);
        o.addProperty("phoneNumber", Objects.toString(u.phone, ""));
        o.addProperty("shortNumber", e.shortNumber);
        o.addProperty("email", Objects.toString(u.email, ""));
        o.addProperty("postName", Objects.toString(u.post, ""));
        o.add("brandList", named("brandName", e.brands));
        o.addProperty("brandName", e.brands.isEmpty() ? null : String.join(",", e.brands));
        o.add("carModuleList", named("carModule", e.carModules));
        o.addProperty("carModule", e.carModules.isEmpty() ? null : String.join(",", e.carModules));
        o.addProperty("userStatus", e.status);
        return o;
    }

    private static JsonArray named(String key, List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            JsonObject o = new JsonObject();
            o.addProperty(key, v);
            a.add(o);
        }
        return a;
    }

    // POST /app/user/status?status: 1 online, 2 busy, 3 working, 4 away.
    private JsonElement status(Call c) {
        int status = SaasApi.intParam(c, "status", 0);
        if (status < 1 || status > 4) {
            throw new Fail(BAD_REQUEST, "status must be 1, 2, 3 or 4");
        }
        c.user.expert.status = status;
        return null;
    }

    // POST /app/user/change, multipart: text parts phoneNumber, email, shortNumber and/or a "file"
    // part (the avatar, kept and served under /files/) -> the avatar's URL when a file came, else null.
    private JsonElement changeUser(Call c) {
        Map<String, String> fields = new LinkedHashMap<>();
        Multipart.Part file = null;
        for (Multipart.Part p : api.multipart(c)) {
            if (p.isFile() && p.name.equals("file")) {
                file = p;
            } else if (!p.isFile() && USER_FIELDS.contains(p.name)) {
                fields.put(p.name, p.text().trim());
            } else {
                throw new Fail(BAD_REQUEST, "unknown part " + p.name);
            }
        }
        if (fields.isEmpty() && file == null) {
            throw new Fail(BAD_REQUEST, "nothing to change");
        }
        User u = c.user;
        fields.forEach((k, v) -> {
            switch (k) {
                case "phoneNumber" -> u.phone = v;
                case "email" -> u.email = v;
                default -> u.expert.shortNumber = v;
            }
        });
        if (file == null) {
            return null;
        }
        u.avatar = fileUrl(c, api.store(file, file.fileName, u, null));
        return new JsonPrimitive(u.avatar);
    }

    // POST /app/experts {carModule, problem, meetingId, imId} -> [ExpertsList {key: role, value:
    // [ExpertsItem]}], roles in seed order; the caller and those already in that meeting or chat
    // are left out.
    private JsonElement experts(Call c) {
        JsonObject b = c.json();
        Set<String> present = new HashSet<>(List.of(c.user.userId));
        Meeting m = blank(optStr(b, "meetingId")) ? null : d.meeting(optStr(b, "meetingId"));
        if (m != null && m.endTime == 0) {
            present.addAll(m.joinTimes.keySet());
        }
        SaasData.ChatGroup g = blank(optStr(b, "imId")) ? null : d.chatGroups.get(optStr(b, "imId"));
        if (g != null) {
            present.addAll(g.members);
        }
        Map<String, JsonArray> byRole = new LinkedHashMap<>();
        for (User u : d.usersById.values()) {
            if (u.expert != null && !present.contains(u.userId)) {
                byRole.computeIfAbsent(u.expert.role, k -> new JsonArray()).add(expertItem(u));
            }
        }
        JsonArray out = new JsonArray();
        byRole.forEach((role, list) -> {
            JsonObject o = new JsonObject();
            o.addProperty("key", role);
            o.add("value", list);
            out.add(o);
        });
        return out;
    }

    // ExpertsItem; accountStatus 1 when the expert holds a licence still valid, else 0.
    private JsonObject expertItem(User u) {
        Expert e = u.expert == null ? new Expert() : u.expert;
        JsonObject o = new JsonObject();
        o.addProperty("expertName", u.realName);
        o.addProperty("expertId", u.userId);
        o.addProperty("expertRole", Objects.toString(e.role, ""));
        o.addProperty("icon", u.avatar);
        o.addProperty("userStatus", e.status);
        o.addProperty("phone", u.phone);
        o.addProperty("companyName", d.companyName);
        o.addProperty("carBrand", String.join(",", e.brands));
        o.addProperty("carModule", String.join(",", e.carModules));
        o.addProperty("licenseCode", u.licence == null ? null : u.licence.code);
        boolean active = u.licence != null && u.licence.expiration > System.currentTimeMillis();
        o.addProperty("accountStatus", active ? 1 : 0);
        return o;
    }

    // POST /app/invite {meetingId, imId, expertIds}: kept (SaasServer.getInvites); the invitees become
    // experts of the task bound to that meeting or chat.
    private JsonElement invite(Call c) {
        JsonObject b = c.json();
        String meetingId = optStr(b, "meetingId");
        String imId = optStr(b, "imId");
        if (blank(meetingId) && blank(imId)) {
            throw new Fail(BAD_REQUEST, "meetingId or imId is required");
        }
        List<String> ids = strList(b, "expertIds", false);
        for (String id : ids) {
            User u = d.usersById.get(id);
            if (u == null || u.expert == null) {
                throw new Fail(NOT_FOUND, "no expert " + id);
            }
        }
        d.invites.add(new SaasServer.Invite(c.user.userId, meetingId, imId, ids));
        Task t = bound(meetingId, imId);
        if (t != null) {
            ids.stream().filter(id -> !t.experts.contains(id)).forEach(t.experts::add);
        }
        return null;
    }

    private String name(String userId) {
        return d.usersById.get(userId).realName;
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private static String norm(String s) {
        return s == null ? "" : s.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    private static int num(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            throw new Fail(BAD_REQUEST, "\"" + key + "\" must be a number");
        }
    }
}
