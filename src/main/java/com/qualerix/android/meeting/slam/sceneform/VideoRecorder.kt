/*
 * Turns the scene view's rendering into I420 video frames for the meeting device manager, tagged
 * with a rotation derived from device orientation. start mirrors the scene into an ImageReader.
 * Its listener runs on a dedicated handler thread and copies each RGBA image into a packed array,
 * converts that to I420 and forwards it. stop ends mirroring and closes the reader on that thread.
 * The latest packed RGBA frame is shared under the object's lock with saveImg, which writes it as
 * a JPEG, while onOrientationChanged updates angle, which each forwarded frame reads.
 */
package com.qualerix.android.meeting.slam.sceneform

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.CamcorderProfile
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.OrientationEventListener
import com.google.ar.sceneform.SceneView
import com.qualerix.android.meeting.bridge.RKMeetingDeviceManager
import com.qualerix.libyuv.YuvUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

class VideoRecorder(private val context: Context, private val sceneView: SceneView) : OrientationEventListener(context) {
    companion object {
        private const val TAG = "VideoRecorder"
    }

    /**
     * Tolerance in degrees on either side of each target angle when classifying sensor readings.
     */
    private val SENSOR_ANGLE = 10
    private val LANDSCAPE = 90
    private val REVERSEPORTRAIT = 180
    private val REVERSELANDSCAPE = 270
    var frame = 0
    private var angle = 0
    private var PORTRAIT = 0

    private var byteBuffer: ByteBuffer? = null
    private var mImageWidth: Int = 0
    private var mImageHeight: Int = 0

    /**
     * Latest frame as tightly packed RGBA, reused across frames while the size is unchanged and
     * read by saveImg.
     */
    private var mRgbaByte: ByteArray? = null
    private var mI420Byte: ByteArray? = null
    private var mImageHandler: Handler? = null

    private var imageReader: ImageReader? = null
    private var file: File? = null
    private var isRecording = false

    init {
        // Image callbacks and conversion run on this thread rather than the caller's.
        val mImageThread = HandlerThread("image reader")
        mImageThread.start()
        mImageHandler = Handler(mImageThread.looper)
    }

    /**
     * Calling start again while recording does nothing.
     */
    fun start(profile: CamcorderProfile) {
        if (isRecording) return
        // With maxImages 1, only one image can be held, so each one must be closed before the next
        // can be acquired.
        val reader = ImageReader.newInstance(
            profile.width(), profile.height(), PixelFormat.RGBA_8888, 1)
        imageReader = reader
        reader.setOnImageAvailableListener({ reader ->
            val image = reader.acquireNextImage()
            // This locks the VideoRecorder itself, the same lock saveImg takes.
            synchronized(this) {
            byteBuffer = image.planes[0].buffer
            mImageWidth = image.width
            mImageHeight = image.height

            val rowStride = image.planes[0].rowStride

            // For example, 640x480 gives 640*480*4 = 1,228,800 bytes.
            val size = mImageWidth * mImageHeight * 4 //rgb的size

            if (mRgbaByte != null) {
                if (mRgbaByte!!.size != size) {
                    mRgbaByte = ByteArray(size)
                }
            } else {
                mRgbaByte = ByteArray(size)
            }
            // Rows are copied one at a time so that row padding is skipped.
            for (row in 0 until mImageHeight) {
                // For example, with width 640 each row copies 2560 bytes, and if rowStride is
                // 2600, the 40 extra bytes at the end of each row are skipped.
                byteBuffer!!.position(row * rowStride)
                byteBuffer!!.get(mRgbaByte, row * mImageWidth * 4, mImageWidth * 4)
            }
            }

            // Multiplication binds tighter than shr, so 640x480 gives 921,600 shr 1 = 460,800
            // bytes, which is the full Y plane plus quarter-size U and V planes.
            val size1 = mImageWidth * mImageHeight * 3 shr 1//yuv的size
            if (mI420Byte != null) {
                if (mI420Byte!!.size != size1) {
                    mI420Byte = ByteArray(size1)
                }
            } else {
                mI420Byte = ByteArray(size1)
            }
            YuvUtils.RgbaToI420(16781376, mRgbaByte, mI420Byte,
                mImageWidth, mImageHeight);
            // The current angle is read here, so a rotation change applies from the next frame.
            RKMeetingDeviceManager.getInstance().setVideoFileFrame(mI420Byte, 1, mImageWidth, mImageHeight, angle, 0, false);

            // Closing frees the single image slot so the reader can deliver the next frame.
            image.close()
        }, mImageHandler)
        // The mirrored area has the same width and height as the reader, so frames fill it
        // exactly.
        sceneView.startMirroringToSurface(
            reader.surface, 0, 0,
            profile.width(), profile.height())
        isRecording = true
    }

    fun stop() {
        Log.d(TAG, "##### video stop")
        if (!isRecording) return

        // Mirroring stops before the reader closes, so the view no longer draws into its surface.
        sceneView.stopMirroringToSurface(imageReader!!.surface)
        isRecording = false
        val reader = imageReader
        // The close is posted so it runs on the callback thread, and quitSafely still processes it
        // because it was queued first.
        mImageHandler!!.post { reader?.close() }
        mImageHandler!!.looper.quitSafely()
        mImageHandler = null
    }

    fun export() {
    }

    private fun orientation() = context.resources.configuration.orientation
    private fun isLandscape() = orientation() == Configuration.ORIENTATION_LANDSCAPE
    /**
     * Width and height swap in portrait, so a 1920x1080 profile gives a 1080x1920 reader.
     */
    private fun CamcorderProfile.width() = if (isLandscape()) videoFrameWidth else videoFrameHeight
    private fun CamcorderProfile.height() = if (isLandscape()) videoFrameHeight else videoFrameWidth

    // The frame rotation is the sensor angle shifted by a quarter turn.
    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) return
        var newOrientation: Int
        // Readings within 10 degrees of 0 or 360 map to LANDSCAPE. Readings in 81 to 99 give 180,
        // 171 to 189 give 270 and 261 to 279 give 0, so a reading of 95 sets angle to 180.
        // Readings outside every band, such as 45, leave angle unchanged.
        if (orientation <= 360 - SENSOR_ANGLE && orientation >= SENSOR_ANGLE) {
            if (orientation > LANDSCAPE - SENSOR_ANGLE
                && orientation < LANDSCAPE + SENSOR_ANGLE
            )
                newOrientation = REVERSEPORTRAIT
            else if (orientation > REVERSEPORTRAIT - SENSOR_ANGLE
                && orientation < REVERSEPORTRAIT + SENSOR_ANGLE
            )
                newOrientation = REVERSELANDSCAPE
            else if (orientation > REVERSELANDSCAPE - SENSOR_ANGLE
                && orientation < REVERSELANDSCAPE + SENSOR_ANGLE
            )
                newOrientation = PORTRAIT
            else
                return
        } else
            newOrientation = LANDSCAPE
        angle = newOrientation
    }

    fun saveImg(path: String): Boolean {
        try {
            // The copy of the latest frame is packed, so the bitmap uses the image width.
            val bitmap = synchronized(this) {
                // Before any frame arrives, width and height are 0, so createBitmap throws and the
                // method returns false.
                Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888)
                    .also { it.copyPixelsFromBuffer(ByteBuffer.wrap(mRgbaByte)) }
            }
            if (null != bitmap) {
                val imageFile = File(path)
                val fos = FileOutputStream(imageFile)
                val bos = BufferedOutputStream(fos)
                // JPEG at quality 100. The output file is replaced if it exists.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                bos.flush()
                bitmap.recycle()
                fos.close()
                bos.close()
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

}
