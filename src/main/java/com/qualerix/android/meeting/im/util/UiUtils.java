/*
 * Small UI helpers: hiding and toggling the soft keyboard through InputMethodManager, a
 * click-interval check backed by one static timestamp, and a SpannableString builder that colours
 * one substring.
 */
package com.qualerix.android.meeting.im.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UiUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every caller in the process; each isFastClick call overwrites it whatever the
     * result.
     */
    private static long lastClickTime;

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // True when at least 1000 ms passed since the previous call, and on the first call against
        // 0. With clicks at 0, 400 and 1100 ms, the second and third both return false, because
        // each call resets the timestamp.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * @param context 上下文
     * @param text    必须展示的字符
     * @param child   飘黑的部分字符
     * @param colorId 字符表明的颜色ID
     */
    public static SpannableString getTextWithHighColor(Context context, String text, String child, int colorId) {
        if (TextUtils.isEmpty(text)) return null;
        SpannableString parent = new SpannableString(text);//未传入子串时不高亮，直接返回
        if (TextUtils.isEmpty(child)) return parent;
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(colorId));
        int index = text.indexOf(child);
        if ((index) == -1) return null;//找不到子串时返回 null
        // Only the first occurrence is coloured; SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at
        // the span's end take the colour, while text inserted at its start does not.
        parent.setSpan(span, index, index + child.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return parent;
    }

    /**
     * 显示键盘
     */
    public static void showSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling it while the keyboard is showing
        // hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
