package com.qualerix.android.meeting.inter.view;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Turns a doodle view's touch events into drawing and sticker callbacks.
 * <p>
 * One finger draws: onDrawStart on touch-down, onDrawing for every move of at least
 * TOUCH_TOLERANCE, and onDrawStop when the finger lifts. A tap that never moved gets onDrawPoint
 * just before onDrawStop, so every onDrawStart is closed by exactly one onDrawStop.
 * <p>
 * A second finger ends the stroke (onDrawStop at the last drawn point) and starts a reshape:
 * onStickerReshapeStart, then onStickerReshaping with the midpoint of the two fingers and their
 * distance relative to the distance at the start (the zoom factor). When one finger of the two
 * lifts, the other one drags: onStickerDragStart, onStickerDragging, and onStickerDragDone when it
 * lifts too or the gesture is cancelled.
 */
public class DoodleTouchHelper {
    /**
     * Moves shorter than this on both axes, in pixels, are not reported and do not count as
     * movement.
     */
    private static final float TOUCH_TOLERANCE = 4;

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAW = 1;
    private static final int MODE_RESHAPE = 2;
    private static final int MODE_DRAG = 3;

    private Listener listener;
    private int mode = MODE_NONE;
    private float startX;
    private float startY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private int dragPointerId = MotionEvent.INVALID_POINTER_ID;
    private float reshapeStartDistance;

    public interface Listener {
        /**
         * A finger touched down at (x, y) and a stroke begins.
         */
        void onDrawStart(float x, float y);

        /**
         * The finger moved from (x, y), the previous reported point, to (lx, ly).
         */
        void onDrawing(float x, float y, float lx, float ly);

        /**
         * The stroke ended at (x, y): the finger lifted, a second finger came down, or the
         * gesture was cancelled.
         */
        void onDrawStop(float x, float y);

        /**
         * The stroke was a tap at (x, y) that never moved; onDrawStop follows.
         */
        void onDrawPoint(float x, float y);

        void onStickerDragStart(float x, float y);

        /**
         * The dragging finger moved from (x, y) to (lx, ly).
         */
        void onStickerDragging(float x, float y, float lx, float ly);

        void onStickerDragDone();

        void onStickerReshapeStart();

        /**
         * point is the midpoint of the two fingers; scale is their distance divided by the distance
         * at onStickerReshapeStart, so 1 means unchanged and 2 means twice as far apart.
         */
        void onStickerReshaping(PointF point, float scale);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Whether (x, y) lies at least TOUCH_TOLERANCE from (lx, ly) on either axis.
     */
    public static boolean isMoved(float x, float y, float lx, float ly) {
        return Math.abs(x - lx) >= TOUCH_TOLERANCE || Math.abs(y - ly) >= TOUCH_TOLERANCE;
    }

    /**
     * Returns false without a listener, so the view does not take the gesture; otherwise every
     * event is consumed.
     */
    public boolean routeTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
            case MotionEvent.ACTION_UP:
                onUp(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                onCancel();
                break;
            default:
                break;
        }
        return true;
    }

    private void onDown(float x, float y) {
        mode = MODE_DRAW;
        moved = false;
        startX = x;
        startY = y;
        lastX = x;
        lastY = y;
        listener.onDrawStart(x, y);
    }

    private void onPointerDown(MotionEvent event) {
        if (event.getPointerCount() != 2) {
            // A third finger changes nothing.
            return;
        }
        if (mode == MODE_DRAW) {
            listener.onDrawStop(lastX, lastY);
        } else if (mode == MODE_DRAG) {
            listener.onStickerDragDone();
        }
        mode = MODE_RESHAPE;
        reshapeStartDistance = distance(event);
        listener.onStickerReshapeStart();
    }

    private void onMove(MotionEvent event) {
        switch (mode) {
            case MODE_DRAW:
                // Historical points come first, so fast strokes keep their shape.
                for (int h = 0; h < event.getHistorySize(); h++) {
                    drawTo(event.getHistoricalX(0, h), event.getHistoricalY(0, h));
                }
                drawTo(event.getX(0), event.getY(0));
                break;
            case MODE_RESHAPE:
                if (event.getPointerCount() >= 2) {
                    PointF middle = new PointF((event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                    // Fingers that started on the same spot have no distance to compare with.
                    float scale = reshapeStartDistance > 0 ? distance(event) / reshapeStartDistance : 1;
                    listener.onStickerReshaping(middle, scale);
                }
                break;
            case MODE_DRAG:
                int index = event.findPointerIndex(dragPointerId);
                if (index < 0) {
                    return;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                if (isMoved(x, y, lastX, lastY)) {
                    listener.onStickerDragging(lastX, lastY, x, y);
                    lastX = x;
                    lastY = y;
                }
                break;
            default:
                break;
        }
    }

    private void drawTo(float x, float y) {
        if (isMoved(x, y, lastX, lastY)) {
            listener.onDrawing(lastX, lastY, x, y);
            lastX = x;
            lastY = y;
            moved = true;
        }
    }

    private void onPointerUp(MotionEvent event) {
        if (mode != MODE_RESHAPE || event.getPointerCount() != 2) {
            return;
        }
        // The finger that stays down carries on as a drag.
        int remaining = event.getActionIndex() == 0 ? 1 : 0;
        dragPointerId = event.getPointerId(remaining);
        lastX = event.getX(remaining);
        lastY = event.getY(remaining);
        mode = MODE_DRAG;
        listener.onStickerDragStart(lastX, lastY);
    }

    private void onUp(float x, float y) {
        if (mode == MODE_DRAW) {
            if (!moved && !isMoved(startX, startY, x, y)) {
                listener.onDrawPoint(x, y);
            }
            listener.onDrawStop(x, y);
        } else if (mode == MODE_DRAG || mode == MODE_RESHAPE) {
            listener.onStickerDragDone();
        }
        reset();
    }

    private void onCancel() {
        if (mode == MODE_DRAW) {
            listener.onDrawStop(lastX, lastY);
        } else if (mode == MODE_DRAG || mode == MODE_RESHAPE) {
            listener.onStickerDragDone();
        }
        reset();
    }

    private void reset() {
        mode = MODE_NONE;
        moved = false;
        dragPointerId = MotionEvent.INVALID_POINTER_ID;
        reshapeStartDistance = 0;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.hypot(dx, dy);
    }
}
