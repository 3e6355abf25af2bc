package com.qualerix.android.metting.libbase.widget.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Something StickerView shows: content of getWidth() x getHeight() placed on the view by its
 * matrix (move, scale, rotate).
 */
public abstract class Sticker {

    private final Matrix mMatrix = new Matrix();
    /** False until StickerView has fitted and centred it. */
    boolean placed;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content through the matrix. */
    public abstract void draw(Canvas canvas);

    public Matrix getMatrix() {
        return mMatrix;
    }

    /** Corners on the view: left-top, right-top, left-bottom, right-bottom, as x, y pairs. */
    float[] getMappedBoundPoints() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        mMatrix.mapPoints(points);
        return points;
    }

    /** Axis-aligned bounds on the view. */
    RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        mMatrix.mapRect(bound);
        return bound;
    }

    PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        mMatrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Whether the view point (x, y) falls on the sticker. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
