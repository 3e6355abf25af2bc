package com.qualerix.android.meeting.inter.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Sizing and rotation helpers shared by the doodle views.
 */
public class DoodleUtils {

    /**
     * Metrics of the whole display, system bars included, in the current rotation.
     */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /**
     * Largest 16:9 width that fits the screen. For 2340x1080 this is 1080*16/9 = 1920, which is
     * below 2340, so 1920. Integer division truncates.
     */
    public static int getSuitWidth(Context context) {
        DisplayMetrics dm = getRealDisplayMetrics(context);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        int canvasMinWidth = screenHeight * 16 / 9;
        if (screenWidth > canvasMinWidth) {
            return canvasMinWidth;
        }
        return screenWidth;
    }

    /**
     * Largest 16:9 height that fits the screen. For 2340x1080 this is 2340*9/16 = 1316, which is
     * clamped to 1080. Paired with getSuitWidth this gives 1920x1080.
     */
    public static int getSuitHeight(Context context) {
        DisplayMetrics dm = getRealDisplayMetrics(context);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        int canvasMinHeight = screenWidth * 9 / 16;
        if (screenHeight > canvasMinHeight) {
            return canvasMinHeight;
        }
        return screenHeight;
    }

    /**
     * One matrix per display rotation, indexed by Surface.ROTATION_0 to ROTATION_270. The matrix
     * for rotation r maps a point of the display in its natural orientation to where it is drawn
     * at rotation r: turned r * 90 degrees clockwise, then shifted back into the positive quadrant.
     * On a 1080x2340 natural display, ROTATION_90 maps (0, 0) to (2340, 0).
     */
    public static Matrix[] createRotationMatrixForRendering(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        int rotation = display.getRotation();
        // The real metrics follow the current rotation; swap them back for a quarter turn.
        boolean quarterTurn = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        float naturalWidth = quarterTurn ? dm.heightPixels : dm.widthPixels;
        float naturalHeight = quarterTurn ? dm.widthPixels : dm.heightPixels;

        Matrix[] matrices = new Matrix[4];
        matrices[Surface.ROTATION_0] = new Matrix();

        matrices[Surface.ROTATION_90] = new Matrix();
        matrices[Surface.ROTATION_90].setRotate(90);
        matrices[Surface.ROTATION_90].postTranslate(naturalHeight, 0);

        matrices[Surface.ROTATION_180] = new Matrix();
        matrices[Surface.ROTATION_180].setRotate(180);
        matrices[Surface.ROTATION_180].postTranslate(naturalWidth, naturalHeight);

        matrices[Surface.ROTATION_270] = new Matrix();
        matrices[Surface.ROTATION_270].setRotate(270);
        matrices[Surface.ROTATION_270].postTranslate(0, naturalWidth);
        return matrices;
    }
}
