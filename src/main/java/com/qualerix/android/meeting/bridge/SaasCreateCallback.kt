/*
 * Completes the suspended createSaasMeeting call once the saas create request returns. On success
 * it stores the server's id into the shared id Ref, publishes a new meeting life and the single
 * stream user, and resumes with 1. On failure it logs the error and resumes with 1002.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.android.meeting.inter.saas.ConferenceInfoReq
import com.qualerix.android.metting.libbase.RKMeetingStorage
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback
import java.util.Arrays
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class SaasCreateCallback(
    private val id: Ref.ObjectRef<String?>,
    private val meetingTitle: String,
    private val oneStreamUserId: Ref.ObjectRef<String?>,
    private val manager: RKMeetingCallManager,
    private val cont: CancellableContinuation<Int>
) : HttpCallback<BaseResp<ConferenceInfoReq>>() {
    override fun onSucceed(data: BaseResp<ConferenceInfoReq>) {
        // Keeps the previously set id if the response carries no data or no id, so a missing field
        // does not replace the id with null.
        id.element = data.data?.id ?: id.element
        RKLogger.info("create saas meeting success:${id.element} ${data.data?.meetingId}")
        manager.meetingLifeVM.meetingLife.postValue(
            MeetingLife()
                .setMeetingTitle(meetingTitle)
                .setModerator(RKMeetingHelper.getInstance().self.license)
                .setUserDevices(Arrays.asList(RKMeetingHelper.getInstance().selfDevice))
                .setMeetingId(id.element)
                .setOneStreamUserId(oneStreamUserId.element)
                .setResolution(RKMeetingStorage.getInstance().resolution)
                .setServerId(RKMeetingHelper.getInstance().serverId)
        )
        manager.meetingLifeVM.oneStreamUserId.postValue(oneStreamUserId.element)
        cont.resume(1)
    }

    override fun onFailed(errorCode: String, errorMsg: String) {
        RKLogger.info("errorCode: $errorCode, errorMsg:$errorMsg")
        // No meeting life is posted on failure, so observers receive nothing new.
        cont.resume(1002)
    }
}
