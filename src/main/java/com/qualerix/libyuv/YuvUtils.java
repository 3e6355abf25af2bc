package com.qualerix.libyuv;

/**
 * Colour conversions done in plain Java, no native library.
 */
public class YuvUtils {

    private YuvUtils() {
    }

    /**
     * Converts a tightly packed RGBA frame (bytes R, G, B, A per pixel, as ImageReader delivers
     * PixelFormat.RGBA_8888, 4 * width bytes per row) to planar I420: the Y plane of width * height
     * bytes, then the U plane and the V plane of ((width + 1) / 2) * ((height + 1) / 2) bytes each.
     * For even sizes that is width * height * 3 / 2 bytes in all, e.g. 1,382,400 for 1280x720.
     * <p>
     * Uses the BT.601 studio-range integer formulas (Y 16..235, U and V 16..240):
     * Y = ((66R + 129G + 25B + 128) >> 8) + 16,
     * U = ((-38R - 74G + 112B + 128) >> 8) + 128,
     * V = ((112R - 94G - 18B + 128) >> 8) + 128,
     * with U and V taken from the average colour of each 2x2 block (the pixels that exist at an
     * odd right or bottom edge). Alpha is ignored.
     *
     * @param type   the caller's format tag; it is not read, the source is always taken as R, G,
     *               B, A bytes
     * @param rgba   source, at least width * height * 4 bytes
     * @param i420   destination, at least the I420 size above
     * @throws IllegalArgumentException if a size is not positive or a buffer is null or too short
     */
    public static void RgbaToI420(int type, byte[] rgba, byte[] i420, int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("bad size " + width + "x" + height);
        }
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        int ySize = width * height;
        int chromaSize = chromaWidth * chromaHeight;
        if (rgba == null || rgba.length < ySize * 4) {
            throw new IllegalArgumentException("rgba buffer too short for " + width + "x" + height);
        }
        if (i420 == null || i420.length < ySize + 2 * chromaSize) {
            throw new IllegalArgumentException("i420 buffer too short for " + width + "x" + height);
        }
        int uOffset = ySize;
        int vOffset = ySize + chromaSize;

        for (int y = 0; y < height; y++) {
            int src = y * width * 4;
            int dst = y * width;
            for (int x = 0; x < width; x++) {
                int r = rgba[src] & 0xFF;
                int g = rgba[src + 1] & 0xFF;
                int b = rgba[src + 2] & 0xFF;
                i420[dst++] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                src += 4;
            }
        }

        for (int cy = 0; cy < chromaHeight; cy++) {
            int y0 = cy * 2;
            int y1 = Math.min(y0 + 1, height - 1);
            for (int cx = 0; cx < chromaWidth; cx++) {
                int x0 = cx * 2;
                int x1 = Math.min(x0 + 1, width - 1);
                int p00 = (y0 * width + x0) * 4;
                int p01 = (y0 * width + x1) * 4;
                int p10 = (y1 * width + x0) * 4;
                int p11 = (y1 * width + x1) * 4;
                // At an odd edge the clamped index repeats a pixel, so the average stays right.
                int r = ((rgba[p00] & 0xFF) + (rgba[p01] & 0xFF) + (rgba[p10] & 0xFF) + (rgba[p11] & 0xFF) + 2) >> 2;
                int g = ((rgba[p00 + 1] & 0xFF) + (rgba[p01 + 1] & 0xFF) + (rgba[p10 + 1] & 0xFF) + (rgba[p11 + 1] & 0xFF) + 2) >> 2;
                int b = ((rgba[p00 + 2] & 0xFF) + (rgba[p01 + 2] & 0xFF) + (rgba[p10 + 2] & 0xFF) + (rgba[p11 + 2] & 0xFF) + 2) >> 2;
                int c = cy * chromaWidth + cx;
                i420[uOffset + c] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                i420[vOffset + c] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
            }
        }
    }
}
