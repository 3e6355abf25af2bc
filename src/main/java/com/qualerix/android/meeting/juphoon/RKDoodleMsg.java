/*
 * Plain data holder for one whiteboard stroke: id, sequence number, user, action type, brush
 * colour and width, and points. Its setters return the same object, so a message can be built in
 * one chained expression. Each new instance takes its number from a counter shared by all
 * instances.
 */
package com.qualerix.android.meeting.juphoon;

import android.graphics.PointF;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RKDoodleMsg {

    /**
     * getAndIncrement on a shared atomic counter gives each instance a distinct number across
     * threads: the first gets 0, the second 1, and so on.
     */
    private static AtomicInteger doodleNos = new AtomicInteger(0);

    private String doodleId;
    private int doodleNo;
    private String userId;
    private int actionType;
    private String brushColor;
    private float brushWidth;
    private List<PointF> points;

    public RKDoodleMsg(){
        doodleNo = doodleNos.getAndIncrement();
    }

    public RKDoodleMsg setPoints(List<PointF> points) {
        // Keeps the caller's list by reference.
        this.points = points;
        return this;
    }

    public float getBrushWidth() {
        return brushWidth;
    }

    public RKDoodleMsg setBrushWidth(float brushWidth) {
        this.brushWidth = brushWidth;
        return this;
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

    /**
     * Overrides the automatic number without changing the shared counter.
     */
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

    public List<PointF> getPoints() {
        return points;
    }
}
