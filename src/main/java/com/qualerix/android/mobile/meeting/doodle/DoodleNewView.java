/*
 * Renders a freehand drawing surface that keeps all ink in an off-screen ARGB bitmap and copies
 * that bitmap to the screen in onDraw. Touch events go to DoodleTouchHelper, which calls back
 * onDrawStart, onDrawing and onDrawStop. These callbacks draw the local stroke and build an
 * RKDoodleMsg whose points are mapped so that the view's width and height span -1 to 1. Incoming
 * strokes arrive as Base64 JSON through onReceiveDoodleMsg, are decoded, posted to the UI thread
 * and replayed onto the same bitmap after conversion back to screen pixels. Finished local strokes
 * are kept in doodleMsgList for undoAction.
 */
package com.qualerix.android.mobile.meeting.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.qualerix.android.meeting.bridge.RKMeetingHelper;
import com.qualerix.android.meeting.inter.view.DoodleTouchHelper;
import com.qualerix.android.meeting.inter.view.DoodleUtils;
import com.qualerix.android.meeting.inter.view.PaintFactory;
import com.qualerix.android.meeting.inter.view.Stroke;
import com.qualerix.common.mobile.thirdparty.RKGson;
import com.qualerix.logger.RKLogger;
import com.qualerix.utils.Base64Utils;
import com.qualerix.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.List;

public class DoodleNewView extends View implements DoodleTouchHelper.Listener {

    /**
     * Holds local strokes in the order they finished. onDrawStop appends to it and undoAction
     * removes from the end; received messages are never added.
     */
    private List<RKDoodleMsg> doodleMsgList = new ArrayList<>();
    private OnDoodleViewTouchListener onDoodleViewTouchListener;
    private WindowManager mWindowManager;
    private Paint mBrush;
    private Bitmap mCacheBitmap;

    private Canvas mCacheCanvas;

    int drawIndex = 0;
    private Matrix[] mMatrices;

    private PaintFlagsDrawFilter mDrawFilter;

    private DoodleTouchHelper mTouchHelper;

    /**
     * Counts onDrawing calls in the current stroke. It is reset on start and stop, and caps both
     * drawing and recording at 400 moves.
     */
    int mSendPointCount = 0;
    private float mStartX = 0;
    private float mStartY = 0;
    /**
     * Accumulates the whole local stroke as quadratic segments. It is redrawn in full on each move
     * and reset in onDrawStop.
     */
    private Path mPathToSend = new Path();


    private long mLastActionTimestamp = -1;
    private int currentColor = Color.WHITE;
    float currentStrokeWidth = 4;
    /**
     * Vertical shift applied in both Y conversions so that dataY2screenY and screenY2dataY stay
     * inverses of each other; it stays 0 here.
     */
    private int mOffset = 0;

    /**
     * Message for the stroke in progress, replaced at each onDrawStart.
     */
    private RKDoodleMsg doodleMsg;

    public DoodleNewView(Context context) {
        super(context);
        int w = getSuitWidth(context);
        int h = getSuitHeight(context);
        init(w, h);
    }

    /**
     * The second size argument is passed to init as the bitmap height.
     */
    public DoodleNewView(Context context, int wideOfCanvas, int widthOfCanvas) {
        super(context);
        init(wideOfCanvas, widthOfCanvas);
    }

