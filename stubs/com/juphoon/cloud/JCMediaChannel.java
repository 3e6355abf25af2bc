/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A media channel (meeting room) session of one {@link JCClient}. Channels of different clients in
 * this process meet in a process-wide registry keyed by channel id: joining, leaving, uploads,
 * screen share, recording and messages are seen by the other channels joined to the same id.
 * Callbacks arrive on the main looper.
 */
public class JCMediaChannel {

    public static final int STATE_IDLE = 0;
    public static final int STATE_JOINING = 1;
    public static final int STATE_JOINED = 2;

    /** Record states: nothing to record, ready (the channel has a record target), recording. */
    public static final int RECORD_STATE_NONE = 0;
    public static final int RECORD_STATE_READY = 1;
    public static final int RECORD_STATE_RUNNING = 2;

    // The stand-in's own reason codes.
    public static final int REASON_NONE = 0;
    public static final int REASON_ALREADY_JOINED = 5;
    public static final int REASON_NOT_LOGIN = 7;
    public static final int REASON_OVER = 9;
    public static final int REASON_FULL = 10;

    public static class JoinParam {
        public int maxResolution;
        /** Most members the channel takes; set by its first member, 0 = no limit. */
        public int capacity;
        public int heartbeatTime;
        public int heartbeatTimeout;
        public int framerate;
        public boolean smooth;
        public String customVideoResolution;
        public String customProperty;
        /** With a non-empty recordString the channel is ready to record (record state 1). */
        public RecordParam record;
    }

    public static class RecordParam {
        public String recordString;

        public static String buildQiniuRecordParam(boolean video, String bucketName, String secretKey,
                                                   String accessKey, String fileKey) {
            return storage(video, "qiniu", bucketName, secretKey, accessKey, null, fileKey);
        }

        public static String buildAliossRecordParam(boolean video, String bucketName, String secretKey,
                                                    String accessKey, String endpoint, String fileKey) {
            return storage(video, "alioss", bucketName, secretKey, accessKey, endpoint, fileKey);
        }

        /** Same shape as the record string the app builds by hand for its "aws" storage. */
        private static String storage(boolean video, String protocol, String bucketName, String secretKey,
                                      String accessKey, String endpoint, String fileKey) {
            JsonObject storage = new JsonObject();
            storage.addProperty("Protocol", protocol);
            storage.addProperty("BucketName", bucketName);
            storage.addProperty("SecretKey", secretKey);
            storage.addProperty("AccessKey", accessKey);
            if (endpoint != null) {
                storage.addProperty("UploadEndpoint", endpoint);
            }
            storage.addProperty("FileKey", fileKey);
            JsonObject json = new JsonObject();
            json.addProperty("MtcConfIsVideoKey", video);
            json.add("Storage", storage);
            return json.toString();
        }
    }

    public static class ScreenShareParam {
        public int bitrate;
        /** Pixel count, e.g. 1280 * 720. */
        public int resolution;
        public int frameRate;
    }

    /** Which channel property changed. */
    public static class PropChangeParam {
        public boolean screenShare;
    }

    /** The members of one channel id. */
    private static final class Room {
        final String id;
        final int capacity;
        final List<JCMediaChannel> members = new ArrayList<>();
        JCMediaChannel screenOwner;
        String screenRenderId;
        RecordParam recordParam;
        int recordState = RECORD_STATE_NONE;

        Room(String id, int capacity) {
            this.id = id;
            this.capacity = capacity;
        }
    }

    private static final Map<String, Room> ROOMS = new HashMap<>();
    private static final List<JCMediaChannel> CHANNELS = new ArrayList<>();
    private static int renderSeq;

    private final JCClient client;
    private final JCMediaDevice device;
    private final JCMediaChannelCallback callback;

    private boolean destroyed;
    private int state = STATE_IDLE;
    private int joinAttempt;
    private String channelId;
    private JoinParam joinParam;
    private Room room;
    private boolean uploadAudio;
    private boolean uploadVideo;
    // This channel's identity in its room, fixed at join.
    private String userId;
    private String displayName;
    private String renderId;
    /** The room's members as this channel sees them. */
    private final Map<JCMediaChannel, JCMediaChannelParticipant> participants = new LinkedHashMap<>();
    private String requestedScreenRenderId;
    private JCMediaDeviceVideoCanvas screenCanvas;
    private ScreenShareParam screenShareParam;

