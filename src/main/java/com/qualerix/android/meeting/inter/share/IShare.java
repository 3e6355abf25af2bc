/*
 * Sharing service contract: callers add or remove share callbacks, get a doodle view from it, and
 * read, clear or feed doodle actions as strings.
 */
package com.qualerix.android.meeting.inter.share;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface IShare {
    /**
     * 添加分享文档回调
     **/
    void addShareCallback(RKShareCallback callback);

    /**
     * 移除分享文档回调
     **/
    void removeShareCallback(RKShareCallback callback);

    View createDoodleView(Context context);

    List<String> getDoodleList();

    void cleanDoodleList();

    void getDoodleReceiveAction(String action);
}
