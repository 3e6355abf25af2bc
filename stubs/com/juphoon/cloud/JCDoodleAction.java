/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One whiteboard action, immutable once built. The app uses the action types 257, 258 (undo),
 * 259 (clear) and 260 (draw). Points are kept as [interval ms, x, y] in strings, e.g.
 * ["10", "0.25", "-0.5"]: index 0 reads back with Integer.valueOf, 1 and 2 with Float.valueOf.
 */
public class JCDoodleAction {

    private final int actionType;
    private final String userId;
    private final int paintColor;
    private final float paintStrokeWidth;
    private final List<List<String>> intervalPointList;

    private JCDoodleAction(Builder b) {
        actionType = b.actionType;
        userId = b.userId;
        paintColor = b.paintColor;
        paintStrokeWidth = b.paintStrokeWidth;
        intervalPointList = Collections.unmodifiableList(new ArrayList<>(b.points));
    }

    public int getActionType() {
        return actionType;
    }

    /** Null when the builder was given none. */
    public String getUserId() {
        return userId;
    }

    public int getPaintColor() {
        return paintColor;
    }

    public float getPaintStrokeWidth() {
        return paintStrokeWidth;
    }

    /** The points added, in order; empty when none. */
    public List<List<String>> getIntervalPointList() {
        return intervalPointList;
    }

    public static class Builder {
        private final int actionType;
        private String userId;
        private int paintColor;
        private float paintStrokeWidth;
        private final List<List<String>> points = new ArrayList<>();

        public Builder(int actionType) {
            this.actionType = actionType;
        }

        public Builder paintColor(int color) {
            paintColor = color;
            return this;
        }

        public Builder paintStrokeWidth(float width) {
            paintStrokeWidth = width;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /** Adds a point reached interval ms after the previous one. */
        public Builder addActionPoint(int interval, float x, float y) {
            points.add(Collections.unmodifiableList(
                    Arrays.asList(String.valueOf(interval), String.valueOf(x), String.valueOf(y))));
            return this;
        }

        /** A new action with everything given so far; the builder can go on being used. */
        public JCDoodleAction build() {
            return new JCDoodleAction(this);
        }
    }
}
