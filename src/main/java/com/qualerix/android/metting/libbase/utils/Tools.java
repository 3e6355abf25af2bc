package com.qualerix.android.metting.libbase.utils;

import android.content.Context;

public class Tools {

    /** Converts dp to whole pixels, rounded to nearest. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
