package com.qualerix.android.meeting.inter.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Builds the paints doodle strokes are drawn with. Type 0 is the brush, type 1 the eraser; any
 * other type gets a brush as well.
 */
public class PaintFactory {
    private static final int TYPE_ERASE = 1;
    /**
     * Defaults for a brush whose colour and width are never set, as the replayed strokes of
     * DoodleNewView are: white, 4 px.
     */
    private static final int DEFAULT_BRUSH_COLOR = Color.WHITE;
    private static final float DEFAULT_BRUSH_WIDTH = 4;
    private static final float DEFAULT_ERASE_WIDTH = 14;

    /**
     * Every call returns a new Paint, so callers may change colour and width freely. Both types
     * draw anti-aliased strokes with round caps and joins, so a single point comes out as a dot.
     * The eraser clears to transparent whatever colour it carries.
     */
    public static Paint createPaint(int type) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (type == TYPE_ERASE) {
            paint.setColor(Color.TRANSPARENT);
            paint.setStrokeWidth(DEFAULT_ERASE_WIDTH);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(DEFAULT_BRUSH_COLOR);
            paint.setStrokeWidth(DEFAULT_BRUSH_WIDTH);
        }
        return paint;
    }
}
