/*
 * Captures finger strokes into an off-screen bitmap and replays strokes that arrive as encoded
 * messages, keeping both kinds in one list of stroke actions. Touches go from DoodleTouchHelper to
 * onDrawStart, onDrawing and onDrawStop. These draw smoothed quadratic segments into mCacheBitmap
 * and record each point on a JCDoodleAction.Builder, in coordinates normalized to the range -1..1.
 * A finished stroke either goes to the slam callback as a cropped bitmap plus an encoded message,
 * or is stored in jcDoodleActions and passed to the JCDoodle created with this view as its
 * callback; onDoodleActionGenerated turns actions into Base64 JSON and sends them over IChannel.
 * Incoming content is decoded the reverse way and then drawn, stored, withdrawn or cleared
 * according to its action type, while onDraw only copies the cached bitmap to the screen.
 */
package com.qualerix.android.meeting.juphoon;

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
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.math.MathUtils;

import com.google.gson.Gson;
import com.juphoon.cloud.JCDoodle;
import com.juphoon.cloud.JCDoodleAction;
import com.juphoon.cloud.JCDoodleCallback;
import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.channel.IChannel;
import com.qualerix.android.meeting.inter.channel.MsgCallback;
import com.qualerix.android.meeting.inter.message.BaseMsg;
import com.qualerix.android.meeting.inter.message.SlamDoodleMsg;
import com.qualerix.android.meeting.inter.share.ISlamDoodleCallback;
import com.qualerix.android.meeting.inter.view.Action;
import com.qualerix.android.meeting.inter.view.DoodleTouchHelper;
import com.qualerix.android.meeting.inter.view.DoodleUtils;
import com.qualerix.android.meeting.inter.view.IRKDoodleView;
import com.qualerix.android.meeting.inter.view.PaintFactory;
import com.qualerix.android.meeting.inter.view.Stroke;
import com.qualerix.android.mobile.meeting.doodle.RKDoodleMsg;
import com.qualerix.logger.RKLogger;
import com.qualerix.utils.Base64Utils;
import com.qualerix.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the touch listener for DoodleTouchHelper, the JCDoodle callback and the IRKDoodleView
 * implementation at once. All three roles share the cache bitmap, the current builder and
 * jcDoodleActions, and receiveAction moves its drawing onto the view's thread with post.
 */
public class DoodleView extends View implements DoodleTouchHelper.Listener, JCDoodleCallback, IRKDoodleView {

    /**
     * Bound to mCacheBitmap in init. Every stroke, dot and clear is drawn here, and onDraw only
     * copies the result to the screen.
     */
    private Canvas mCacheCanvas;
    private Bitmap mCacheBitmap;
    private PaintFlagsDrawFilter mDrawFilter;
    private Paint mBrush;
    private Paint mErase;
    private DoodleTouchHelper mTouchHelper;
    private OnDoodleViewTouchListener onDoodleViewTouchListener;
    /**
     * Path of the stroke being drawn locally. It is reset when a stroke stops or a lone point is
     * reported, so the next moveTo in drawStart begins a fresh path.
     */
    private Path mPathToSend;
    /**
     * Set to 0 in init and not changed elsewhere in this class. It is added when converting screen
     * y to data y and subtracted when converting back.
     */
    private int mOffset;
    private WindowManager mWindowManager;
    /**
     * Built once from the window manager in init; getTransformMatrix reads index 1, so the array
     * needs at least two entries.
     */
    private Matrix[] mMatrices;
    /**
     * Number of move events in the current stroke. drawing stops drawing and recording after 100,
     * and drawStop treats any non-zero count as a real stroke.
     */
    private long mSendPointCount = 0;
    /**
     * Collects the normalized points of the local stroke in progress. It is rebuilt whenever
     * color, width or palette change and at every drawStart, so settings apply to the next stroke.
     */
    private JCDoodleAction.Builder mCurrentActionBuilder;
    /**
     * Holds the paint, path and previous-point state used while replaying one received or stored
     * action through handleAction.
     */
    private Stroke mLatestStroke;
    /**
     * Touch-down point, compared with the lift point in drawStop to decide whether a stroke with
     * no move events still counts.
     */
    private float mStartX = 0, mStartY = 0;
    /**
     * elapsedRealtime of the last recorded point; each new point stores the gap since this value
     * as its interval.
     */
    private long mLastActionTimestamp = -1;
    private static final int DOODLE_MODE_DRAW = 0;
    private int mDoodleMode = DOODLE_MODE_DRAW;
    private int mCurrentColorValue;
    /**
     * Brush and eraser widths are in screen pixels; actions carry the brush width divided by the
     * view width.
     */
    private int mCurrentStrokeWidth = 10;
    private int mCurrentEraserStrokeWidth = 14;
    /**
     * Palette indexed by currentColorIndex; setColors can replace it with an array of any length.
     */
    private int[] COLORS = {-15927915, -15094019, -153575, -183782, -40689};
    /**
     * When true, getCachedBitmap returns only the crop around the current stroke instead of the
     * whole cache bitmap.
     */
    private boolean isSlam = false;
    /**
     * Slam callback. While it is set, finished strokes are handed over as cropped bitmaps and
     * cleared from the canvas instead of being stored and sent through JCDoodle.
     */
    private ISlamDoodleCallback listener;
    /**
     * Strokes currently shown, in drawing order, mirrored into JuphoonShare after each change. As
     * a CopyOnWriteArrayList, it can be iterated during withdraw's removal without a
     * ConcurrentModificationException.
     */
    public List<JCDoodleAction> jcDoodleActions =new CopyOnWriteArrayList<>();
    private int currentColorIndex = 0;
    int drawIndex = 0;
    private JCDoodle jcDoodle;
    /**
     * Size of the cache bitmap; also the scale used for coordinate and brush-width conversions.
     */
    private int width;
    private int height;

