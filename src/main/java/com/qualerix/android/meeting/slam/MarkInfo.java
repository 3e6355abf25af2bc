/*
 * Holds one mark's data: its owner and ids, type and color, and the AR anchor, scene nodes,
 * drawing, screen point and bitmap that go with it. Most setters return this so a mark can be
 * built in one chain, and equality rests only on userId and markId.
 */
package com.qualerix.android.meeting.slam;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.google.ar.core.Anchor;
import com.qualerix.android.meeting.inter.annotation.MarkColor;
import com.qualerix.android.meeting.inter.annotation.MarkType;
import com.qualerix.android.meeting.slam.sceneform.Drawing;
import com.qualerix.android.meeting.slam.sceneform.Nodes;

import java.util.Objects;

public class MarkInfo {
    private Drawing drawing;
    private Anchor anchor;
    private Nodes mNodes;
    private PointF pointF;
    private Bitmap doodleBitmap;
    private String userId;
    @MarkType
    private int markType;
    /**
     * seqId plays no part in equals or hashCode; only markId does.
     */
    private int seqId;
    private int markId;
    @MarkColor
    private int color;

    public Drawing getDrawing() {
        return drawing;
    }

    public MarkInfo setDrawing(Drawing drawing) {
        this.drawing = drawing;
        return this;
    }

    public Bitmap getDoodleBitmap() {
        return doodleBitmap;
    }

    /**
     * Unlike most setters here, setDoodleBitmap and setNodes return void and cannot be chained.
     */
    public void setDoodleBitmap(Bitmap doodleBitmap) {
        this.doodleBitmap = doodleBitmap;
    }

    public PointF getPointF() {
        return pointF;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public MarkInfo setAnchor(Anchor anchor) {
        this.anchor = anchor;
        return this;
    }

    public Nodes getNodes() {
        return mNodes;
    }

    public void setNodes(Nodes nodes) {
        mNodes = nodes;
    }

    public MarkInfo setPointF(PointF pointF) {
        this.pointF = pointF;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public MarkInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @MarkType
    public int getMarkType() {
        return markType;
    }

    public MarkInfo setMarkType(@MarkType int markType) {
        this.markType = markType;
        return this;
    }

    public int getSeqId() {
        return seqId;
    }

    public MarkInfo setSeqId(int seqId) {
        this.seqId = seqId;
        return this;
    }

    public int getMarkId() {
        return markId;
    }

    public MarkInfo setMarkId(int markId) {
        this.markId = markId;
        return this;
    }

    @MarkColor
    public int getColor() {
        return color;
    }

    public MarkInfo setColor(@MarkColor int color) {
        this.color = color;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Two marks are equal when they share userId and markId, whatever their anchor, nodes,
        // type or color. A fresh MarkInfo with just these two fields can therefore find or remove
        // a stored mark in a collection.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MarkInfo markInfo = (MarkInfo) o;
        return markId == markInfo.markId &&
                userId.equals(markInfo.userId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal marks land in the same hash
        // bucket.
        return Objects.hash(userId, markId);
    }
}
