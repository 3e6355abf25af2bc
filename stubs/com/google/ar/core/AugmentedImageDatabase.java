// Stand-in for ARCore's com.google.ar.core.AugmentedImageDatabase: the images a session looks for,
// by name. The stand-in keeps the names (and bitmaps' sizes); StandInWorld says which are in view.
package com.google.ar.core;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class AugmentedImageDatabase {
    private final List<String> names = new ArrayList<>();
    private final List<Float> widths = new ArrayList<>();

    public AugmentedImageDatabase(Session session) {
    }

    /** Returns the image's index. */
    public int addImage(String name, Bitmap bitmap) {
        return addImage(name, bitmap, 0f);
    }

    /** widthInMeters 0 means unknown (the stand-in then uses the size StandInWorld gives). */
    public int addImage(String name, Bitmap bitmap, float widthInMeters) {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap is null");
        }
        names.add(name);
        widths.add(widthInMeters);
        return names.size() - 1;
    }

    public int getNumImages() {
        return names.size();
    }

    String nameAt(int index) {
        return names.get(index);
    }
}
