package com.qualerix.android.meeting.im.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view throws.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Returns true when at least 1000 ms have passed since the previous call. Every call resets
     * the timer, including ones returning false, and the static state is shared by all callers.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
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
        // Empty text returns null. Only the first occurrence is colored, found ignoring case as
        // the IM search matches; a text without the child (a group found by a member's name) is
        // returned plain.
        if (TextUtils.isEmpty(text)) return null;
        SpannableString parent = new SpannableString(text);//未传入子串时不高亮，直接返回
        if (TextUtils.isEmpty(child)) return parent;
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(colorId));
        Matcher match = Pattern.compile(Pattern.quote(child), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        if (!match.find()) return parent;//找不到子串时不高亮
        // EXCLUSIVE_INCLUSIVE means text inserted right after the child is colored too.
        parent.setSpan(span, match.start(), match.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return parent;
    }

    /**
     * 显示键盘
     */
    public static void showSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles, so a keyboard already showing is hidden instead.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