    private JCMediaChannel(JCClient client, JCMediaDevice device, JCMediaChannelCallback callback) {
        this.client = client;
        this.device = device;
        this.callback = callback;
    }

    /** A channel session for client; any number of clients may each have their own. */
    public static JCMediaChannel create(JCClient client, JCMediaDevice device, JCMediaChannelCallback callback) {
        JCMediaChannel channel = new JCMediaChannel(client, device, callback);
        synchronized (JCClient.LOCK) {
            CHANNELS.add(channel);
        }
        return channel;
    }

    /**
     * Tears down every channel created so far: each leaves its room without callbacks, and no
     * further callbacks reach it.
     */
    public static void destroy() {
        List<JCMediaDeviceVideoCanvas> canvases = new ArrayList<>();
        synchronized (JCClient.LOCK) {
            for (JCMediaChannel c : CHANNELS) {
                c.destroyed = true;
                if (c.room != null) {
                    c.room.members.remove(c);
                    if (c.room.screenOwner == c) {
                        c.room.screenOwner = null;
                        c.room.screenRenderId = null;
                    }
                    if (c.room.members.isEmpty()) {
                        ROOMS.remove(c.room.id);
                    }
                }
                c.room = null;
                c.state = STATE_IDLE;
                c.participants.clear();
                if (c.screenCanvas != null) {
                    canvases.add(c.screenCanvas);
                    c.screenCanvas = null;
                }
            }
            CHANNELS.clear();
        }
        for (JCMediaDeviceVideoCanvas canvas : canvases) {
            canvas.stop();
        }
    }

    // ---- join / leave / stop / query ----

    /**
     * False when the client is not logged in, the id is empty, the channel is destroyed or busy in
     * another channel. Otherwise the state goes to 1 at once; on the main looper this channel
     * enters the room (state 2, onMediaChannelStateChange, onJoin(true, 0, id)) and every member
     * already there gets onParticipantJoin. Joining the channel already joined answers
     * onJoin(false, 5, id).
     */
    public boolean join(final String channelId, JoinParam joinParam) {
        final int attempt;
        synchronized (JCClient.LOCK) {
            if (destroyed || client == null || client.getState() != JCClient.STATE_LOGINED
                    || channelId == null || channelId.isEmpty()) {
                return false;
            }
            if (state != STATE_IDLE) {
                if (!channelId.equals(this.channelId)) {
                    return false;
                }
                deliver(cb -> cb.onJoin(false, REASON_ALREADY_JOINED, channelId));
                return true;
            }
            state = STATE_JOINING;
            this.channelId = channelId;
            this.joinParam = joinParam != null ? joinParam : new JoinParam();
            attempt = ++joinAttempt;
        }
        deliver(cb -> cb.onMediaChannelStateChange(STATE_JOINING, STATE_IDLE));
        JCClient.post(() -> finishJoin(attempt));
        return true;
    }

    private void finishJoin(int attempt) {
        final String id;
        int failure = -1;
        final List<JCMediaChannel> others = new ArrayList<>();
        final List<JCMediaChannelParticipant> seenByOthers = new ArrayList<>();
        synchronized (JCClient.LOCK) {
            if (destroyed || state != STATE_JOINING || joinAttempt != attempt) {
                return;
            }
            id = channelId;
            Room r = ROOMS.get(id);
            if (client.getState() != JCClient.STATE_LOGINED) {
                failure = REASON_NOT_LOGIN;
            } else if (r != null && r.capacity > 0 && r.members.size() >= r.capacity) {
                failure = REASON_FULL;
            }
            if (failure >= 0) {
                state = STATE_IDLE;
            } else {
                if (r == null) {
                    r = new Room(id, joinParam.capacity);
                    ROOMS.put(id, r);
                }
                userId = client.getUserId();
                displayName = client.getDisplayName();
                renderId = "render-" + userId + "-" + (++renderSeq);
                others.addAll(r.members);
                r.members.add(this);
                room = r;
                RecordParam record = joinParam.record;
                if (r.recordParam == null && record != null && record.recordString != null
                        && !record.recordString.isEmpty()) {
                    r.recordParam = record;
                    r.recordState = RECORD_STATE_READY;
                }
                participants.clear();
                for (JCMediaChannel m : r.members) {
                    participantOf(m);
                }
                for (JCMediaChannel other : others) {
                    seenByOthers.add(other.participantOf(this));
                }
                state = STATE_JOINED;
            }
        }
        if (failure >= 0) {
            final int reason = failure;
            deliver(cb -> cb.onMediaChannelStateChange(STATE_IDLE, STATE_JOINING));
            deliver(cb -> cb.onJoin(false, reason, id));
            return;
        }
        deliver(cb -> cb.onMediaChannelStateChange(STATE_JOINED, STATE_JOINING));
        deliver(cb -> cb.onJoin(true, REASON_NONE, id));
        for (int i = 0; i < others.size(); i++) {
            final JCMediaChannelParticipant p = seenByOthers.get(i);
            others.get(i).deliver(cb -> cb.onParticipantJoin(p));
        }
    }

