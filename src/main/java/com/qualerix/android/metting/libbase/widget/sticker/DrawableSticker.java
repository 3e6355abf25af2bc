package com.qualerix.android.metting.libbase.widget.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable at its intrinsic size; a null drawable shows nothing. */
public class DrawableSticker extends Sticker {

    private final Drawable mDrawable;

    public DrawableSticker(Drawable drawable) {
        mDrawable = drawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    public int getWidth() {
        return mDrawable == null ? 0 : Math.max(mDrawable.getIntrinsicWidth(), 0);
    }

    @Override
    public int getHeight() {
        return mDrawable == null ? 0 : Math.max(mDrawable.getIntrinsicHeight(), 0);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        canvas.save();
        canvas.concat(getMatrix());
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
