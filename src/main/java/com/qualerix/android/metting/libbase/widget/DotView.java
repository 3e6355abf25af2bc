/*
 * Draws a filled circle of mRadius at the centre of the content area, and when selected adds a
 * stroked ring at mRadius plus mRingGap. onMeasure reserves room for that ring even while
 * unselected, so selecting a dot does not change its size. Defaults are a 10 dp radius, a 3 dp gap
 * and a 2 dp stroke, and setup replaces the radius and colour.
 */
package com.qualerix.android.metting.libbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.qualerix.android.metting.libbase.utils.Tools;

/**
 * A filled colour dot. When selected (ColorSelector) a ring of the same colour is drawn around it.
 */
public class DotView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRingGap;
    private int mRadius;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = Tools.dp2px(context, 10);
        mRingGap = Tools.dp2px(context, 3);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(Tools.dp2px(context, 2));
    }

    public void setup(int color, int radius) {
        mRadius = radius;
        changeColor(color);
        // A new radius changes the measured size, so layout is requested; changeColor alone only
        // redraws.
        requestLayout();
    }

    public void changeColor(int color) {
        mPaint.setColor(color);
        mRingPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The full stroke width is counted on each side, which covers the half of the stroke lying
        // outside the ring radius. At density 1: 2 × (10 + 3 + 2) = 30 px, plus padding.
        int size = 2 * (mRadius + mRingGap + (int) mRingPaint.getStrokeWidth());
        setMeasuredDimension(
                resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawCircle(cx, cy, mRadius, mPaint);
        if (isSelected()) {
            // View.setSelected redraws the view, so the ring follows the selected state.
            canvas.drawCircle(cx, cy, mRadius + mRingGap, mRingPaint);
        }
    }
}
