/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

import android.content.Context;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A render of one video source (camera id, render id, screen share or video file id). Its view is
 * a plain {@link View}; nothing is ever drawn into it.
 */
public class JCMediaDeviceVideoCanvas {

    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_HEIGHT = 180;

    private final Context context;
    private final String videoSource;
    private final int renderType;
    private View view;
    private boolean paused;
    private boolean stopped;

    JCMediaDeviceVideoCanvas(Context context, String videoSource, int renderType) {
        this.context = context;
        this.videoSource = videoSource;
        this.renderType = renderType;
    }

    public String getVideoSource() {
        return videoSource;
    }

    /** The view, made on first use; null when the client was created without a Context. */
    public synchronized View getVideoView() {
        if (view == null && context != null) {
            view = new View(context);
        }
        return view;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }

    synchronized void stop() {
        stopped = true;
    }

    /**
     * Writes a width × height PNG of one colour (derived from the video source) to filePath. A
     * width or height of 0 or less takes the view's laid-out size, else 320 × 180. False for an
     * empty path, a stopped canvas or a write error.
     */
    public boolean snapshot(int width, int height, String filePath) {
        View v;
        synchronized (this) {
            if (stopped || filePath == null || filePath.isEmpty()) {
                return false;
            }
            v = view;
        }
        int w = width > 0 ? width : (v != null && v.getWidth() > 0 ? v.getWidth() : DEFAULT_WIDTH);
        int h = height > 0 ? height : (v != null && v.getHeight() > 0 ? v.getHeight() : DEFAULT_HEIGHT);
        int rgb = (videoSource == null ? 0 : videoSource.hashCode()) & 0xFFFFFF;
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            out.write(solidPng(w, h, rgb));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A truecolour 8-bit PNG, every pixel rgb. */
    private static byte[] solidPng(int w, int h, int rgb) throws IOException {
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
