/*
 * Slam circle at one point. setPointF returns this type, so call it before the base setters, which
 * return SlamBaseMessage.
 */
package com.qualerix.android.meeting.inter.message;

import android.graphics.PointF;

/**
 * 圆形坐标
 */
public class SlamCircleMessage extends SlamBaseMessage {

    private PointF pointF;

    public PointF getPointF() {
        return pointF;
    }

    public SlamCircleMessage setPointF(PointF pointF) {
        this.pointF = pointF;
        return this;
    }
}
