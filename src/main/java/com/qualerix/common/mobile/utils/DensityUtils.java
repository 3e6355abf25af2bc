/*
 * Converts between dp and pixels using the display density and reads the screen size in pixels. It
 * also computes a wrapped angle difference, and it locates a view inside an ancestor so it can
 * toggle the view's selection when a point enters or leaves it. needCheckFocus relies on
 * locationInParent for the view's box.
 */
package com.qualerix.common.mobile.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class DensityUtils {
    public DensityUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5 px. The cast truncates toward zero, so negative inputs
        // round up: -3 dp gives -4 px.
        return (int)(dpValue * scale + 0.5F);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(pxValue / scale + 0.5F);
    }

    public static int getWidth(Context context) {
        // "window" is the WindowManager system service name.
        WindowManager wm = (WindowManager)context.getSystemService("window");
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public static void getpoint(Context context, Point point) {
        WindowManager wm = (WindowManager)context.getSystemService("window");
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        point.x = metric.widthPixels;
        point.y = metric.heightPixels;
    }

    /**
     * Returns now minus last. When the two straddle the ±180 seam and differ by 350 or more, it
     * measures across the seam instead: last 179, now -179 gives 180 + 1 - 179 = 2, and last -179,
     * now 179 gives -181 + 179 = -2. Gaps under 350 pass through, so last 170, now -175 gives
     * -345.
     */
    public static float getDeviation(float now, float last) {
        if (last > 0.0F) {
            if (now <= 0.0F) {
                if (Math.abs(now - last) < 350.0F) {
                    return now - last;
                } else {
                    float d1 = 180.0F + (180.0F + now);
                    return d1 - last;
                }
            } else {
                return now - last;
            }
        } else if (now >= 0.0F) {
            if (Math.abs(now - last) < 350.0F) {
                return now - last;
            } else {
                float d1 = -180.0F + (-180.0F + now);
                return d1 - last;
            }
        } else {
            return now - last;
        }
    }

    public static int[] locationInParent(View childView, ViewGroup parent) {
        View itemView = childView;
        int localx = 0;

        int localy;
        // Sums getLeft and getTop from the child upward, so scrolling and translation are not
        // counted. The walk stops after adding the view whose parent has the same id as parent.
        for(localy = 0; itemView.getParent() != null; itemView = (View)itemView.getParent()) {
            localx += itemView.getLeft();
            localy += itemView.getTop();
            if (((View)itemView.getParent()).getId() == parent.getId()) {
                break;
            }
        }

        return new int[]{localx, localy};
    }

    public static int needCheckFocus(int x, int y, View selfView, ViewGroup parent) {
        int[] piontlocation = locationInParent(selfView, parent);
        int childl = selfView.getWidth();
        int childh = selfView.getHeight();
        // Strict comparisons put the box edges outside: with location x 10 and width 100, only x
        // 11 through 109 count as inside.
        boolean conditionxl = x > piontlocation[0] && x < piontlocation[0] + childl;
        boolean conditionyl = y > piontlocation[1] && y < piontlocation[1] + childh;
        boolean conditionl = conditionxl && conditionyl;
        // Returns 1 when the point enters an unselected view and -1 when it leaves a selected one.
        // Otherwise it returns 0 and changes nothing.
        if (!selfView.isSelected() && conditionl) {
            selfView.setSelected(true);
            selfView.requestFocus();
            return 1;
        } else if (selfView.isSelected() && !conditionl) {
            selfView.setSelected(false);
            selfView.clearFocus();
            return -1;
        } else {
            return 0;
        }
    }

    public static float[] getMidLocation(int x, int y, int rawWidth, int rawHeight) {
        // rawWidth / 2 is integer division done before the float cast: rawWidth 101 and x 30 give
        // 50 - 30 = 20.
        return new float[]{(float)(rawWidth / 2 - x), (float)(rawHeight / 2 - y)};
    }
}