    /**
     * Leaves the channel: onMediaChannelStateChange and onLeave(0, id) to this channel,
     * onParticipantLeft to the others (and a screen-share property change if this one was sharing).
     * False when not in or joining a channel.
     */
    public boolean leave() {
        final int oldState;
        final String id;
        final List<Runnable> notices = new ArrayList<>();
        synchronized (JCClient.LOCK) {
            if (destroyed || state == STATE_IDLE) {
                return false;
            }
            oldState = state;
            id = channelId;
            leaveRoom(notices);
            state = STATE_IDLE;
        }
        deliver(cb -> cb.onMediaChannelStateChange(STATE_IDLE, oldState));
        deliver(cb -> cb.onLeave(REASON_NONE, id));
        for (Runnable r : notices) {
            r.run();
        }
        return true;
    }

    /** Under LOCK: takes this channel out of its room and queues the others' notices. */
    private void leaveRoom(List<Runnable> notices) {
        final Room r = room;
        room = null;
        participants.clear();
        if (screenCanvas != null) {
            final JCMediaDeviceVideoCanvas canvas = screenCanvas;
            screenCanvas = null;
            notices.add(canvas::stop);
        }
        if (r == null) {
            return;
        }
        r.members.remove(this);
        boolean screenEnded = false;
        if (r.screenOwner == this) {
            r.screenOwner = null;
            r.screenRenderId = null;
            screenEnded = true;
        }
        for (final JCMediaChannel other : r.members) {
            final JCMediaChannelParticipant p = other.participants.remove(this);
            if (p != null) {
                notices.add(() -> other.deliver(cb -> cb.onParticipantLeft(p)));
            }
            if (screenEnded) {
                notices.add(() -> other.deliver(cb -> cb.onMediaChannelPropertyChange(screenShareChange())));
            }
        }
        if (r.members.isEmpty()) {
            ROOMS.remove(r.id);
        }
    }

    /**
     * Ends the channel for everyone in it: onStop(true, 0) to this channel, then every member
     * (this one too) leaves with onLeave(9, id). False when not joined.
     */
    public boolean stop() {
        final String id;
        final List<JCMediaChannel> members;
        final List<JCMediaDeviceVideoCanvas> canvases = new ArrayList<>();
        synchronized (JCClient.LOCK) {
            if (destroyed || state != STATE_JOINED || room == null) {
                return false;
            }
            id = room.id;
            members = new ArrayList<>(room.members);
            ROOMS.remove(id);
            room.members.clear();
            for (JCMediaChannel m : members) {
                m.room = null;
                m.state = STATE_IDLE;
                m.participants.clear();
                if (m.screenCanvas != null) {
                    canvases.add(m.screenCanvas);
                    m.screenCanvas = null;
                }
            }
        }
        for (JCMediaDeviceVideoCanvas canvas : canvases) {
            canvas.stop();
        }
        deliver(cb -> cb.onStop(true, REASON_NONE));
        for (JCMediaChannel m : members) {
            m.deliver(cb -> cb.onMediaChannelStateChange(STATE_IDLE, STATE_JOINED));
            m.deliver(cb -> cb.onLeave(REASON_OVER, id));
        }
        return true;
    }

    /**
     * Asks how many clients are in channelId now; onQuery(id, true, 0, info) follows on the main
     * looper, or (id, false, 7, count 0) when the client is not logged in.
     */
    public int query(String channelId) {
        final int operationId = JCClient.nextOperationId();
        final boolean ok;
        final int count;
        synchronized (JCClient.LOCK) {
            ok = !destroyed && client != null && client.getState() == JCClient.STATE_LOGINED
                    && channelId != null && !channelId.isEmpty();
            Room r = ok ? ROOMS.get(channelId) : null;
            count = r == null ? 0 : r.members.size();
        }
        final JCMediaChannelQueryInfo info = new JCMediaChannelQueryInfo(count);
        deliver(cb -> cb.onQuery(operationId, ok, ok ? REASON_NONE : REASON_NOT_LOGIN, info));
        return operationId;
    }

