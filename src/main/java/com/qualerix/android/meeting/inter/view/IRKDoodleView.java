/*
 * Drawing surface contract: undo, clear, stop and save the drawing, apply actions received as
 * strings, pick color, stroke width and palette, handle slam doodle content through
 * ISlamDoodleCallback, and read a cached bitmap.
 */
package com.qualerix.android.meeting.inter.view;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.qualerix.android.meeting.inter.share.ISlamDoodleCallback;

public interface IRKDoodleView {
    void undoAction();

    void cleanAction();

    void stopDoodleAction();

    void saveBitmapAction();

    void receiveAction(String action);

    void receiveSlamAction(String action);

    void setColor(int color);

    void setStrokeWidth(int width);

    void setColorIndex(int index);

    void setColors(int[] colors, int index);

    void setSlam(boolean isSlam);

    void handleDoodleContent(final String uri, final Rect rectCrop, final PointF pointf,
        final ISlamDoodleCallback callback);

    void setSlamCallback(ISlamDoodleCallback callback);

    void removeSlamCallback(ISlamDoodleCallback callback);

    Bitmap getCachedBitmap();
}
