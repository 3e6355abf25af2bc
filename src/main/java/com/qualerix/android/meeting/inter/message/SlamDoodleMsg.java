package com.qualerix.android.meeting.inter.message;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * 涂鸦标注
 * A doodle sent as a slam mark: the encoded stroke (doodleContent, Base64 JSON), its bounding rect
 * and centre point, and the width and height of the doodle view it was drawn on. Gson uses the
 * field names as JSON keys.
 */
public class SlamDoodleMsg extends SlamBaseMessage {

    private String doodleContent;
    private PointF pointF;
    private Rect rect;
    private int width;
    private int height;

    public String getDoodleContent() {
        return doodleContent;
    }

    /**
     * The setters here return void, like SlamArrowMsg.setPointF, so Kotlin can assign them as
     * properties.
     */
    public void setDoodleContent(String doodleContent) {
        this.doodleContent = doodleContent;
    }

    public PointF getPointF() {
        return pointF;
    }

    public void setPointF(PointF pointF) {
        this.pointF = pointF;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
