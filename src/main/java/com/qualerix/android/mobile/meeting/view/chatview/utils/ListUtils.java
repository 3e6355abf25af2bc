package com.qualerix.android.mobile.meeting.view.chatview.utils;

import java.util.Collection;

public class ListUtils {

    private ListUtils() {
    }

    /**
     * True for null and for an empty collection.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
