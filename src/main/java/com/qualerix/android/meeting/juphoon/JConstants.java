/*
 * Shared Juphoon constants: the log tag, debug and release server addresses, a global password,
 * app keys and the message type.
 */
package com.qualerix.android.meeting.juphoon;

public interface JConstants {
    String TAG = "Juphoon";
    String DEBUG_SERVER_ADDRESS = "http:cn.router.justalkcloud.com:8080";
    String RELEASE_SERVER_ADDRESS = "http:cn.router.justalkcloud.com:8080";
    String GLOBAL_PWD = "YOUR_GLOBAL_PASSWORD";
    String RELEASE_APP_KEY = "YOUR_RELEASE_APP_KEY";
    String APP_KEY = "YOUR_APP_KEY";
    String MESSAGE_TYPE = "text";
}
