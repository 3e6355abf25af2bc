/*
 * Checks the token, login and bind calls of ChannelManager against the cloud service that the
 * manifest registers. Every listener callback is appended as a short string to events. last() runs
 * the main looper first, so posted callbacks have landed before the newest event is read. The
 * first test chains the calls, passing the user token from login into bindDevice; the second
 * checks that an unanswered login times out after exactly 15 seconds.
 */
package com.qualerix.glass.channelsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The channel against the cloud service stand-in that the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    /**
     * Shared by all listeners in a test, so the order of entries is the order in which the
     * callbacks ran.
     */
    private final List<String> events = new ArrayList<>();

    private ChannelManager.ITokenListener tokenListener() {
        return new ChannelManager.ITokenListener() {
            public void onTokenSuccess(String token) { events.add("token " + token); }
            public void onTokenFailed(int errorCode, String errorMsg) { events.add("token failed " + errorCode); }
            public void onTimeComplete() { events.add("token timeout"); }
        };
    }

    private ChannelManager.IUserLoginListener loginListener() {
        return new ChannelManager.IUserLoginListener() {
            public void onLoginSuccess(String userToken) { events.add("login " + userToken); }
            public void onLoginFailed(int errorCode, String errorMsg) { events.add("login failed " + errorCode); }
            public void onTimeComplete() { events.add("login timeout"); }
        };
    }

    private ChannelManager.IBindDeviceListener bindListener() {
        return new ChannelManager.IBindDeviceListener() {
            public void onBindSuccess() { events.add("bound"); }
            public void onBindFailed(int errorCode, String errorMsg) { events.add("bind failed " + errorCode); }
            public void onTimeComplete() { events.add("bind timeout"); }
        };
    }

    /**
     * Throws if no callback has run yet, because events.get(-1) is out of range.
     */
    private String last() {
        shadowOf(Looper.getMainLooper()).idle();
        return events.get(events.size() - 1);
    }

    @Test
    public void tokenLoginAndBindGoThroughTheCloudService() {
        // Both flags are true; according to the second test, the first one makes the channel
        // listen for login answers.
        ChannelManager channel = new ChannelManager(RuntimeEnvironment.getApplication(), true, true);

        channel.requestToken(true, tokenListener());
        assertTrue(last().startsWith("token device-"));

        channel.loginUser("acme", "field.expert", "pw", loginListener());
        // The entry has the form "login <token>"; stripping the "login " prefix leaves the token
        // that bindDevice needs.
        String login = last();
        assertTrue(login.startsWith("login user-"));

        channel.bindDevice("bind-1", login.substring("login ".length()), bindListener());
        assertEquals("bound", last());

        // A user token the service never issued is refused with code 1002.
        channel.bindDevice("bind-1", "user-never-issued", bindListener());
        assertEquals("bind failed 1002", last());

        // An empty password is refused with code 1001.
        channel.loginUser("acme", "field.expert", "", loginListener());
        assertEquals("login failed 1001", last());

        // After the answers no time-out follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // The five entries are token, login, bound, bind failed and login failed; no timeout was
        // added after 20 seconds, so answered requests must cancel their timers.
        assertEquals(5, events.size());
        channel.onDestroy();
    }

    @Test
    public void noAnswerEndsInTheTimeOutAfter15Seconds() {
        // Without useLogin the channel does not listen for login answers.
        ChannelManager channel = new ChannelManager(RuntimeEnvironment.getApplication(), false, true);
        channel.loginUser("acme", "field.expert", "pw", loginListener());

        // idleFor advances the looper's clock: nothing fires at 14 seconds, and the timeout fires
        // once the 15th second has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("login timeout"), events);
        channel.onDestroy();
    }
}
