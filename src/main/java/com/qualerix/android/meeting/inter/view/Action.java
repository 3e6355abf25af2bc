/*
 * One drawing point: an integer value, x and y coordinates, and flag bits that mark a stroke's
 * first or last point.
 */
package com.qualerix.android.meeting.inter.view;

public class Action {
    /**
     * The flags are separate bits, so attributes 3 marks a point as both first and last.
     */
    public static final int ACTION_FIRST    = 1 << 0;
    public static final int ACTION_LAST     = 1 << 1;
    public int attributes;
    public int intval;
    public float x;
    public float y;

    public Action(int intval, float x, float y, int attributes) {
        this.intval = intval;
        this.x = x;
        this.y = y;
        this.attributes = attributes;
    }

    public boolean isFirst() {
        return (attributes & ACTION_FIRST) != 0;
    }

    public boolean isLast() {
        return (attributes & ACTION_LAST) != 0;
    }

}
