/*
 * initColors builds one DotView per colour and shares the space equally between them along the
 * orientation. Selection lives only in each child's selected flag. select marks the tapped dot,
 * unmarks every other one, and then reports the colour.
 */
package com.qualerix.android.metting.libbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.qualerix.android.metting.libbase.utils.Tools;

/**
 * A row (or column, by android:orientation) of colour dots; tapping one selects it and reports its
 * colour to the ColorListener.
 */
public class ColorSelector extends LinearLayout {

    public interface ColorListener {
        void onColorSelected(int color);
    }

    private ColorListener mListener;

    public ColorSelector(Context context) {
        this(context, null);
    }

    public ColorSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setColorListener(ColorListener listener) {
        mListener = listener;
    }

    /** Shows one dot per colour, with the one at selectedIndex marked; reports nothing. */
    public void initColors(int[] colors, int selectedIndex) {
        // Rebuilding drops the old dots, along with any selection made by tapping.
        removeAllViews();
        int radius = Tools.dp2px(getContext(), 10);
        for (int i = 0; i < colors.length; i++) {
            final int color = colors[i];
            DotView dot = new DotView(getContext());
            dot.setup(color, radius);
            // An index outside the array, such as -1, leaves no dot selected.
            dot.setSelected(i == selectedIndex);
            dot.setOnClickListener(v -> select(v, color));
            // Zero size with weight 1 splits the space evenly: five dots in a 300 px row get 60 px
            // each. Orientation is read here, so a later change does not re-lay the dots.
            LayoutParams lp = getOrientation() == HORIZONTAL
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
            addView(dot, lp);
        }
    }

    private void select(View dot, int color) {
        for (int i = 0; i < getChildCount(); i++) {
            // Exactly one child is selected afterwards, and the listener hears the colour even
            // when the tapped dot was already selected.
            getChildAt(i).setSelected(getChildAt(i) == dot);
        }
        if (mListener != null) {
            mListener.onColorSelected(color);
        }
    }
}