    /**
     * Uses the given pixel size for the cache bitmap instead of the size DoodleUtils suggests.
     */
    public DoodleView(Context context, int width, int height) {
        super(context);
        init(width, height);
    }

    public DoodleView(Context context) {
        this(context, null);
    }

    /**
     * Inflated views take their bitmap size from DoodleUtils rather than from layout measurements.
     */
    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(DoodleUtils.getSuitWidth(getContext()), DoodleUtils.getSuitHeight(getContext()));
    }

    public DoodleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(DoodleUtils.getSuitWidth(getContext()), DoodleUtils.getSuitHeight(getContext()));
    }

    /**
     * Replaces the palette and selects an index in it. Only mBrush takes the new entry here;
     * mCurrentColorValue, which drawStart writes into each recorded action, keeps its previous
     * value until setColor or setColorIndex runs.
     */
    @Override
    public void setColors(int[] color, int index) {
        this.COLORS  =  color;
        currentColorIndex = index;
        mCurrentActionBuilder =
                new JCDoodleAction.Builder(260)
                        .paintColor(mCurrentColorValue)
                        .paintStrokeWidth(screenBrushWidth2dataBrushWidth(mCurrentStrokeWidth));
        mBrush.setColor(COLORS[index]);
    }

    @Override
    public void handleDoodleContent(String str, Rect mRect, PointF colorPoint,ISlamDoodleCallback listener) {
        this.listener = listener;
        JCDoodleAction doodleAction = doodleContentToDoodleAction(str);
        if (doodleAction == null) {
            return;
        }
        mCurrentActionBuilder =
                new JCDoodleAction.Builder(260)
                        .paintColor(mCurrentColorValue)
                        .paintStrokeWidth(screenBrushWidth2dataBrushWidth(mCurrentStrokeWidth));
        handleDoodleAction(doodleAction,mRect);
    }

    @Override
    public void setSlamCallback(ISlamDoodleCallback listener) {
            this.listener = listener;
    }

    @Override
    public void removeSlamCallback(ISlamDoodleCallback listener) {
        if (this.listener!=null && this.listener.equals(listener)) {
            this.listener = null;
        }
    }

    @Override
    public void setColorIndex(int index) {
        currentColorIndex = index;
        mCurrentColorValue = COLORS[index];
        mBrush.setColor(COLORS[index]);
        mCurrentActionBuilder =
                new JCDoodleAction.Builder(260)
                        .paintColor(mCurrentColorValue)
                        .paintStrokeWidth(screenBrushWidth2dataBrushWidth(mCurrentStrokeWidth));
    }

    @Override
    public void stopDoodleAction() {

    }

    @Override
    public void saveBitmapAction() {

    }

    public void setOnSlamListener(ISlamDoodleCallback listener) {
        this.listener = listener;
    }


    /**
     * Must run before any drawing, because every other method relies on the bitmap, paints, touch
     * helper and JCDoodle created here. Calling it again replaces the bitmap, which drops
     * everything drawn so far.
     */
    public void init(int width,int height) {

        this.width = width;
        this.height = height;

        // Turns on anti-aliasing and bitmap filtering for both the cache canvas and the screen
        // canvas in onDraw.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mCacheBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        mCacheCanvas = new Canvas();
        mCacheCanvas.setDrawFilter(mDrawFilter);
        mCacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mCacheCanvas.setBitmap(mCacheBitmap);
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mMatrices = DoodleUtils.createRotationMatrixForRendering(mWindowManager);
        mTouchHelper = new DoodleTouchHelper();
        // Makes the touch helper report touch phases to this view's onDrawStart, onDrawing,
        // onDrawStop and onDrawPoint.
        mTouchHelper.setListener(this);
        mCurrentColorValue = COLORS[currentColorIndex];
        mPathToSend = new Path();
        // PaintFactory type 0 is used as the drawing brush and type 1 as the eraser.
        mBrush = PaintFactory.createPaint(0);
        mBrush.setStrokeWidth(mCurrentStrokeWidth);
        mBrush.setColor(mCurrentColorValue);
        mErase = PaintFactory.createPaint(1);
        mErase.setStrokeWidth(mCurrentEraserStrokeWidth);
        mOffset = 0;
        // Passes this view as the JCDoodleCallback, so generated actions come back through
        // onDoodleActionGenerated.
        jcDoodle = JCDoodle.create(this);
    }

    @Override
    public void setColor(int index) {
        currentColorIndex = index;
        mCurrentColorValue = COLORS[index];
        mBrush.setColor(COLORS[index]);
        mCurrentActionBuilder =
                new JCDoodleAction.Builder(260)
                        .paintColor(mCurrentColorValue)
                        .paintStrokeWidth(screenBrushWidth2dataBrushWidth(mCurrentStrokeWidth));
    }

    @Override
    public void setStrokeWidth(int strokeWidth) {
        mBrush.setStrokeWidth(strokeWidth);
        mCurrentStrokeWidth = strokeWidth;
        mCurrentActionBuilder =
                new JCDoodleAction.Builder(260)
                        .paintColor(mCurrentColorValue)
                        .paintStrokeWidth(screenBrushWidth2dataBrushWidth(mCurrentStrokeWidth));
    }

    /**
     * Decodes Base64 into JSON, parses it into RKDoodleMsg and rebuilds a JCDoodleAction. Any
     * exception, including a malformed color string or missing fields, is logged and yields null.
     */
    private JCDoodleAction doodleContentToDoodleAction(String doodleMsgStr) {
        try {
            String doodleStr = Base64Utils.decode(doodleMsgStr);
            RKLogger.d("doodleStr = " + doodleStr);
            RKDoodleMsg doodleMsg = new Gson().fromJson(doodleStr, RKDoodleMsg.class);
            // Message type 0 maps to 260, 1 to 258, 2 to 259, and any other value falls back to
            // 260.
            int actionType = 0;
            if (doodleMsg.getActionType() == 0) {
                actionType = 260;
            } else if (doodleMsg.getActionType() == 1) {
                actionType = 258;
            } else if (doodleMsg.getActionType() == 2) {
                actionType = 259;
            } else {
                actionType = 260;
            }
            JCDoodleAction.Builder builder = new JCDoodleAction.Builder(actionType).userId(doodleMsg.getUserId());
            // Only 260 actions carry paint and points; 258 and 259 actions carry just the user id.
            if (actionType == 260) {
                builder.paintColor(Color.parseColor(doodleMsg.getBrushColor()))
                        .paintStrokeWidth(doodleMsg.getBrushWidth());
                for (PointF point : doodleMsg.getPoints()) {
                    // Received points lose their original timing; each one gets a fixed interval
                    // of 10.
                    builder.addActionPoint(10, point.x, point.y);
                }
            }
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            RKLogger.error("what's wrong, receive a error doodle msg!");
        }
        return null;
    }

    @Override
    public void onDoodleActionGenerated(final JCDoodleAction action) {
        RKLogger.info("onDoodleActionGenerated ");
        BaseMsg baseMsg = new BaseMsg();
        baseMsg.setMsgType("Doodle");
        int actionType = 0;
        if (action.getActionType() == 258) {
            actionType = 1;
        } else if (action.getActionType() == 259) {
            actionType = 2;
        }
        RKDoodleMsg doodleMsg;
        doodleMsg = new RKDoodleMsg()
                .setDoodleId(UUIDUtils.generateUUID())
                .setActionType(actionType)
                .setUserId(action.getUserId());
        if (actionType == 0) {
            // Keeps only the low 24 bits, so alpha is dropped. Example: 0xFF112233 becomes
            // "#112233".
            doodleMsg.setBrushColor(String.format("#%06X", (0xFFFFFF & action.getPaintColor())))
                    .setBrushWidth(action.getPaintStrokeWidth())
                    .setPoints(doodleActionToPointsList(action));
        }
        baseMsg.setMsgBody(Base64Utils.encode(new Gson().toJson(doodleMsg)));
        // Both outcomes are only logged; a failed send is not retried.
        RKServiceManager.getService(IChannel.class).sendMeetingMessage(baseMsg, new MsgCallback<String>() {
            @Override
            public void onSuccess(BaseMsg msg) {
                RKLogger.info("send doodle msg success, id:" + baseMsg.getMsgId());
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                RKLogger.error("send doodle msg failed, id:" + baseMsg.getMsgId());
            }
        });
    }

    /**
     * Each interval point is a list of strings; entries 1 and 2 are taken as the normalized x and
     * y, and the interval in entry 0 is skipped.
     */
    private List<PointF> doodleActionToPointsList(JCDoodleAction action) {
        List<PointF> path = new ArrayList<>();
        for (List<String> doodlePoint : action.getIntervalPointList()) {
            path.add(new PointF(Float.parseFloat(doodlePoint.get(1)), Float.parseFloat(doodlePoint.get(2))));
        }
        return path;
    }

    public void setOnDoodleViewTouchListener(OnDoodleViewTouchListener onDoodleViewTouchListener) {
        this.onDoodleViewTouchListener = onDoodleViewTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchHelper.routeTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter);
        if (mCacheBitmap != null) {
            canvas.drawBitmap(mCacheBitmap, 0, 0, null);
        }
    }

    /**
     * Draws into the cache bitmap, not the screen canvas. The matrix argument is not applied.
     */
    public void drawPath(Path path, Paint pen, Matrix canvasMatrix, boolean needInvalidate) {
        if (path == null || pen == null) return;
        mCacheCanvas.drawPath(path, pen);

        //如果单纯在Canvas上绘制path,不会使自身View失效,所以需要invalidate一下
        if (needInvalidate)
            invalidate();
    }

    //将一个点绘制在view上
    public void drawPoint(float x, float y, Paint pen, Matrix canvasMatrix, boolean needInvalidate) {
        // Points with a negative coordinate are skipped without drawing.
        if (pen == null || x < 0 || y < 0)
            return;

        mCacheCanvas.drawPoint(x, y, pen);

        if (needInvalidate)
            invalidate();
    }


    //清屏
    public void clean() {
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCacheCanvas.drawPaint(p);
        // Only affects this local paint, which is discarded afterwards.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
    }

    /**
     * Same effect as clean.
     */
    public void cleanSe() {
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCacheCanvas.drawPaint(p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        invalidate();
    }

    @Override
    public void undoAction() {
        JCDoodleAction action = new JCDoodleAction.Builder(258).userId(JuphoonManager.getInstance().getSelf().getLicense()).build();
        jcDoodle.generateDoodleAction(action);
        withdraw(action);
    }

    @Override
    public void cleanAction() {
        clean();
        invalidate();
        mCurrentActionBuilder = null;
        jcDoodleActions.clear();
        JuphoonShare.getInstance().getDoodleList().clear();
        JuphoonShare.getInstance().getJcDoodleActions().clear();
        jcDoodle.generateDoodleAction(new JCDoodleAction.Builder(259).build());
    }

    @Override
    public void receiveAction(String str) {
        if (TextUtils.isEmpty(str)) return;
        RKLogger.info("receiveAction");
        JCDoodleAction doodleAction;
        try {
            doodleAction = doodleContentToDoodleAction(str);
            if (doodleAction == null) {
                RKLogger.e("receiveAction doodleAction==null str = " + str);
                return;
            }
            // A 257 action clears the canvas immediately, without posting and without touching the
            // stored lists.
            if (doodleAction.getActionType() == 257) {
                clean();
                return;
            }
            // The lambda captures doodleAction, which is effectively final because every path that
            // leaves it unassigned returns first.
            post(()->{
                RKLogger.info("receiveAction handle action");
                handleDoodleAction(doodleAction);
            });
        } catch (Exception e) {
            e.printStackTrace();
            RKLogger.error(e.getMessage());
        }
    }



    @Override
    public void receiveSlamAction(String str) {
        if (TextUtils.isEmpty(str)) return;
        SlamDoodleMsg slamDoodleMsg = new Gson().fromJson(str, SlamDoodleMsg.class);
        if (slamDoodleMsg == null || TextUtils.isEmpty(slamDoodleMsg.getDoodleContent()) || slamDoodleMsg.getPointF() == null) {

            return;
        }
        if (slamDoodleMsg.getMessageType() == 0) {
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public Bitmap getCachedBitmap() {
        if (!isSlam) {
            return mCacheBitmap;
        }
        mRect = getRect();
        if (mRect.width() == 0 || mRect.height() == 0) {
            return null;
        }
        Log.e("=================","rect: "+mRect.toString()+" cacheBitmap :"+mCacheBitmap.getWidth()+" "+mCacheBitmap.getHeight());
        // The clamp keeps the crop inside the bitmap. Example: a 1080-wide bitmap with a crop at
        // left 1000 and width 100 starts at x 980.
        return Bitmap.createBitmap(mCacheBitmap,
                MathUtils.clamp(mRect.left, 0, mCacheBitmap.getWidth() - mRect.width()),
                MathUtils.clamp(mRect.top, 0, mCacheBitmap.getHeight() - mRect.height()),
                mRect.width(),
                mRect.height());
    }

    /**
     * Crop rectangle. It is filled lazily by getRect or set directly by handleDoodleAction with a
     * caller's rectangle.
     */
    private Rect mRect;
    /**
     * Bounding box of the current local stroke in screen pixels; it is reset in onDrawStart and
     * grown in onDrawing.
     */
    private float left = 0;
    private float right = 0;
    private float bottom = 0;
    private float top = 0;

    /**
     * Builds the rectangle only while mRect is null; after that, later calls return the same
     * rectangle until something assigns mRect again. Example: box left -0.5 and right 99.6 becomes
     * left 0 (from -1, clamped) and right 100.
     */
    public Rect getRect() {
        if (mRect == null) {
            mRect = new Rect((int) left - 1, (int) top - 1, (int) right + 1, (int) bottom + 1);
            if (mRect.left < 0) {
                mRect.left = 0;
            }
            if (mRect.right < 0) {
                mRect.right = 0;
            }
            if (mRect.top < 0) {
                mRect.top = 0;
            }
            if (mRect.bottom < 0) {
                mRect.bottom = 0;
            }
            if (mRect.right > mCacheBitmap.getWidth()) {
                mRect.right = mCacheBitmap.getWidth();
            }

            if (mRect.bottom > mCacheBitmap.getHeight()) {
                mRect.bottom = mCacheBitmap.getHeight();

            }
        }
        return mRect;
    }

    @Override
    public void onDrawStart(float x, float y) {
        left = x;
        top = y;
        bottom = y;
        right = x;
        if (onDoodleViewTouchListener != null) {
            this.onDoodleViewTouchListener.onDrawStart(x, y);
        }
        drawStart(x, y);
    }

    /**
     * Inverse of screenBrushWidth2dataBrushWidth. Example: 0.01 with a width of 1080 gives a
     * 10.8-pixel brush.
     */
    private float dataBrushWidth2screenBrushWidth(float dataBrushWidth) {
        return (float) (dataBrushWidth * width);
    }

    private float screenBrushWidth2dataBrushWidth(float dataBrushWidth) {
        return (float) (dataBrushWidth / width);
    }

    //将相对坐标值转换成屏幕坐标值
    private float dataX2screenX(float dataX) {
        // Example with a width of 1080: data x 0.5 gives 1.5 * 540 = 810.
        return (float) ((dataX + 1) * (float) width / 2);
    }

    //将相对坐标值转换成屏幕坐标值
    private float dataY2screenY(float dataY) {
        return (float) ((dataY + 1) * (float) height / 2) - mOffset;
    }

    //将屏幕的相对坐标值转换成归一化数据坐标值
    private float screeX2DataX(float screenActualX) {
        // Example with a width of 1080: screen x 540 gives 2 * 540 / 1080 - 1 = 0, and screen x 0
        // gives -1.
        return 2 * screenActualX / (float) width - 1;
    }

    //将屏幕的相对坐标值转换成归一化数据坐标值
    private float screenY2dataY(float screenActualY) {
        return 2 * (screenActualY + mOffset) / (float) height - 1;
    }

    //获取当前自身View的矩阵变换值
    private Matrix getTransformMatrix() {
        int rotation = mWindowManager.getDefaultDisplay().getRotation();
        int index = rotation != 1 ? 1 : rotation;
        return mMatrices[index];
    }

    /**
     * Starts a new local stroke. It clears the move counter, remembers the start point and opens a
     * fresh builder with the current color and width.
     */
    private void drawStart(float x, float y) {
        mSendPointCount = 0;
        mStartX = x;
        mStartY = y;
        mPathToSend.moveTo(x, y);
        mLastActionTimestamp = SystemClock.elapsedRealtime();
        mCurrentActionBuilder =
                new JCDoodleAction.Builder(260)
                        .paintColor(mCurrentColorValue)
                        .paintStrokeWidth(screenBrushWidth2dataBrushWidth(mCurrentStrokeWidth));
        // The first point gets an interval of 0 and is stored in normalized coordinates.
        mCurrentActionBuilder.addActionPoint(0, screeX2DataX(x), screenY2dataY(y));
    }

    @Override
    public void onDrawing(float x, float y, float lx, float ly) {
        if (lx < left) {
            left = lx;
        }
        if (lx > right) {
            right = lx;
        }

        if (ly < top) {
            top = ly;
        }
        if (ly > bottom) {
            bottom = ly;
        }
        if (onDoodleViewTouchListener != null) {
            this.onDoodleViewTouchListener.onDrawing(x, y, lx, ly);
        }
        drawing(x, y, lx, ly);
    }

    /**
     * Draws one smoothed segment and appends the new point to the builder.
     */
    private void drawing(float x, float y, float lx, float ly) {
        mSendPointCount++;
        // After 100 moves, the rest of the stroke is neither drawn nor recorded, although the
        // count keeps rising.
        if (mSendPointCount > 100) {
            return;
        }
        Matrix matrix = getTransformMatrix();
        if (matrix == null) return;
        // Each segment curves through the previous point and ends at the midpoint between that
        // point and the new one, which smooths corners between events.
        mPathToSend.quadTo(x, y, (lx + x) / 2, (ly + y) / 2);
        drawPath(mPathToSend, mBrush, matrix, true);
        //记录绘制点的数据
        if (mCurrentActionBuilder != null) {
            long currentTimestamp = SystemClock.elapsedRealtime();
            // Example: a last time of 1000 and a current time of 1016 store an interval of 16 and
            // move the last time to 1016.
            long singleLastTime = currentTimestamp - mLastActionTimestamp;
            mLastActionTimestamp = mLastActionTimestamp + singleLastTime;
            mCurrentActionBuilder.addActionPoint((int) singleLastTime, screeX2DataX(lx), screenY2dataY(ly));
        }
    }

    @Override
    public void onDrawStop(float x, float y) {
        drawStop(x, y);
    }

    /**
     * A stroke counts if it had any move events or if the lift point moved away from the start
     * point; otherwise nothing is built or sent. It relies on drawStart having created
     * mCurrentActionBuilder.
     */
    private void drawStop(float x, float y) {
        mLastActionTimestamp = 0;
        mPathToSend.reset();
        RKLogger.info("onDrawStop:" + mSendPointCount);
        if ((mSendPointCount > 0) || DoodleTouchHelper.isMoved(mStartX, mStartY, x, y)) {
            JCDoodleAction action = mCurrentActionBuilder.
                    userId(JuphoonManager.getInstance().getSelf().getLicense()).build();
            if (action == null) {
                RKLogger.info("onDrawStop is null");
                return;
            }
            // In slam mode, the stroke becomes a cropped bitmap, its center and an encoded type-0
            // message for the listener. It is then wiped from the canvas and not stored.
            if (listener != null) {
                Bitmap cacheBitmap = getCachedBitmap();
                if (cacheBitmap == null) {
                    return;
                }
                Rect mRect = getRect();
                // Center of the crop. Example: left 100 and width 50 give an x of 125.
                float left = mRect.left + mRect.width() * 1.0f / 2;
                float topcenter = mRect.top + mRect.height() * 1.0f / 2;
                RKDoodleMsg doodleMsg = new RKDoodleMsg()
                        .setDoodleId(UUIDUtils.generateUUID())
                        .setActionType(0)
                        .setUserId(action.getUserId())
                        .setBrushColor(String.format("#%06X", (0xFFFFFF & action.getPaintColor())))
                        .setBrushWidth(action.getPaintStrokeWidth())
                        .setPoints(doodleActionToPointsList(action));
                listener.onBitmap(cacheBitmap, mRect, new PointF(left, topcenter), Base64Utils.encode(new Gson().toJson(doodleMsg)));
                clean();
                mSendPointCount = 0;
                return;
            }
            // Otherwise, the stroke stays on the canvas, is appended to the shared list and goes
            // to JCDoodle for sending.
            jcDoodleActions.add(action);
            JuphoonShare.getInstance().setJcDoodleActions(jcDoodleActions);
            RKLogger.info("generateDoodle start");
            jcDoodle.generateDoodleAction(action);
        }
        mSendPointCount = 0;

    }

    @Override
    public void onDrawPoint(float x, float y) {
        if (onDoodleViewTouchListener != null) {
            this.onDoodleViewTouchListener.onDrawPoint(x, y);
        }
        mPathToSend.reset();
    }

    @Override
    public void onStickerDragStart(float x, float y) {

    }

    @Override
    public void onStickerDragging(float x, float y, float lx, float ly) {

    }

    @Override
    public void onStickerDragDone() {

    }

    @Override
    public void onStickerReshapeStart() {

    }

    @Override
    public void onStickerReshaping(PointF point, float degrees) {

    }

    /**
     * Replays a list of points through mLatestStroke, which the caller must have set up. With a
     * listener present, the drawn result is cropped, sent with a message built from
     * mCurrentActionBuilder, and then wiped from the canvas.
     */
    private void startHandleActions(ArrayList<Action> actions,boolean transform) {
        Stroke stroke = mLatestStroke;
        stroke.actions.clear();
        stroke.actions.addAll(actions);
        int size = actions.size();
        for (int i = 0; i < size; i++) {
            handleAction(stroke, i, transform);
        }
        stroke.path.reset();
        if (listener != null) {
            Bitmap cacheBitmap = getCachedBitmap();
            if (cacheBitmap == null) {
                return;
            }
            Rect mRect = getRect();
            float left = mRect.left + mRect.width() * 1.0f / 2;
            float topcenter = mRect.top + mRect.height() * 1.0f / 2;
            JCDoodleAction action = mCurrentActionBuilder.userId(JuphoonManager.getInstance().getSelf().getLicense()).build();
            RKDoodleMsg doodleMsg = new RKDoodleMsg()
                    .setDoodleId(UUIDUtils.generateUUID())
                    .setActionType(0)
                    .setUserId(action.getUserId())
                    .setBrushColor(String.format("#%06X", (0xFFFFFF & action.getPaintColor())))
                    .setBrushWidth(action.getPaintStrokeWidth())
                    .setPoints(doodleActionToPointsList(action));
            listener.onBitmap(cacheBitmap, mRect, new PointF(left, topcenter), Base64Utils.encode(new Gson().toJson(doodleMsg)));
            clean();
        }
    }

    /**
     * Draws the segment that ends at one point. It relies on the stroke's previous-point fields,
     * which are updated at the end so the next call continues from this point.
     */
    private void handleAction(Stroke stroke, int actionIndex,boolean transform) {
        Matrix matrix = getTransformMatrix();
        if (matrix == null) return;
        Action action = stroke.actions.get(actionIndex);
        // A first point only moves the pen and records where the stroke started.
        if (action.isFirst()) {
            stroke.path.moveTo(action.x, action.y);
            stroke.mPeerStartX = action.x;
            stroke.mPeerStartY = action.y;
        } else {
            // Curves from the previous point to this one, using the previous point as the control
            // point.
            stroke.path.quadTo(stroke.mPeerPreX, stroke.mPeerPreY, action.x, action.y);
            drawPath(stroke.path, stroke.brush, matrix, !transform);
        }
        // A stroke of exactly one point is drawn as a dot, with the eraser paint for erase
        // strokes.
        if (action.isFirst() && stroke.actions.size() == 1) {
            drawPoint(action.x, action.y, stroke.isErase ? stroke.erase : stroke.brush, matrix, !transform);
        }

        // At the last point, a stroke that moved from its start or from the previous point is
        // drawn as a path; otherwise it is drawn as a dot.
        if (action.isLast()) {
            if (DoodleTouchHelper.isMoved(action.x, action.y, stroke.mPeerStartX, stroke.mPeerStartY) ||
                    DoodleTouchHelper.isMoved(action.x, action.y, stroke.mPeerPreX, stroke.mPeerPreY)) {

                drawPath(stroke.path, stroke.brush, matrix, !transform);

            } else {
                drawPoint(action.x, action.y, stroke.isErase ? stroke.erase : stroke.brush, matrix, !transform);
            }
            //重置为未初始化
            stroke.mPeerPreY = -1;
            stroke.mPeerPreX = -1;
            stroke.mPeerStartY = -1;
            stroke.mPeerPreX = -1;
        }

        stroke.mPeerPreX = action.x;
        stroke.mPeerPreY = action.y;
    }

    /**
     * Draws one 260-type action using a caller-supplied crop rectangle and reports the converted
     * points to the listener. Unlike the private overload, it does not add the action to
     * jcDoodleActions.
     */
    public void handleDoodleAction(JCDoodleAction doodleAction,Rect rect) {
        this.mRect = rect;
        ArrayList<Action> actions = null;
        mLatestStroke = new Stroke();
        mLatestStroke.isErase = false;
        mLatestStroke.brush.setColor(doodleAction.getPaintColor());
        // Widths arrive as a fraction of the width and are scaled back to pixels for this view's
        // size.
        float paintWidth = dataBrushWidth2screenBrushWidth(doodleAction.getPaintStrokeWidth());
        mLatestStroke.brush.setStrokeWidth(paintWidth);
        if (doodleAction.getIntervalPointList() != null && !doodleAction.getIntervalPointList().isEmpty()) {
            actions = new ArrayList<>();
            int count = doodleAction.getIntervalPointList().size();
            int index = 0;
            int actionType;
            for (List<String> doodlePoint : doodleAction.getIntervalPointList()) {
                // The first point is type 1, the last is type 2 and the rest are type 0. Example:
                // with 3 points, the types are 1, 0, 2, and a single point gets type 1.
                actionType = 1;
                if (index != 0) {
                    if (index == count - 1) {
                        actionType = 2;
                    } else {
                        actionType = 0;
                    }
                }
                // Entry 0 is the interval, and entries 1 and 2 are normalized x and y converted to
                // screen pixels.
                actions.add(new Action(Integer.valueOf(doodlePoint.get(0)),
                        dataX2screenX(Float.valueOf(doodlePoint.get(1))),
                        dataY2screenY(Float.valueOf(doodlePoint.get(2))), actionType));
                index++;
            }
        }
        startHandleActions(actions, false);
        if (listener != null) {
            // The listener receives the same screen-space list that was just drawn.
            listener.onActionList(actions);
        }
    }

    /**
     * Applies a received action. Type 260 is drawn and stored, 258 removes that user's newest
     * stroke, 259 clears everything, and other types are ignored.
     */
    private void handleDoodleAction(JCDoodleAction doodleAction) {
        ArrayList<Action> actions = null;
        mLatestStroke = new Stroke();
        switch (doodleAction.getActionType()) {
            case 260:
                mLatestStroke.isErase = false;
                mLatestStroke.brush.setColor(doodleAction.getPaintColor());
                float paintWidth = dataBrushWidth2screenBrushWidth(doodleAction.getPaintStrokeWidth());
                mLatestStroke.brush.setStrokeWidth(paintWidth);
                if (doodleAction.getIntervalPointList() != null && !doodleAction.getIntervalPointList().isEmpty()) {
                    actions = new ArrayList<>();
                    int count = doodleAction.getIntervalPointList().size();
                    int index = 0;
                    int actionType;
                    for (List<String> doodlePoint : doodleAction.getIntervalPointList()) {
                        actionType = 1;
                        if (index != 0) {
                            if (index == count - 1) {
                                actionType = 2;
                            } else {
                                actionType = 0;
                            }
                        }
                        actions.add(new Action(Integer.valueOf(doodlePoint.get(0)),
                                dataX2screenX(Float.valueOf(doodlePoint.get(1))),
                                dataY2screenY(Float.valueOf(doodlePoint.get(2))), actionType));
                        index++;
                    }
                }
                // Stored before drawing, so a later withdraw or redraw includes this stroke.
                jcDoodleActions.add(doodleAction);
                JuphoonShare.getInstance().setJcDoodleActions(jcDoodleActions);
                startHandleActions(actions,false);
                break;
            case 258:
                withdraw(doodleAction);
                break;
            // Clears the canvas and the stored strokes but does not send anything, unlike
            // cleanAction.
            case 259:
                clean();
                jcDoodleActions.clear();
                JuphoonShare.getInstance().setJcDoodleActions(jcDoodleActions);
                break;
            default:
                break;
        }
    }

    /**
     * Searches from the newest entry backwards and removes only the most recent 260 stroke whose
     * user id equals the action's. If none matches, the canvas is left as it is.
     */
    private void withdraw(JCDoodleAction action) {
        boolean isRemove = false;
        String userId = action.getUserId();
        int count = jcDoodleActions.size();
        for (int i = count -1; i >= 0; i--) {
            JCDoodleAction doodleAction = jcDoodleActions.get(i);
            if (userId.equals(doodleAction.getUserId()) && doodleAction.getActionType() == 260) {
                jcDoodleActions.remove(doodleAction);
                JuphoonShare.getInstance().setJcDoodleActions(jcDoodleActions);
                isRemove = true;
                break;
            }
        }
        if(isRemove){
            clean();
            // When nothing remains, cleanAction runs, which also sends a 259 action.
            if (jcDoodleActions.size()== 0 ) {
                RKLogger.info("withDraw 清空了");
                cleanAction();
            } else {
                // The canvas was just cleared, so every remaining stroke is redrawn in order.
                drawWithJCDoodleAction();
            }
        }
    }

    /**
     * Rebuilds the whole picture from jcDoodleActions, skipping non-260 entries, and reuses one
     * Stroke object whose paint is reset for each action.
     */
    private void drawWithJCDoodleAction() {
        mLatestStroke = new Stroke();
        for (JCDoodleAction doodleAction : jcDoodleActions) {
            if (doodleAction.getActionType() == 260) {
                ArrayList<Action> actions = null;
                mLatestStroke.isErase = false;
                mLatestStroke.brush.setColor(doodleAction.getPaintColor());
                float paintWidth = dataBrushWidth2screenBrushWidth(doodleAction.getPaintStrokeWidth());
                mLatestStroke.brush.setStrokeWidth(paintWidth);
                mLatestStroke.erase.setStrokeWidth(paintWidth);
                if (doodleAction.getIntervalPointList() != null && !doodleAction.getIntervalPointList().isEmpty()) {
                    actions = new ArrayList<>();
                    int count = doodleAction.getIntervalPointList().size();
                    int index = 0;
                    int actionType;
                    for (List<String> doodlePoint : doodleAction.getIntervalPointList()) {
                        actionType = 1;
                        if (index != 0) {
                            if (index == count - 1) {
                                actionType = 2;
                            } else {
                                actionType = 0;
                            }
                        }
                        actions.add(new Action(Integer.valueOf(doodlePoint.get(0)),
                                dataX2screenX(Float.valueOf(doodlePoint.get(1))),
                                dataY2screenY(Float.valueOf(doodlePoint.get(2))), actionType));
                        index++;
                    }
                }
                // Passing true stops each segment from calling invalidate; a single invalidate
                // follows once all strokes are drawn.
                startHandleActions(actions,true);
            }
        }
        invalidate();
    }

    public boolean isSlam() {
        return isSlam;
    }

    @Override
    public void setSlam(boolean slam) {
        isSlam = slam;
    }

    /**
     * onDrawStart, onDrawing and onDrawPoint are forwarded to this listener before the view's own
     * handling; onDrawStop is not forwarded by this class.
     */
    public interface OnDoodleViewTouchListener {
        void onDrawStart(float x, float y);

        void onDrawing(float x, float y, float lx, float ly);

        void onDrawStop(float x, float y);

        void onDrawPoint(float x, float y);

        void onDoodleDone(String doodleMsg);
    }

}
