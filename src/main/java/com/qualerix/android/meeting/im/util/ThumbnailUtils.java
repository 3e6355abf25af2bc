/*
 * Creates and caches thumbnails for images and videos in the external cache directory and provides
 * the sampling, compression and file-writing helpers they use. Images are decoded with a sample
 * size chosen to keep roughly PIXEL_LIMIT pixels. Video first frames are scaled down by the same
 * factor. Both are JPEG-compressed at falling quality until under THUMB_LIMIT bytes and written
 * under a thumb_ prefix. An existing file at that path is returned without regenerating.
 */
package com.qualerix.android.meeting.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.qualerix.android.metting.libbase.AppGlobals;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 缩略图工具
 */
public class ThumbnailUtils {

  private static final String TAG = "ThumbnailUtils";

  private static final String HTTP_PREFIX = "http://";
  private static final int PIXEL_LIMIT = 60000;
  private static final int THUMB_LIMIT = 10 * 1024;
  /**
   * Resolved once when the class is first loaded, so every thumbnail path is fixed to the cache
   * directory at that moment.
   */
  private static String thumbDir = AppGlobals.getApplication().getExternalCacheDir().getAbsolutePath();


  public static int[] getImageWidthHeight(String srcPath) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Bounds-only decode allocates no pixels; if decoding fails, outWidth and outHeight are -1.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(srcPath, options);
    int width = options.outWidth;
    int height = options.outHeight;
    return new int[]{width, height};
  }

  public static String getHttpUrl(String url) {
    if (url != null && !TextUtils.isEmpty(url) && !url.startsWith("http")) {
      return HTTP_PREFIX + url;
    } else {
      return url;
    }
  }

  public static String getOrCreateThumbnailOfImage(File file) {
    String thumbPath = createThumbnailPath(file.getName());
    File thumbFile = new File(thumbPath);
    // The cache is keyed by file name alone, so a hit only checks that thumb_ plus the name
    // exists.
    if (thumbFile.exists()) {
      return thumbPath;
    } else {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(file.getAbsolutePath(), options);
      // E.g. a 4000x3000 image: sqrt(12,000,000/60,000) ≈ 14.14 rounds up to 15, then to 16, so it
      // decodes at about 250x187.
      options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, -1, PIXEL_LIMIT);
      options.inJustDecodeBounds = false;
      Bitmap thumbBitmap = null;
      try {
        // An OutOfMemoryError here is swallowed, leaving thumbBitmap null so the method returns
        // null.
        thumbBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
      } catch (OutOfMemoryError e) {
      }
      if (null != thumbBitmap) {
        return getThumbPathAndSave(thumbPath, thumbBitmap);
      } else {
        return null;
      }
    }
  }

  public static String getOrCreateThumbnailOfVideo(File videoFile) {
    //视频的默认缩率图
    String thumbPath = createThumbnailPathOfVideo(videoFile.getName());
    File thumbFile = new File(thumbPath);
    if (thumbFile.exists()) {
      return thumbPath;
    } else {
      //如果这个视频没有缩略图
      Bitmap thumbBitmap = getVideoFirstFrameBitmap(videoFile.getAbsolutePath());
      if (null == thumbBitmap) return null;
      return getThumbPathAndSave(thumbPath, resizeBitmap(thumbBitmap));
    }
  }


  /**
   * 获取视频的第一帧图片，
   *
   * @param path 文件路径
   */
  public static Bitmap getVideoFirstFrameBitmap(String path) {
    MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
    Bitmap bitmap = null;
    try {
      // Any RuntimeException from setting the source or extracting the frame is logged and yields
      // null; release runs in finally either way.
      mMediaMetadataRetriever.setDataSource(path);
      // 取第 0 微秒处的帧
      bitmap = mMediaMetadataRetriever.getFrameAtTime(0);

    } catch (IllegalArgumentException ex) {
      ex.printStackTrace();
    } catch (RuntimeException ex) {
      ex.printStackTrace();
    } finally {
      try {
        mMediaMetadataRetriever.release();
      } catch (RuntimeException | java.io.IOException ex) {
        ex.printStackTrace();
      }
    }
    return bitmap;
  }

  private static String createThumbnailPath(String fileName) {
    return thumbDir + File.separator + "thumb_" + fileName;
  }

  /**
   * 视频的缩略图路径：thumb_ + 去掉扩展名的文件名 + .png
   */
  private static String createThumbnailPathOfVideo(String fileName) {
    // The name must contain a dot, otherwise lastIndexOf gives -1 and substring throws; e.g.
    // clip.mp4 becomes thumb_clip.png.
    return thumbDir + File.separator + "thumb_" + fileName.substring(0, fileName.lastIndexOf(".")) + ".png";
  }

  public static byte[] bitmapToBytes(Bitmap bitmap) {
    // A null bitmap gives an empty array; otherwise the bitmap is recycled after compression, so
    // callers must not use it afterwards.
    if (bitmap == null) return new byte[0];
    ByteArrayOutputStream ostream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
    byte[] datas = ostream.toByteArray();
    try {
      ostream.close();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
    return datas;
  }

  public static String saveFile(String path, byte[] bytes) {
    if (path == null || bytes == null) {
      return null;
    }
    File outImageFile = new File(path);
    BufferedOutputStream bos;
    // If the file cannot be opened, null is returned; a failed write is only logged and the path
    // is still returned.
    try {
      bos = new BufferedOutputStream(new FileOutputStream(outImageFile));
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    }
    try {
      bos.write(bytes);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        bos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return path;
  }

  private static int computeInitialSampleSize(int w, int h, int minSideLength, int maxNumOfPixels) {
    double dw = w;
    double dh = h;
    //pixelLimit：按最大像素数算出的采样倍数，未限制时为 1
    int pixelLimit = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(dw * dh / maxNumOfPixels));
    //sideLimit：按最小边长算出的采样倍数，未限制时为 128
    //当 sideLimit 小于 pixelLimit 时选取 pixelLimit
    int sideLimit = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(dw / minSideLength),
        Math.floor(dh / minSideLength));
    // With minSideLength -1, sideLimit is 128, and the branches below also yield pixelLimit, so
    // only an explicit side limit changes the result; with both limits -1 the result is 1.
    if (sideLimit < pixelLimit) {
      return pixelLimit;
    } else {
      if (maxNumOfPixels == -1 && minSideLength == -1) {
        return 1;
      } else if (minSideLength == -1) {
        return pixelLimit;
      } else {
        return sideLimit;
      }
    }
  }

  public static int computeSampleSize(int w, int h, int minSideLength, int maxNumOfPixels) {
    int initialSize = computeInitialSampleSize(w, h, minSideLength, maxNumOfPixels);
    int roundedSize;
    int temp = 1;
    // Sizes up to 8 round up to a power of two (3 becomes 4, 5 becomes 8); larger ones to the next
    // multiple of 8 (15 becomes 16, 17 becomes 24); 0 or less stays 1.
    if (initialSize > 8) {
      roundedSize = (initialSize + 7) / 8 * 8;
    } else {
      // 向上取到 2 的幂
      while (temp < initialSize) {
        temp = temp << 1;
      }
      roundedSize = temp;
    }
    return roundedSize;
  }

  public static boolean bitmapToFileWithLimit(Bitmap bitmap, String filePath, int sizeLimit) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Only qualities 60, 45, 30 and 15 can lead to a write: the first that compresses successfully
    // under sizeLimit bytes is saved, and otherwise false is returned.
    int options = 60;
    boolean success = true;
    while (true) {
      if (options < 0) {
        break;
      }
      baos.reset();
      success = bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
      options -= 15;
      if (success && baos.size() < sizeLimit) {
        break;
      }
    }
    if (success && options >= 0) {
      byte[] datas = baos.toByteArray();
      return bytesToFile(datas, filePath);
    }
    return false;
  }

  public static boolean bytesToFile(byte[] imgBuffer, String fileSaveFullPath) {
    if (imgBuffer == null)
      return false;
    FileOutputStream fos = null;
    try {
      // True is returned only after the whole buffer is written; the stream is closed in finally
      // either way.
      File file = new File(fileSaveFullPath);
      fos = new FileOutputStream(file);
      fos.write(imgBuffer);
      return true;
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return false;
  }

  public static Bitmap resizeBitmap(Bitmap bitmap) {
    int oldWidth = bitmap.getWidth();
    int oldHeight = bitmap.getHeight();

    // E.g. a 1920x1080 frame: sqrt(2,073,600/60,000) ≈ 5.88 becomes 6, then 8, so ratio 0.125
    // gives 240x135.
    int rate = computeSampleSize(oldWidth, oldHeight, -1, PIXEL_LIMIT);
    float ratio = 1.0f / rate;
    Matrix matrix = new Matrix();
    matrix.postScale(ratio, ratio);

    Bitmap resizeBitmap = null;
    resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
    // createBitmap 可能直接返回原图，此时不能回收
    if (bitmap != resizeBitmap) {
      bitmap.recycle();
    }
    return resizeBitmap;
  }

  private static float computeScale(int w, int h, int maxNumOfPixels) {
    long pixel = w * h;
    float temp = 1.0f;
    if (pixel > maxNumOfPixels) {
      temp = (float) Math.sqrt((double) maxNumOfPixels / pixel);
    }
    return temp;
  }

  private static String getThumbPathAndSave(String thumbPath, Bitmap bitmap) {
    // Null for an empty path, a null bitmap or a failed size-limited write; the bitmap is not
    // recycled here.
    if (!TextUtils.isEmpty(thumbPath) && bitmap != null) {
      return bitmapToFileWithLimit(bitmap, thumbPath, THUMB_LIMIT) ? thumbPath : null;
    }
    return null;
  }
}
