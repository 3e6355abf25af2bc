package com.qualerix.android.mobile.meeting.view.chatview;

/**
 * Takes Object, so each holder casts to its own item type.
 */
public interface IChatHolder {
    /**
     * 界面更新
     * @param o 数据源
     * @param pos 位置
     */
    void bindData(Object o, int pos);
}
