/*
 * Holds one drawing stroke as public fields: a brush paint and an erase paint from PaintFactory, a
 * Path, the list of actions, and the peer's start and previous coordinates.
 */
package com.qualerix.android.meeting.inter.view;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class Stroke {
    public Paint brush;
    public Paint erase;
    public boolean isErase;
    public Path path;
    public List<Action> actions;
    public float mPeerStartX;
    public float mPeerStartY;
    public float mPeerPreX;
    public float mPeerPreY;


    public Stroke() {
        brush = PaintFactory.createPaint(0);
        erase = PaintFactory.createPaint(1);
        path = new Path();
        actions = new ArrayList<>();
    }

    @Override
    public String toString() {
        int lenght = actions == null? 0 : actions.size();
        String superString = super.toString();
        // Keeps only the hash part of Object's toString; for example, "...Stroke@1b6d3586" with
        // three actions gives "Stroke@1b6d3586|3", and a null list counts as 0.
        superString = superString.substring(superString.lastIndexOf("@"));
        return "Stroke" + superString +"|" + lenght;
    }
}
