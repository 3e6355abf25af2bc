/*
 * Layout that, when constructed, asks the IShare service for a doodle view, adds it as a child,
 * and forwards each IRKDoodleView call to it. Each forwarding method first checks that the
 * delegate is not null and otherwise does nothing. getCachedBitmap returns null in that case. The
 * service must return a View that also implements IRKDoodleView, because init casts it.
 */
package com.qualerix.android.meeting.inter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.share.IShare;
import com.qualerix.android.meeting.inter.share.ISlamDoodleCallback;

public class RKDoodleView extends FrameLayout implements IRKDoodleView {

    /**
     * Set once in init and the same object as the added child, so calls act on the view that is on
     * screen.
     */
    protected IRKDoodleView irkDoodleView;



    public RKDoodleView(Context context) {
        this(context, null);
    }

    public RKDoodleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RKDoodleView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all chain here, so init runs once for every way the view is built.
     */
    public RKDoodleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The view is added before it is cast, so if it does not implement IRKDoodleView the cast
     * throws after it is already a child.
     */
    private void init(Context context) {
        View view = RKServiceManager.getService(IShare.class).createDoodleView(context);
        addView(view);
        irkDoodleView = (IRKDoodleView) view;

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void undoAction() {
        if(irkDoodleView != null){
            irkDoodleView.undoAction();
        }
    }


    public void cleanAction() {
        if(irkDoodleView != null){
            irkDoodleView.cleanAction();
        }
    }


    public void stopDoodleAction() {
        if(irkDoodleView != null){
            irkDoodleView.stopDoodleAction();
        }
    }


    public void saveBitmapAction() {
        if(irkDoodleView != null){
            irkDoodleView.saveBitmapAction();
        }
    }

    public void receiveAction(String action) {
        if(irkDoodleView != null){
            irkDoodleView.receiveAction(action);
        }
    }

    @Override
    public void receiveSlamAction(String action) {
        if(irkDoodleView != null){
            irkDoodleView.receiveSlamAction(action);
        }
    }


    public void setColor(int c) {
        if(irkDoodleView != null){
            irkDoodleView.setColor(c);
        }
    }


    /**
     * The value passes through unchanged; the delegate decides how to read the width.
     */
    public void setStrokeWidth(int dp) {
        if(irkDoodleView != null){
            irkDoodleView.setStrokeWidth(dp);
        }
    }


    public void setColorIndex(int index) {
        if(irkDoodleView != null){
            irkDoodleView.setColorIndex(index);
        }
    }


    /**
     * The palette and selected index are passed as given, with no bounds check on the index here.
     */
    public void setColors(int[] colors, int index) {
        if(irkDoodleView != null){
            irkDoodleView.setColors(colors,index);
        }
    }


    public void setSlam(boolean isSlam) {
        if(irkDoodleView != null){
            irkDoodleView.setSlam(isSlam);
        }
    }


    /**
     * URI, crop rectangle, point and callback are forwarded unchanged; with no delegate the
     * callback is never invoked.
     */
    public void handleDoodleContent(String uri, Rect rectCrop, PointF pointf, ISlamDoodleCallback callback) {
        if(irkDoodleView != null){
            irkDoodleView.handleDoodleContent(uri, rectCrop, pointf,callback);
        }
    }


    public void setSlamCallback(ISlamDoodleCallback callback) {
        if(irkDoodleView != null){
            irkDoodleView.setSlamCallback(callback);
        }
    }


    public void removeSlamCallback(ISlamDoodleCallback callback) {
        if(irkDoodleView != null){
            irkDoodleView.removeSlamCallback(callback);
        }
    }

    /**
     * Callers must handle a null result, which is returned when there is no delegate.
     */
    @Override
    public Bitmap getCachedBitmap() {
        if(irkDoodleView != null){
           return irkDoodleView.getCachedBitmap();
        }
        return null;
    }
}
