/*
 * Callback for sending a document: success logs and shows the document-sent toast on the given
 * activity, while failure only logs, so the user sees nothing.
 */
package com.qualerix.android.mobile.meeting.detail

import com.qualerix.android.meeting.inter.channel.MsgCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.mobile.meeting.R
import com.qualerix.logger.RKLogger

class DocumentUploadCallback(private val activity: CameraDetailActivity) : MsgCallback<BaseMsg>() {
    override fun onSuccess(resp: BaseMsg) {
        RKLogger.d("send document suc")
        activity.showToast(activity.getString(R.string.toast_document_sendsuc))
    }

    override fun onFailed(errorCode: Int, reason: String?) {
        RKLogger.d("send document fail")
    }

}
