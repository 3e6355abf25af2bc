package com.qualerix.android.mobile.meeting.view.chatview;

import java.util.List;

/**
 * Generic over the message type D shared by all methods.
 */
public interface ISimpleChat<D> {

    /**
     * 更新界面
     * @param dataList 数据源
     */
    void updateChatView(List<D> dataList);

    /**
     * 发送单条消息
     * @param data 数据源
     */
    void sendSingleMsg(D data);

    /**
     * 发送多条消息
     * @param dataList 数据源
     */
    void sendMultiMsg(List<D> dataList);

    /**
     * 释放资源
     */
    void release();
}
