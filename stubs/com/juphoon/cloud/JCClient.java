/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One account connection. Several clients may live in one process: each logs in with its own user
 * id, and online messages go between the logged-in clients of this process. Nothing is sent over
 * a network; the server address is only stored.
 */
public class JCClient {

    /** After {@link #destroy()}: the client is no longer set up. */
    public static final int STATE_NOT_INIT = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_LOGINING = 2;
    public static final int STATE_LOGINED = 3;

    public static final int REASON_NONE = 0;

    public static class CreateParam {
        public int sdkLogLevel;
        final Context context;

        public CreateParam(Context context) {
            this.context = context;
        }
    }

    public static class LoginParam {
        public LoginParam() {
        }
    }

    /** Guards the state of every client, channel and device of the stand-in. */
    static final Object LOCK = new Object();
    private static final List<JCClient> CLIENTS = new ArrayList<>();
    private static final AtomicInteger OPERATION_IDS = new AtomicInteger();

    private final Context context;
    private final String appKey;
    private final CreateParam createParam;
    private final JCClientCallback callback;

    private int state = STATE_IDLE;
    private boolean destroyed;
    private int loginAttempt;
    private String userId;
    private String password;
    private String displayName;
    private String serverAddress;

    public JCClient(Context context, String appKey, CreateParam createParam, JCClientCallback callback) {
        this.context = context != null ? context : (createParam != null ? createParam.context : null);
        this.appKey = appKey;
        this.createParam = createParam;
        this.callback = callback;
        synchronized (LOCK) {
            CLIENTS.add(this);
        }
    }

    public int getState() {
        synchronized (LOCK) {
            return state;
        }
    }

    /**
     * Starts a login: false for an empty user id, a login already in progress or a destroyed
     * client. Otherwise the state goes to 2 at once and to 3 on the main looper, with
     * onClientStateChange for each step and then onLogin(true, 0).
     */
    public boolean login(String userId, String password, LoginParam loginParam) {
        final int oldState;
        final int attempt;
        synchronized (LOCK) {
            if (destroyed || userId == null || userId.isEmpty() || state == STATE_LOGINING) {
                return false;
            }
            oldState = state;
            this.userId = userId;
            this.password = password;
            state = STATE_LOGINING;
            attempt = ++loginAttempt;
        }
        deliver(cb -> cb.onClientStateChange(STATE_LOGINING, oldState));
        post(() -> {
            synchronized (LOCK) {
                if (destroyed || state != STATE_LOGINING || loginAttempt != attempt) {
                    return;
                }
                state = STATE_LOGINED;
            }
            if (callback != null) {
                callback.onClientStateChange(STATE_LOGINED, STATE_LOGINING);
                callback.onLogin(true, REASON_NONE);
            }
        });
        return true;
    }

    /** Same as {@link #login}: a logged-in client goes 3 → 2 → 3. */
    public boolean relogin(String userId, String password, LoginParam loginParam) {
        return login(userId, password, loginParam);
    }

    /** "uid-" + user id while logged in, else null. */
    public String getServerUid() {
        synchronized (LOCK) {
            return state == STATE_LOGINED ? "uid-" + userId : null;
        }
    }

    public void setDisplayName(String displayName) {
        synchronized (LOCK) {
            this.displayName = displayName;
        }
    }

    /** Stored only; the stand-in never connects anywhere. */
    public void setServerAddress(String serverAddress) {
        synchronized (LOCK) {
            this.serverAddress = serverAddress;
        }
    }

    /**
     * Sends content to the other logged-in clients of this process whose user id is userId. Returns
     * the operation id, or -1 when this client is not logged in or userId is empty. On the main
     * looper each receiver gets onOnlineMessageReceive(sender's user id, content), then the sender
     * gets onOnlineMessageSendResult(id, whether at least one client received it).
     */
    public int sendOnlineMessage(final String userId, final String content) {
        final String from;
        synchronized (LOCK) {
            if (destroyed || state != STATE_LOGINED || userId == null || userId.isEmpty()) {
                return -1;
            }
            from = this.userId;
        }
        final int operationId = nextOperationId();
        post(() -> {
            List<JCClient> receivers = new ArrayList<>();
            synchronized (LOCK) {
                for (JCClient c : CLIENTS) {
                    if (c != this && !c.destroyed && c.state == STATE_LOGINED && userId.equals(c.userId)) {
                        receivers.add(c);
                    }
                }
            }
            for (JCClient c : receivers) {
                if (c.callback != null) {
                    c.callback.onOnlineMessageReceive(from, content);
                }
            }
            if (!isDestroyed() && callback != null) {
                callback.onOnlineMessageSendResult(operationId, !receivers.isEmpty());
            }
        });
        return operationId;
    }

    /**
     * Logs out and drops every client created so far. A destroyed client reports state 0, refuses
     * login and gets no further callbacks (none are sent for this logout either).
     */
    public static void destroy() {
        synchronized (LOCK) {
            for (JCClient c : CLIENTS) {
                c.destroyed = true;
                c.state = STATE_NOT_INIT;
            }
            CLIENTS.clear();
        }
    }

    // ---- used by the other stand-in classes ----

    public String getUserId() {
        synchronized (LOCK) {
            return userId;
        }
    }

    /** The display name set, or the user id when none was set. */
    public String getDisplayName() {
        synchronized (LOCK) {
            return displayName == null || displayName.isEmpty() ? userId : displayName;
        }
    }

    Context getContext() {
        return context;
    }

    boolean isDestroyed() {
        synchronized (LOCK) {
            return destroyed;
        }
    }

    /** Every callback of the stand-in arrives this way, as the SDK's would. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static int nextOperationId() {
        return OPERATION_IDS.incrementAndGet();
    }

    interface Delivery<T> {
        void to(T callback);
    }

    private void deliver(Delivery<JCClientCallback> d) {
        post(() -> {
            if (!isDestroyed() && callback != null) {
                d.to(callback);
            }
        });
    }
}
