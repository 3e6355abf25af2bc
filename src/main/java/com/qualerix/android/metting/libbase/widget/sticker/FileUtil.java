package com.qualerix.android.metting.libbase.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualerix.logger.RKLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Writes the bitmap as PNG to fileName in the app's cache folder (external if there is one),
     * replacing any earlier file, and returns its path; null if it could not be written.
     */
    public static String saveBitmap(String fileName, Bitmap bitmap, Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                RKLogger.e("saveBitmap " + file + ": compress failed");
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            RKLogger.e("saveBitmap " + file + ": " + e);
            return null;
        }
    }
}
