/*
 * Uploads a message's file and thumbnail when a file transfer is pre-processed, then reports the
 * outcome through IRKMessage. onPreDealFileTransfer starts the upload and returns at once. Upload
 * callbacks then mutate the same ConversationMsgData: progress ticks write sizes and push
 * updateMessageProgress, and success fills the URLs before updateMessageProgressDone. A rejected
 * response or a failure sets message state 3.
 */
package com.qualerix.android.meeting.im.sdk.impl

import com.qualerix.android.meeting.im.saas.RKIMSaasHelper
import com.qualerix.android.meeting.im.saas.bean.UploadFileResult
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.im.callback.IFileTransferCallback
import com.qualerix.android.meeting.inter.im.model.ConversationMsgData
import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.UploadCallback

object RKFileTransferImpl : IFileTransferCallback {
    /**
     * The service is looked up only on first use, so RKIMClientManager.init must already have
     * registered IRKMessage by the time an upload callback fires.
     */
    private val irkMessage by lazy {
        RKServiceManager.getService(IRKMessage::class.java)
    }

    /**
     * Always claims the transfer, returning true even when filePath is null and no upload starts.
     */
    override fun onPreDealFileTransfer(conversationMsgData: ConversationMsgData): Boolean {
        produceMessage(conversationMsgData)
        return true
    }

    private fun produceMessage(messageData: ConversationMsgData) {
        uploadThumb(messageData) { _, _, _ ->

        }
    }

    private fun uploadThumb(messageData: ConversationMsgData, runnable: (Boolean, Int, Any) -> Unit) {
        // Without a filePath nothing is uploaded and the message state is left as it is.
        messageData.filePath?.let {
            RKIMSaasHelper.sendFile(it, messageData.thumbPath, messageData.serverUid ?: "",
                parseMediaType(messageData.contentType),
                object : UploadCallback<BaseResp<UploadFileResult>>() {
                    override fun onStart() {
                    }

                    override fun onSucceed(data: BaseResp<UploadFileResult>?) {
                        // Success requires code 1 and a non-empty mediaDataList; anything else is
                        // treated like a failure.
                        if (data?.code == 1 && data.data != null && data.data!!.mediaDataList != null
                            && data.data!!.mediaDataList!!.isNotEmpty()) {
                            // Each returned item is matched by substring against the paths, and
                            // the file path is checked first. With file /x/a.jpg and thumb
                            // /x/a_thumb.jpg, item a.jpg sets fileUrl and item a_thumb.jpg sets
                            // thumbUrl; an item matching neither path is ignored.
                            data.data!!.mediaDataList?.forEach { mediaData ->
                                if (messageData.filePath!!.contains(mediaData.originalFilename!!)) {
                                    messageData.fileUrl = mediaData.mediaUrl
                                } else if (messageData.thumbPath != null && messageData.thumbPath!!.contains(mediaData.originalFilename!!)) {
                                    messageData.thumbUrl = mediaData.mediaUrl
                                }
                            }
                            irkMessage.updateMessageProgressDone(messageData)
                        } else {
                            irkMessage.updateMessageState(messageData.id, 3)
                        }
                    }

                    override fun onFailed(errorCode: String?, errorMsg: String?) {
                        RKLogger.error("upload file failed $errorCode $errorMsg")
                        irkMessage.updateMessageState(messageData.id, 3)
                    }

                    override fun onProgress(progress: String?, current: Long, total: Long) {
                        // toInt keeps only the low 32 bits, so byte counts above Int.MAX_VALUE
                        // wrap.
                        messageData.totalSize = total.toInt()
                        messageData.tranferSize = current.toInt()
                        irkMessage.updateMessageProgress(messageData)
                    }

                }
            )
        }
    }

    // 按内容类型映射上传所用的媒体类型
    private fun parseMediaType(contentType: String?): Int {
        // Matching is exact and case-sensitive: "Video" gives 2, while null, "video" or any other
        // type gives 3.
        if (contentType == null) return 3
        return when (contentType) {
            "Image" -> 1
            "Video" -> 2
            "Audio" -> 4
            else -> 3
        }
    }
}
