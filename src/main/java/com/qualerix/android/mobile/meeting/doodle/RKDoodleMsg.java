/*
 * Holds one doodle action in the shape sent between peers as JSON: who made it, its action type,
 * its brush colour and width, and its points. Setters return this so calls can be chained, as
 * onDrawStart does.
 */
package com.qualerix.android.mobile.meeting.doodle;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RKDoodleMsg {
    private String doodleId;
    private int doodleNo;
    private String userId;
    private int actionType;// 0:绘制 1:撤销 2: 清空
    private String brushColor;
    private float brushWidth;
    private List<PointF> points;


    /**
     * Shared by all instances in the process; each constructor call takes the next value, starting
     * at 0.
     */
    private static AtomicInteger doodleNos = new AtomicInteger(0);

    public RKDoodleMsg() {
        this.doodleNo = doodleNos.getAndIncrement();
    }

    public String getDoodleId() {
        return doodleId;
    }

    public RKDoodleMsg setDoodleId(String doodleId) {
        this.doodleId = doodleId;
        return this;
    }

    public int getDoodleNo() {
        return doodleNo;
    }

    public RKDoodleMsg setDoodleNo(int doodleNo) {
        this.doodleNo = doodleNo;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public RKDoodleMsg setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public int getActionType() {
        return actionType;
    }

    public RKDoodleMsg setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public String getBrushColor() {
        return brushColor;
    }

    public RKDoodleMsg setBrushColor(String brushColor) {
        this.brushColor = brushColor;
        return this;
    }

    public float getBrushWidth() {
        return brushWidth;
    }

    public RKDoodleMsg setBrushWidth(float brushWidth) {
        this.brushWidth = brushWidth;
        return this;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public RKDoodleMsg setPoints(List<PointF> points) {
        this.points = points;
        return this;
    }

    /**
     * Replaces any existing list with a new one holding just this point, so it always starts a
     * fresh stroke.
     */
    public void addStartPoint(float x, float y) {
        points = new ArrayList<>();
        points.add(new PointF(x, y));
    }
    /**
     * Needs a list already set by addStartPoint or setPoints; otherwise points is null.
     */
    public void addPoint(float x, float y) {
        points.add(new PointF(x, y));
    }
}
