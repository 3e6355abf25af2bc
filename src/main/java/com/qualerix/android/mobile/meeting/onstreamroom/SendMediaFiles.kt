/*
 * Sends each picked media entry, in list order, as a file message labelled "Image" through the
 * activity's conversation view model.
 */
package com.qualerix.android.mobile.meeting.onstreamroom

import com.qualerix.android.meeting.im.pick.MediaEntity
import com.qualerix.android.meeting.im.util.ThumbnailUtils
import java.io.File

suspend fun sendMediaFiles(mediaList: ArrayList<MediaEntity>,activity: RKOneStreamRoomActivity) {
    mediaList.forEach { mediaEntity ->
        val image = File(mediaEntity.path)
        // The thumbnail is built before sending, so each message carries it along with the file's
        // byte length, duration, width and height.
        val thumbnail = ThumbnailUtils.getOrCreateThumbnailOfImage(image)
        activity.conversationViewModel.sendFileMsg(
            "Image",
            mediaEntity.path,
            thumbnail,
            image.length().toInt(),
            mediaEntity.duration.toInt(),
            mediaEntity.width,
            mediaEntity.height)
    }
}
