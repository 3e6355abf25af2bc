/*
 * Common fields of a slam mark: a color from MarkColor, a type from MessageType, and an id.
 * Setters return SlamBaseMessage for chaining. The class does not extend BaseMsg, and messageId
 * stays null until it is set.
 */
package com.qualerix.android.meeting.inter.message;

import com.qualerix.android.meeting.inter.annotation.MarkColor;
import com.qualerix.android.meeting.inter.annotation.MessageType;

public class SlamBaseMessage {
    /**
     * Primitive int, so a color that is never set is 0.
     */
    @MarkColor
    private int color;

    @MessageType
    private int messageType;
    private String messageId;
    public int getColor() {
        return color;
    }

    public SlamBaseMessage setColor(int color) {
        this.color = color;
        return this;
    }

    @MessageType
    public int getMessageType() {
        return messageType;
    }

    public SlamBaseMessage setMessageType(@MessageType int messageType) {
        this.messageType = messageType;
        return this;
    }

    public String getMessageId() {
        return messageId;
    }

    public SlamBaseMessage setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }
}