    public int getState() {
        synchronized (JCClient.LOCK) {
            return state;
        }
    }

    // ---- uploads ----

    /** Sets the audio upload switch; the others get onParticipantUpdate(audio) when it changes. */
    public boolean enableUploadAudioStream(boolean enable) {
        return setUpload(true, enable);
    }

    /** Sets the video upload switch; the others get onParticipantUpdate(video) when it changes. */
    public boolean enableUploadVideoStream(boolean enable) {
        return setUpload(false, enable);
    }

    private boolean setUpload(final boolean audio, boolean enable) {
        final List<JCMediaChannel> others = new ArrayList<>();
        final List<JCMediaChannelParticipant> seen = new ArrayList<>();
        synchronized (JCClient.LOCK) {
            if (destroyed) {
                return false;
            }
            boolean changed = audio ? uploadAudio != enable : uploadVideo != enable;
            if (audio) {
                uploadAudio = enable;
            } else {
                uploadVideo = enable;
            }
            if (changed && state == STATE_JOINED && room != null) {
                for (JCMediaChannel other : room.members) {
                    if (other != this) {
                        others.add(other);
                        seen.add(other.participantOf(this));
                    }
                }
            }
        }
        for (int i = 0; i < others.size(); i++) {
            final JCMediaChannelParticipant p = seen.get(i);
            others.get(i).deliver(cb -> {
                JCMediaChannelParticipant.ChangeParam change = new JCMediaChannelParticipant.ChangeParam();
                change.audio = audio;
                change.video = !audio;
                cb.onParticipantUpdate(p, change);
            });
        }
        return true;
    }

    public boolean getUploadLocalVideo() {
        synchronized (JCClient.LOCK) {
            return uploadVideo;
        }
    }

    boolean isUploadingAudio() {
        synchronized (JCClient.LOCK) {
            return uploadAudio;
        }
    }

    /** The room's members (this channel included) in join order; empty when not joined. */
    public List<JCMediaChannelParticipant> getParticipants() {
        synchronized (JCClient.LOCK) {
            List<JCMediaChannelParticipant> list = new ArrayList<>();
            if (state == STATE_JOINED && room != null) {
                for (JCMediaChannel m : room.members) {
                    list.add(participantOf(m));
                }
            }
            return list;
        }
    }

    // ---- recording ----

    /**
     * Starts (record state 2) or stops (back to 1) the channel's recording. Starting needs a record
     * target: param's recordString, or the one a member joined with. False when not joined.
     */
    public boolean enableRecord(boolean enable, RecordParam param) {
        synchronized (JCClient.LOCK) {
            if (destroyed || state != STATE_JOINED || room == null) {
                return false;
            }
            if (enable) {
                if (param != null && param.recordString != null && !param.recordString.isEmpty()) {
                    room.recordParam = param;
                }
                if (room.recordParam == null) {
                    return false;
                }
                room.recordState = RECORD_STATE_RUNNING;
            } else {
                if (room.recordState != RECORD_STATE_RUNNING) {
                    return false;
                }
                room.recordState = RECORD_STATE_READY;
            }
            return true;
        }
    }

    /** 0 when not joined or the channel has no record target, 1 ready, 2 recording. */
    public int getRecordState() {
        synchronized (JCClient.LOCK) {
            return state == STATE_JOINED && room != null ? room.recordState : RECORD_STATE_NONE;
        }
    }

    // ---- screen share ----

    /**
     * Starts or stops sharing this member's screen. Only one member shares at a time; every member
     * gets onMediaChannelPropertyChange(screenShare) when it starts or ends. False when not joined,
     * when another member shares, or when stopping a share this member does not hold.
     */
    public boolean enableScreenShare(boolean enable, ScreenShareParam param) {
        final List<JCMediaChannel> members;
        synchronized (JCClient.LOCK) {
            if (destroyed || state != STATE_JOINED || room == null) {
                return false;
            }
            if (enable) {
                if (room.screenOwner == this) {
                    screenShareParam = param;
                    return true;
                }
                if (room.screenOwner != null) {
                    return false;
                }
                room.screenOwner = this;
                room.screenRenderId = "screen-" + userId + "-" + (++renderSeq);
                screenShareParam = param;
            } else {
                if (room.screenOwner != this) {
                    return false;
                }
                room.screenOwner = null;
                room.screenRenderId = null;
                screenShareParam = null;
            }
            members = new ArrayList<>(room.members);
        }
        for (JCMediaChannel m : members) {
            m.deliver(cb -> cb.onMediaChannelPropertyChange(screenShareChange()));
        }
        return true;
    }

