/*
 * Integer error and result codes grouped by source: SDK-internal faults, auth callbacks, calls,
 * login, logout, and meeting creation or joining. The groups occupy separate ranges and no value
 * repeats, so a single code identifies its group.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RKErrorCode {

    /**
     * SDK 内部
     */
    int NetworkError = 101;
    int UnknownError = 102;


    /**
     * SDK Auth 回调的错误码
     */
    int RKAuthOK = 1;   // 和后面的错误码不一样
    int RKAuthReasonTooManyRequests = 10001;
    int RKAuthReasonTokenExpired = 10002;
    int RKAuthReasonAccessDenied = 10003;
    // RKAuthReasonOther is 20100, above the 20010 to 20019 block, so the auth codes are not listed
    // in numeric order.
    int RKAuthReasonOther = 20100;
    int RKAuthReasonTimeOut = 20010;
    int RKAuthReasonAppKey = 20012;
    int RKAuthReasonAuth = 20013;
    int RKAuthReasonNoUser = 20014;
    int RKAuthReasonServerLogout = 20015;
    int RKAuthReasonAnotherDeviceLogined = 20016;
    int RKAuthReasonServerBusy = 20019;


    /**
     * 呼叫的错误码
     */
    int CallUserBusy = 1001;
    // Call codes run 1001 to 1008 with 1004 absent; the login codes skip 1013 and the logout codes
    // skip 1034.
    int CallNetworkError = 1002;
    int CallTimeout = 1003;
    int CallOffline = 1005;
    int CallOver = 1006;
    int CallNotLogin = 1007;
    int CallSaasCreateFail = 1008;

    /**
     * 登陆的错误码
     */
    int LoginAccountNotExist = 1011;
    int LoginPasswordFailed = 1012;
    int LoginAccountExpired = 1014;


    /**
     * 登出相关的错误码
     */
    int LogoutSelfLogout = 1031;
    int LogoutOtherPlatform = 1032;
    int ChangePwd = 1033;
    int GlassSaasTokenError = 1035;

    /**
     * 会议创建加入错误码
     */
    int RKMeetingCreateFailed = 11001;
    int RKMeetingJoinFailed = 11002;

}
