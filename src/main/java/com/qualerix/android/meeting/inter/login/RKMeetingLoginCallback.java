/*
 * Reports the login outcome: success carries nothing, while failure carries an RKErrorCode value
 * and a message.
 */
package com.qualerix.android.meeting.inter.login;

import com.qualerix.android.meeting.inter.annotation.RKErrorCode;

public interface RKMeetingLoginCallback {
    /**
     * 登录成功
     */
    void onLoginSuccess();

    /**
     * 登录失败
     */
    void onLoginFailed(@RKErrorCode int errCode, String errorMessage);
}