    /** The sharing member's user id, or null when nobody shares. */
    public String getScreenUserId() {
        synchronized (JCClient.LOCK) {
            return room != null && room.screenOwner != null ? room.screenOwner.userId : null;
        }
    }

    /** The render id of the current screen share, or null when nobody shares. */
    public String getScreenRenderId() {
        synchronized (JCClient.LOCK) {
            return room != null ? room.screenRenderId : null;
        }
    }

    /** Records the request; true when renderId is the channel's current screen share. */
    public boolean requestScreenVideo(String renderId, int pictureSize) {
        synchronized (JCClient.LOCK) {
            requestedScreenRenderId = renderId;
            return !destroyed && room != null && renderId != null && renderId.equals(room.screenRenderId);
        }
    }

    /** A canvas on the current screen share, or null when nobody shares. */
    public JCMediaDeviceVideoCanvas startScreenShareVideo(int renderType, int pictureSize) {
        String source;
        synchronized (JCClient.LOCK) {
            source = room != null ? room.screenRenderId : null;
        }
        if (source == null) {
            return null;
        }
        JCMediaDeviceVideoCanvas canvas = newCanvas(source, renderType);
        JCMediaDeviceVideoCanvas old;
        synchronized (JCClient.LOCK) {
            old = screenCanvas;
            screenCanvas = canvas;
        }
        if (old != null) {
            old.stop();
        }
        return canvas;
    }

    /** Stops the canvas from startScreenShareVideo; false when there is none. */
    public boolean stopScreenShareVideo() {
        JCMediaDeviceVideoCanvas canvas;
        synchronized (JCClient.LOCK) {
            canvas = screenCanvas;
            screenCanvas = null;
            requestedScreenRenderId = null;
        }
        if (canvas == null) {
            return false;
        }
        canvas.stop();
        return true;
    }

    // ---- messages ----

    /**
     * Sends text to the other members: all of them when toUserId is null or empty, else the member
     * with that user id. Each gets onMessageReceive(type, text, sender's user id) on the main
     * looper. False when not joined or when toUserId is not in the channel.
     */
    public boolean sendMessage(final String type, final String text, String toUserId) {
        final String from;
        final List<JCMediaChannel> targets = new ArrayList<>();
        synchronized (JCClient.LOCK) {
            if (destroyed || state != STATE_JOINED || room == null) {
                return false;
            }
            boolean all = toUserId == null || toUserId.isEmpty();
            for (JCMediaChannel m : room.members) {
                if (m != this && (all || toUserId.equals(m.userId))) {
                    targets.add(m);
                }
            }
            if (!all && targets.isEmpty()) {
                return false;
            }
            from = userId;
        }
        for (JCMediaChannel m : targets) {
            m.deliver(cb -> cb.onMessageReceive(type, text, from));
        }
        return true;
    }

    // ---- internals ----

    /** Under LOCK: the participant object this channel uses for member m. */
    private JCMediaChannelParticipant participantOf(JCMediaChannel m) {
        JCMediaChannelParticipant p = participants.get(m);
        if (p == null) {
            p = new JCMediaChannelParticipant(this, m, m.userId, m.displayName, m.renderId);
            participants.put(m, p);
        }
        return p;
    }

    JCMediaDeviceVideoCanvas newCanvas(String source, int renderType) {
        if (device != null) {
            return device.newCanvas(source, renderType);
        }
        return new JCMediaDeviceVideoCanvas(client != null ? client.getContext() : null, source, renderType);
    }

    private static PropChangeParam screenShareChange() {
        PropChangeParam change = new PropChangeParam();
        change.screenShare = true;
        return change;
    }

    private void deliver(JCClient.Delivery<JCMediaChannelCallback> d) {
        JCClient.post(() -> {
            boolean gone;
            synchronized (JCClient.LOCK) {
                gone = destroyed;
            }
            if (!gone && callback != null) {
                d.to(callback);
            }
        });
    }
}