    public DoodleNewView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int w = getSuitWidth(context);
        int h = getSuitHeight(context);
        init(w, h);
    }

    public DoodleNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int w = getSuitWidth(context);
        int h = getSuitHeight(context);
        init(w, h);
    }

    /**
     * Caps the height at width*9/16. Example: a 1080x2400 portrait screen gives 1080*9/16 = 607
     * (integer division), which is less than 2400, so 607 is returned. A 2400x1080 screen gives
     * 1350, so 1080 is returned.
     */
    public static int getSuitHeight(Context context) {
        DisplayMetrics dm = DoodleUtils.getRealDisplayMetrics(context);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        int cavasMinHeight = screenWidth * 9 / 16;
        if (screenHeight > cavasMinHeight) {
            return cavasMinHeight;
        }
        return screenHeight;
    }

    /**
     * Caps the width at height*16/9. Example: a 2400x1080 screen gives 1920, which is smaller than
     * 2400, so 1920 is returned; together with getSuitHeight this yields a 1920x1080 canvas.
     */
    public static int getSuitWidth(Context context) {
        DisplayMetrics dm = DoodleUtils.getRealDisplayMetrics(context);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        int cavasMinWidth = screenHeight * 16 / 9;
        if (screenWidth > cavasMinWidth) {
            return cavasMinWidth;
        }
        return screenWidth;
    }

    /**
     * The bitmap keeps the given fixed size whatever size the view later takes, and
     * Bitmap.createBitmap throws if either size is not positive. This view is registered as the
     * touch helper's listener here, so touch callbacks reach it only after init.
     */
    public void init(int widthOfCanvas, int heightOfCanvas) {
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mCacheBitmap = Bitmap.createBitmap(widthOfCanvas, heightOfCanvas, Bitmap.Config.ARGB_8888);
        mCacheCanvas = new Canvas();
        mCacheCanvas.setDrawFilter(mDrawFilter);
        mCacheCanvas.setBitmap(mCacheBitmap);
        mWindowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        mMatrices = DoodleUtils.createRotationMatrixForRendering(mWindowManager);
        mTouchHelper = new DoodleTouchHelper();
        mTouchHelper.setListener(this);
        mBrush = PaintFactory.createPaint(0);
        mBrush.setStrokeWidth(currentStrokeWidth);
    }

    public void setOnDoodleViewTouchListener(OnDoodleViewTouchListener onDoodleViewTouchListener) {
        this.onDoodleViewTouchListener = onDoodleViewTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DoodleTouchHelper decides all touch handling, including whether the event is consumed.
        return mTouchHelper.routeTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter);
        if (mCacheBitmap != null) {
            Log.i("onDraw", "drawBitmap");
            // The bitmap is drawn unscaled at the origin, so nothing outside its size ever shows.
            canvas.drawBitmap(mCacheBitmap, 0, 0, null);
        }
    }

    public void drawPath(Path path, Paint pen, Matrix matrix) {
        if (path == null || pen == null) {
            return;
        }
        // Draws onto the cache rather than the screen canvas. postInvalidate then schedules onDraw
        // and may be called from any thread.
        mCacheCanvas.drawPath(path, pen);
        postInvalidate();
    }

    public void drawPoint(float x, float y, Paint pen, Matrix matrix) {
        if (pen == null) {
            return;
        }
        // Negative coordinates drop the dot silently.
        if (x < 0 || y < 0) {
            return;
        }
        mCacheCanvas.drawPoint(x, y, pen);
        postInvalidate();
    }


    /**
     * CLEAR mode makes drawPaint set every bitmap pixel to fully transparent. doodleMsgList is
     * left as it is.
     */
    public void clean() {
        Paint paint = new Paint();
        // 设置 Xfermode
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 清除画布
        mCacheCanvas.drawPaint(paint);
        // 重新设置Xfermode
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        this.invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public Bitmap getCachedBitmap() {
        return mCacheBitmap;
    }

    public void setColor(int color) {
        currentColor = color;
        mBrush.setColor(color);
    }

    public void setStrokeWidth(int strokeWidth) {
        currentStrokeWidth = strokeWidth;
        mBrush.setStrokeWidth(strokeWidth);
    }


    /**
     * The empty check runs on the caller's thread, while the removal is posted to the UI thread.
     * The removal drops the newest entry whose action type is 0; the bitmap already drawn is not
     * changed.
     */
    public void undoAction(String userId) {
        if (doodleMsgList.size() == 0) {
            RKLogger.warning("no more doodle to withdraw");
            return;
        }
        post(() -> {
            for (int i = doodleMsgList.size() - 1; i >= 0; i--) {
                RKDoodleMsg item = doodleMsgList.get(i);
                if (item.getActionType() == 0) {
                    doodleMsgList.remove(i);
                    break;
                }
            }
        });
    }

    public void cleanAction() {

    }


    @Override
    public void onDrawStart(float x, float y) {

        if (onDoodleViewTouchListener != null) {
            onDoodleViewTouchListener.onDrawStart(x, y);
        }


        doodleMsg = new RKDoodleMsg();


        mSendPointCount = 0;
        mStartX = x;
        mStartY = y;
        mPathToSend.moveTo(x, y);

        mLastActionTimestamp = SystemClock.elapsedRealtime();

        // The colour keeps only RGB: Color.WHITE (0xFFFFFFFF) becomes "#FFFFFF". The width is
        // stored as a fraction of the view width, so 4 px on a 1600 px view is 0.0025.
        doodleMsg.setActionType(0)
                .setBrushColor(String.format("#%06X", (0xFFFFFF & currentColor)))
                .setBrushWidth(screenBrushWidth2dataBrushWidth(currentStrokeWidth))
                .setDoodleId(UUIDUtils.generateUUID())
                .setUserId(RKMeetingHelper.getInstance().getSelf().getLicense());

        // Must run before any addPoint, because it creates the points list.
        doodleMsg.addStartPoint(screeX2DataX(x), screenY2dataY(y));
    }

    @Override
    public void onDrawing(float x, float y, float outX, float outY) {

        if (onDoodleViewTouchListener != null) {
            onDoodleViewTouchListener.onDrawing(x, y, outX, outY);
        }

        mSendPointCount++;
        // After 400 moves the rest of the gesture is neither drawn nor recorded, though the
        // listener above still receives it.
        if (mSendPointCount > 400) {
            return;
        }


        Matrix transformMatrix = getTransformMatrix();
        if (transformMatrix == null) {
            return;
        }

        // The touch point is the control and the midpoint to the next point is the end, which
        // smooths the line. The message stores only outX and outY, and the receiver rebuilds the
        // curves from them.
        mPathToSend.quadTo(x, y, (outX + x) / 2, (outY + y) / 2);
        drawPath(mPathToSend, mBrush, transformMatrix);

        if (doodleMsg != null) {
            doodleMsg.addPoint(screeX2DataX(outX), screenY2dataY(outY));
        }

    }


    @Override
    public void onDrawStop(float lastX, float lastY) {

        if (onDoodleViewTouchListener != null) {
            onDoodleViewTouchListener.onDrawStop(lastX, lastY);
        }


        mPathToSend.reset();

        // A tap with no moves and no movement beyond isMoved's threshold is not stored.
        if (mSendPointCount > 0 || DoodleTouchHelper.isMoved(mStartX, mStartY, lastX, lastY)) {

            doodleMsgList.add(doodleMsg);
        }

        mSendPointCount = 0;

    }

    @Override
    public void onDrawPoint(float x, float y) {

        if (onDoodleViewTouchListener != null) {
            onDoodleViewTouchListener.onDrawPoint(x, y);
        }

    }

    @Override
    public void onStickerDragStart(float x, float y) {

    }

    @Override
    public void onStickerDragging(float x, float dx, float y, float dy) {

    }

    @Override
    public void onStickerDragDone() {

    }

    @Override
    public void onStickerReshapeStart() {

    }

    @Override
    public void onStickerReshaping(PointF surroundPoint, float scale) {

    }


    /**
     * Divides by getWidth(), so the result is Infinity or NaN if the view has no width yet.
     */
    private float screenBrushWidth2dataBrushWidth(float brushScreenWidth) {
        return brushScreenWidth / getWidth();
    }

    /**
     * Inverse of screeX2DataX: with a width of 1600, data -0.5 gives (0.5)*1600/2 = 400.
     */
    private float dataX2screenX(float dataX) {
        return (dataX + 1) * getWidth() / 2;
    }

    private float dataY2screenY(float dataY) {
        return (dataY + 1) * getHeight() / 2 - mOffset;
    }

    /**
     * Maps 0..width to -1..1: on a 1600 px view, x 400 gives 400*2/1600 - 1 = -0.5.
     */
    private float screeX2DataX(float screenX) {
        return screenX * 2 / getWidth() - 1;
    }

    private float screenY2dataY(float screenY) {
        return (screenY + mOffset) * 2 / getHeight() - 1;
    }


    /**
     * Any rotation other than ROTATION_90 is replaced by it, so the matrix at that index is always
     * returned; mMatrices must therefore hold at least two entries.
     */
    private Matrix getTransformMatrix() {
        int rotationIx = mWindowManager.getDefaultDisplay().getRotation();
        if (rotationIx != Surface.ROTATION_90) {
            rotationIx = Surface.ROTATION_90;
        }
        return mMatrices[rotationIx];
    }


    /**
     * 解析doodle 消息
     */
    public RKDoodleMsg parseDoodleMsg(String doodleMsgStr) {
        try {
            // Any decoding or JSON failure is caught and turned into null.
            return RKGson.fromJson(Base64Utils.decode(doodleMsgStr), RKDoodleMsg.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private Stroke cacheStroke = null;

    /**
     * 接受涂鸦消息数据
     */
    public void onReceiveDoodleMsg(String msgStr) {
        RKDoodleMsg doodleMsg = parseDoodleMsg(msgStr);
        if (doodleMsg == null) {
            RKLogger.error("onReceiveDoodleMsg: parse error: " + msgStr);
            return;
        }



        // Parsing happens on the caller's thread and drawing is posted to the UI thread. Action
        // types other than 0, 1 and 2 are ignored.
        post(() -> {


            int actionType = doodleMsg.getActionType();
            if (actionType == 0) {
                handleDoodleMsg(doodleMsg);
            } else if (actionType == 1) {
                handleWithdrawMsg(doodleMsg);
            } else if (actionType == 2) {
                handleClearMsg();
            }
        });


    }

    private void handleDoodleMsg(RKDoodleMsg msg) {
        // Points are converted to screen pixels in place, so afterwards the message object no
        // longer holds data coordinates.
        for (PointF f : msg.getPoints()) {
            f.x = dataX2screenX(f.x);
            f.y = dataY2screenY(f.y);
        }

        cacheStroke = new Stroke();
        // brushColor must be a string that Color.parseColor accepts, such as the "#RRGGBB" form
        // built in onDrawStart.
        cacheStroke.brush.setColor(Color.parseColor(msg.getBrushColor()));
        // Scaling the width by this view's width keeps strokes in proportion across screens of
        // different sizes.
        cacheStroke.brush.setStrokeWidth(msg.getBrushWidth() * getWidth());

        Matrix transformMatrix = getTransformMatrix();

        for (int i = 0; i < msg.getPoints().size(); i++) {
            PointF f = msg.getPoints().get(i);

            if (i == 0) {
                cacheStroke.path.moveTo(f.x, f.y);
                cacheStroke.mPeerPreX = f.x;
                cacheStroke.mPeerPreY = f.y;
            } else {
                // The previous point is the control and the current point is the end, matching the
                // points the sender recorded.
                cacheStroke.path.quadTo(cacheStroke.mPeerPreX, cacheStroke.mPeerPreY, f.x, f.y);
                drawPath(cacheStroke.path, cacheStroke.brush, transformMatrix);
            }


            // A one-point message is drawn as a dot.
            if (i == 0 && msg.getPoints().size() == 1) {
                drawPoint(f.x, f.y, cacheStroke.brush, transformMatrix);
                cacheStroke.path.reset();
            }

            if (i == msg.getPoints().size() - 1) {

                // On the last point, a path is drawn if that point moved away from the start or
                // the previous point, otherwise a dot; then the path is cleared.
                if (DoodleTouchHelper.isMoved(f.x, f.y, cacheStroke.mPeerStartX, cacheStroke.mPeerStartY) || DoodleTouchHelper.isMoved(f.x, f.y, cacheStroke.mPeerPreX, cacheStroke.mPeerPreY)) {
                    drawPath(cacheStroke.path, cacheStroke.brush, transformMatrix);
                    cacheStroke.path.reset();
                } else {
                    drawPoint(f.x, f.y, cacheStroke.brush, transformMatrix);
                    cacheStroke.path.reset();
                }

                cacheStroke.mPeerPreX = -1;
                cacheStroke.mPeerPreY = -1;
                cacheStroke.mPeerStartX = -1;
                cacheStroke.mPeerStartY = -1;
            }

            // Overwrites the -1 resets above with the final point.
            cacheStroke.mPeerPreX = f.x;
            cacheStroke.mPeerPreY = f.y;
        }
    }


    private void handleWithdrawMsg(RKDoodleMsg doodleMsg) {


    }

    private void handleClearMsg() {

    }


    /**
     * Receives the same touch callbacks the view gets, before the view handles them itself.
     */
    public interface OnDoodleViewTouchListener {

        void onDrawStart(float downX, float downY);


        void onDrawing(float ctrlX, float ctrlY, float moveX, float moveY);


        void onDrawStop(float upX, float upY);


        void onDrawPoint(float x, float y);


    }


}
