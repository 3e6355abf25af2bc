/*
 * Describes a chat buffer that takes items singly or in lists, exposes its pending list, has play
 * and release steps, and is Runnable.
 */
package com.qualerix.android.mobile.meeting.view.chatview;

import java.util.List;

public interface IBufferChat<D> extends Runnable {

    /**
     * 发送消息
     */
    void play();

    /**
     * 发送消息
     */
    void addChat(D data);

    /**
     * 发送消息
     */
    void addChat(List<D> dataList);

    /**
     * 释放资源
     */
    void release();

    /**
     * 获取消息缓存
     */
    List<D> getBufferList();
}
