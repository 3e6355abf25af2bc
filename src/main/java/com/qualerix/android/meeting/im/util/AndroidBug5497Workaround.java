/*
 * Keeps a given view's height equal to the bottom edge of the window's visible display frame, so
 * the view shrinks when the soft keyboard covers part of the window. assistActivity builds an
 * instance whose global-layout listener measures the visible frame on every layout pass and
 * applies it only when the value has changed.
 */
package com.qualerix.android.meeting.im.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.qualerix.logger.RKLogger;

/**
 * Android 软键盘挡住 输入框任意位置 的一种解决方案
 * 布局变化时把 view 的高度调整为窗口可见区域的底部位置。
 */

public class AndroidBug5497Workaround {

  // To use this class, invoke assistActivity() with the view that should be resized.

  public static void assistActivity (View content) {
    // The instance is not stored; the listener registered in the constructor holds it, so it lives
    // as long as the view's tree observer keeps that listener.
    new AndroidBug5497Workaround(content);
  }

  private View mChildOfContent;
  private int usableHeightPrevious;
  private ViewGroup.LayoutParams frameLayoutParams;

  private AndroidBug5497Workaround (View content) {
    if(null == content) return;
    mChildOfContent = content;
    mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      public void onGlobalLayout() {
        possiblyResizeChildOfContent();
      }
    });
    frameLayoutParams = mChildOfContent.getLayoutParams();
  }

  private void possiblyResizeChildOfContent() {
    int usableHeightNow = computeUsableHeight();
    // usableHeightPrevious starts at 0, so the first pass applies the height; the requestLayout
    // then triggers another pass, which sees the same value and stops.
    if (usableHeightNow != usableHeightPrevious) {
      RKLogger.info("possiblyResizeChildOfContent: "+ usableHeightNow);
      frameLayoutParams.height =usableHeightNow;
      mChildOfContent.requestLayout();
      usableHeightPrevious = usableHeightNow;
    }
  }

  private int computeUsableHeight() {
    Rect r = new Rect();
    mChildOfContent.getWindowVisibleDisplayFrame(r);
    // The bottom coordinate is used rather than the frame height, so space above the frame, such
    // as a status bar, still counts toward the view's height.
    return (r.bottom);
  }
}
