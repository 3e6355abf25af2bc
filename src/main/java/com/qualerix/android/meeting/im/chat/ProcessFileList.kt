package com.qualerix.android.meeting.im.chat

import com.qualerix.android.meeting.im.bean.ContentType
import com.qualerix.android.meeting.im.pick.MediaEntity
import com.qualerix.android.meeting.im.util.ThumbnailUtils
import com.qualerix.logger.RKLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the media picked in MediaPickActivity to the chat open in [activity]: one "Image" file
 * message per item, in list order, each with a thumbnail made (or reused) by ThumbnailUtils. The
 * IM service uploads the file (RKFileTransferImpl) and the chat shows the message through its
 * message callbacks.
 *
 * The work runs on the IO dispatcher (thumbnails are written to disk). An item whose file is gone
 * is skipped. Width and height come from the media store; when it has none (0) they are read from
 * the file's header.
 */
suspend fun processFileList(mediaList: List<MediaEntity>, activity: ConversationActivity) {
    withContext(Dispatchers.IO) {
        mediaList.forEach { media ->
            val file = File(media.path)
            if (!file.exists()) {
                RKLogger.error("processFileList: ${media.path} does not exist")
                return@forEach
            }
            val thumbnail = ThumbnailUtils.getOrCreateThumbnailOfImage(file)
            var width = media.width
            var height = media.height
            if (width <= 0 || height <= 0) {
                val bounds = ThumbnailUtils.getImageWidthHeight(media.path)
                width = bounds[0]
                height = bounds[1]
            }
            activity.conversationViewModel.sendFileMsg(
                ContentType.Image,
                media.path,
                thumbnail,
                file.length().toInt(),
                media.duration.toInt(),
                width,
                height
            )
        }
    }
}
