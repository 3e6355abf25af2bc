/*
 * Shows and hides the soft keyboard and reports whether input appears active. show posts a request
 * delayed by 75 ms through a runnable that holds the EditText only weakly, so nothing happens if
 * the view is collected before then. hide and hasShow act only when given an Activity and work
 * through its currently focused view.
 */
package com.qualerix.android.meeting.im.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class SoftKeyUtils {


    public static void show( EditText editText) {
        editText.postDelayed(new WeakViewRunnable(editText) {
            @Override
            void handleRun(View view) {
                InputMethodManager systemService = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // requireNonNull turns a missing input method service into an exception inside the
                // posted runnable rather than a silent no-op.
                Objects.requireNonNull(systemService).showSoftInput(view, 0);
            }
        },75);
    }

    private static abstract class WeakViewRunnable implements Runnable{

        private WeakReference<View> reference;

        WeakViewRunnable(View view){
            this.reference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // The reference clears only after garbage collection, so a detached but still
            // referenced view still reaches handleRun.
            View view = reference.get();
            if (view == null){
                return;
            }
            handleRun(view);
        }

        abstract void handleRun(View view);
    }

    public  static void hide( Context context ){
        if(context==null) return;
        if(!(context instanceof Activity)) return;
        Activity activity=(Activity)context;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view nothing happens, because the window token to hide from comes from
        // that view.
        if (imm != null && imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
            }
        }
    }

    public static boolean hasShow(Context context ){
        if(context==null) return false;
        if(!(context instanceof Activity)) return false;
        Activity activity=(Activity)context;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The result depends on the manager reporting active and a view holding focus; the
        // keyboard's on-screen state is not queried.
        if (imm != null && imm.isActive() && activity.getCurrentFocus() != null) {
            return true;
        }
        return false;
    }
}
