/*
 * Holds one SLAM message response: its id, result code, message type and error text. Every setter
 * returns this, so a response can be built in one chained expression. The annotations on code and
 * messageType only document the expected constants; the setters store any int without checking it.
 */
package com.qualerix.android.meeting.slam;

import com.qualerix.android.meeting.inter.annotation.MessageType;

public class SlamMessageResp {

    private String messageId;
    private @SlamMessageCode
    int code;
    private @MessageType
    int messageType;
    private String errorMessage;

    public String getMessageId() {
        return messageId;
    }

    public SlamMessageResp setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public @SlamMessageCode
    int getCode() {
        return code;
    }

    public SlamMessageResp setCode(@SlamMessageCode int code) {
        this.code = code;
        return this;
    }

    public @MessageType
    int getMessageType() {
        return messageType;
    }

    public SlamMessageResp setMessageType(@MessageType int messageType) {
        this.messageType = messageType;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public SlamMessageResp setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }
}
