/*
 * Slam mark that holds one point. Its setter returns void, so unlike SlamCircleMessage it cannot
 * be chained.
 */
package com.qualerix.android.meeting.inter.message;

import android.graphics.PointF;

/**
 *
 * 箭头坐标
 */
public class SlamArrowMsg extends  SlamBaseMessage{


    private PointF pointF;

    public PointF getPointF() {
        return pointF;
    }

    public void setPointF(PointF pointF) {
        this.pointF = pointF;
    }
}
