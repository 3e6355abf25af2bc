/*
 * Envelope shared by meeting messages: format version, unique id, type, sender license, string
 * body and timestamp. Setters return this, so a message can be built in one chain. toString
 * renders the object through JSONHelper.toJson.
 */
package com.qualerix.android.meeting.inter.message;

import com.qualerix.android.meeting.inter.message.annotation.MsgType;
import com.qualerix.utils.JSONHelper;

import java.util.UUID;

/**
 * 消息类的基类
 */
public class BaseMsg {

    /**
     * Every message starts at 0.8 unless setVersion replaces it.
     */
    private double version = 0.8;

    /**
     * Each instance gets a new random UUID, so two messages built separately have distinct ids
     * unless setMsgId copies one.
     */
    private String msgId = UUID.randomUUID().toString();

    @MsgType
    private String msgType;
    private String fromLicense;
    /**
     * Plain string, so a structured payload must be encoded as text before it is set.
     */
    private String msgBody;
    /**
     * Never set automatically; it stays 0 until setTimestamp is called.
     */
    private long timestamp;


    @Override
    public String toString() {
        return JSONHelper.toJson(this);
    }

    public double getVersion() {
        return version;
    }

    public BaseMsg setVersion(double version) {
        this.version = version;
        return this;
    }

    public String getMsgId() {
        return msgId;
    }

    public BaseMsg setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    public String getMsgType() {
        return msgType;
    }

    public BaseMsg setMsgType(String msgType) {
        this.msgType = msgType;
        return this;
    }

    public String getFromLicense() {
        return fromLicense;
    }

    public BaseMsg setFromLicense(String fromLicense) {
        this.fromLicense = fromLicense;
        return this;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public BaseMsg setMsgBody(String msgBody) {
        this.msgBody = msgBody;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public BaseMsg setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
