package com.qualerix.android.meeting.inter.message.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 协议内容中的类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface MsgType {
    /**
     * 刷新用户信息
     **/
    String SyncUserInfo = "SyncUserInfo";
    /**
     * 同步会议信息请求
     **/
    String SyncMeetingInfoRequest = "SyncMeetingInfoRequest";

    /**
     * 同步会议信息响应
     **/
    String SyncMeetingInfoResponse = "SyncMeetingInfoResponse";

    /**
     * 插画
     **/
    String Doodle = "Doodle";
    /**
     * 会议汇报图文文件传输成功
     **/
    String DocumentReceived = "DOCUMENT_RECEIVED";
    /**
     * 插画请求
     **/
    String DoodleRequest = "DoodleRequest";
    /**
     * 插画接收
     **/
    String DoodleResponse = "DoodleResponse";
    /**
     * 视频主播人变化
     **/
    String OneStreamUserChange = "OneStreamUserChange";
    /**
     * 保持静默
     **/
    String KeepSilence = "KeepSilence";

    /**
     * 文档
     **/
    String Share = "Share";
    /**
     * slam doodle
     **/
    String Slam = "Slam";
    /**
     * 聊天
     **/
    String Chat = "Chat";
    /**
     * 呼叫
     **/
    String Call = "Call";
    /**
     * 呼叫接收
     **/
    String CallAccept = "CallAccept";
    /**
     * 呼叫拒绝
     **/
    String CallReject = "CallReject";
    /**
     * 呼叫忙线中
     **/
    String CallBusy = "CallBusy";

    /**
     * 撤销呼叫
     **/
    String CallCancel = "CallCancel";

    /**
     * 呼叫超时未接收
     **/
    String CallTimeout = "CallTimeout";
}
