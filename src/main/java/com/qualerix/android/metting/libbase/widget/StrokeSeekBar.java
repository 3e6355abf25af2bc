/*
 * Keeps one state value, mValue, always one of six stops from 4 to 39 in steps of 7. seekTo sets
 * it without notice, while touches set it and notify the listener only when it changes. onDraw and
 * onTouchEvent share one geometry: an axis along the longer side, inset by half the cross size at
 * both ends. In the vertical case the axis runs upward, so the bottom is the minimum. Orientation
 * is judged from the current size, not from an attribute.
 */
package com.qualerix.android.metting.libbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualerix.android.metting.libbase.utils.Tools;

/**
 * Picks a stroke width: MIN_VALUE plus DEFAULT_SELECT_SPAN steps, STEPS stops in all (4, 11, ... 39).
 * A widening track runs from thin to thick (left to right, or bottom to top when taller than wide);
 * the thumb is a dot as wide as the stroke, in the stroke colour, or hollow in eraser mode.
 */
public class StrokeSeekBar extends View {

    public interface SeekListener {
        void onSeek(int value);
    }

    private static final int MIN_VALUE = 4;
    private static final int DEFAULT_SELECT_SPAN = 7;
    /**
     * Five spans of 7 make the range 35 wide, which is the divisor used in onDraw.
     */
    private static final int STEPS = 6;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTrack = new Path();

    private SeekListener mListener;
    private int mValue = MIN_VALUE;
    private int mColor = Color.WHITE;
    private boolean mEraserMode;

    public StrokeSeekBar(Context context) {
        this(context, null);
    }

    public StrokeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(0xFFCCCCCC);
        mThumbRingPaint.setStyle(Paint.Style.STROKE);
        mThumbRingPaint.setStrokeWidth(Tools.dp2px(context, 1.5f));
        mThumbRingPaint.setColor(Color.GRAY);
    }

    public void setSeekListener(SeekListener listener) {
        mListener = listener;
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setEraserMode(boolean eraserMode) {
        mEraserMode = eraserMode;
        invalidate();
    }

    /** Moves the thumb to the stop nearest value, without telling the listener. */
    public void seekTo(int value) {
        // Example: 20 gives (20 − 4) / 7 ≈ 2.29, rounded to 2, so 18. A value of 100 gives index
        // 14, clamped to 5, so 39. A value of 0 rounds to −1 and is clamped to 0, so 4.
        mValue = valueOf(Math.round((value - MIN_VALUE) / (float) DEFAULT_SELECT_SPAN));
        invalidate();
    }

    private static int valueOf(int index) {
        // Clamps any index to 0..5 before mapping it to a stop.
        index = Math.max(0, Math.min(STEPS - 1, index));
        return MIN_VALUE + index * DEFAULT_SELECT_SPAN;
    }

    private boolean isVertical() {
        // Recomputed from the current size at each draw and touch.
        return getHeight() > getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed size, the bar asks for 200 × 48 dp.
        setMeasuredDimension(resolveSize(Tools.dp2px(getContext(), 200), widthMeasureSpec),
                resolveSize(Tools.dp2px(getContext(), 48), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean vertical = isVertical();
        float length = vertical ? getHeight() : getWidth();
        float cross = vertical ? getWidth() : getHeight();
        // The thumb centre stays half the cross size from each end, so a thumb as large as the
        // cross size fits at either extreme.
        float inset = cross / 2f;
        float mid = cross / 2f;
        float thin = Tools.dp2px(getContext(), 1);
        float thick = Tools.dp2px(getContext(), 6);

        // Drawn horizontally from start to end; rotated for the vertical case.
        canvas.save();
        if (vertical) {
            // With the rotation applied after the translation, a track point (x, y) lands on
            // screen at (y, length − x), so the thin start sits at the bottom.
            canvas.rotate(-90);
            canvas.translate(-length, 0);
        }
        mTrack.reset();
        // A trapezoid whose half-height grows from 1 dp at the start to 6 dp at the end, centred
        // on mid.
        mTrack.moveTo(inset, mid - thin);
        mTrack.lineTo(length - inset, mid - thick);
        mTrack.lineTo(length - inset, mid + thick);
        mTrack.lineTo(inset, mid + thin);
        mTrack.close();
        canvas.drawPath(mTrack, mTrackPaint);

        // Example: 18 gives (18 − 4) / 35 = 0.4 of the track length.
        float fraction = (mValue - MIN_VALUE) / (float) ((STEPS - 1) * DEFAULT_SELECT_SPAN);
        float x = inset + fraction * (length - 2 * inset);
        // The diameter is the value in dp, capped so the thumb and its ring stay within the cross
        // size. At density 2, 39 gives 39 px, under a cap of 48 − 3 = 45 px for a 96 px bar.
        float radius = Math.min(Tools.dp2px(getContext(), mValue) / 2f, cross / 2f - mThumbRingPaint.getStrokeWidth());
        // In eraser mode the thumb is white with a grey ring, and the stroke colour is not shown.
        mThumbPaint.setColor(mEraserMode ? Color.WHITE : mColor);
        canvas.drawCircle(x, mid, radius, mThumbPaint);
        if (mEraserMode) {
            canvas.drawCircle(x, mid, radius, mThumbRingPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar does not consume touches.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall-through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                boolean vertical = isVertical();
                float length = vertical ? getHeight() : getWidth();
                float inset = (vertical ? getWidth() : getHeight()) / 2f;
                // Vertical positions are measured from the bottom, matching the rotated drawing.
                float pos = vertical ? getHeight() - event.getY() : event.getX();
                // The max keeps the divisor positive when the view is no longer than its cross
                // size. Example: length 400, inset 24 and touch x 200 give 176 / 352 = 0.5, then
                // 0.5 × 5 = 2.5, rounded to 3, which is 25.
                float fraction = (pos - inset) / Math.max(1f, length - 2 * inset);
                int value = valueOf(Math.round(fraction * (STEPS - 1)));
                // Move and up events that stay on the same stop neither redraw nor notify.
                if (value != mValue) {
                    mValue = value;
                    invalidate();
                    if (mListener != null) {
                        mListener.onSeek(value);
                    }
                }
                return true;
            default:
                // Other actions, including cancel, are consumed and leave the value as it is.
                return true;
        }
    }
}
