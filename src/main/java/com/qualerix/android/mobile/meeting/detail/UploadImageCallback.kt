package com.qualerix.android.mobile.meeting.detail

import com.qualerix.android.meeting.inter.bean.UploadFileEntity
import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback

/**
 * 上传图片的回调 上传成功后发送图片消息
 */
class UploadImageCallback(
    private val activity: CameraDetailActivity,
    private val x: Float,
    private val y: Float
) : HttpCallback<BaseResp<List<UploadFileEntity>>>() {
    /**
     * Only the first uploaded entry is used. A null response, an empty list, or a missing url
     * is treated as a failed upload.
     */
    override fun onSucceed(data: BaseResp<List<UploadFileEntity>>?) {
        RKLogger.d("uploadFile suc")
        // The URL is stored on the activity before sending, so shareImageUrl holds the last
        // uploaded image.
        val url = data?.data?.firstOrNull()?.url
        if (url.isNullOrEmpty()) {
            RKLogger.d("uploadFile fail")
            return
        }
        activity.shareImageUrl = url
        activity.sendImageMessage(url, x, y)
    }

    override fun onFailed(errorCode: String, errorMsg: String) {
        RKLogger.d("uploadFile fail")
    }

}
