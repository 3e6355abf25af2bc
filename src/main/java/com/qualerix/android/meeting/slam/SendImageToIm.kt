/*
 * Sends a local image file to the meeting's IM conversation with a thumbnail, adding the
 * screen-suited width and height as extra fields.
 */
package com.qualerix.android.meeting.slam

import com.qualerix.android.meeting.im.util.ThumbnailUtils
import com.qualerix.android.meeting.inter.view.DoodleUtils

import java.io.File

/**
 * 上传图片
 * 1. 发送即时通讯
 */

fun sendImageToIm(activity: RKSlamActivity, path: String?) {
    // A null path returns without sending anything.
    path ?: return
    activity.apply {
        val file = File(path)
        // If no thumbnail is produced, an empty string is sent in its place.
        val mImageData = ThumbnailUtils.getOrCreateThumbnailOfImage(file)
        val map = LinkedHashMap<String, Any>()
        map["width"] = DoodleUtils.getSuitWidth(this)
        map["height"] = DoodleUtils.getSuitHeight(this)//将值放入即时通讯
        // meetingLife must already hold a value, or the !! throws before anything is sent.
        messageManager.sendFile(
            1,
            meetingLifeVM.meetingLife.value!!.serverId,
            "Image",
            path,
            mImageData ?: "",
            file.length().toInt(),
            0,
            map,
            0,
            false,
            emptyList()
        )
    }
}
