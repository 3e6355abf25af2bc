/*
 * Sends a local image file as an IM file message to the current meeting's server id, with a
 * thumbnail and the doodle width and height as extra fields.
 */
package com.qualerix.android.mobile.meeting.detail

import com.qualerix.android.meeting.im.util.ThumbnailUtils
import com.qualerix.android.meeting.inter.view.DoodleUtils
import java.io.File

/**
 * 发送获取到的图片地址
 */
 fun CameraDetailActivity.sendImageToIm(path: String?) {
    // A null path sends nothing.
    path?.let { filePath ->
        val imagePathFile = File(filePath)
        val thumbnail = ThumbnailUtils.getOrCreateThumbnailOfImage(imagePathFile)
        val diffMap = LinkedHashMap<String, Any>()
        diffMap["width"] = DoodleUtils.getSuitWidth(this)
        diffMap["height"] = DoodleUtils.getSuitHeight(this)
        // meetingLife must already hold a value, because the !! throws otherwise; the file length
        // is narrowed to Int.
        messageManager.sendFile(
            1,
            meetingLifeVM.meetingLife.value!!.serverId,
            "Image",
            filePath,
            thumbnail?:"",
            imagePathFile.length().toInt(),
            0,
            diffMap,
            0,
            false,
            emptyList()
        )
    }
}
