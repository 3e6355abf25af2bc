/*
 * Suspends until a meeting is ready and resumes with a status code: 1 when the meeting life has
 * been published, or 1002 when saas creation fails. Without a meeting id it asks saas to create
 * one and leaves the resumption to SaasCreateCallback. With an id it publishes the meeting life
 * itself and resumes at once.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.VideoCfg
import com.qualerix.android.meeting.inter.saas.NewMeetingReq
import com.qualerix.android.metting.libbase.RKMeetingStorage
import java.util.Arrays
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun createSaasMeeting(
    id: Ref.ObjectRef<String?>,
    meetingTitle: String,
    videoCfg: VideoCfg,
    meetingId: String?,
    manager: RKMeetingCallManager
): Int = suspendCancellableCoroutine { cont ->
    val resolution = when (RKMeetingStorage.getInstance().resolution) {
        "1080P" -> "1080"
        "720P" -> "720"
        "360P" -> "360"
        else -> "720"
    }
    // id.element must be set, or this throws. The resolution loses its suffix, e.g. "1080P"
    // becomes "1080"; any other stored value is sent as "720".
    val req = NewMeetingReq(
        id.element!!,
        RKMeetingHelper.getInstance().self.license,
        resolution,
        meetingTitle
    )
    // Held in a Ref so SaasCreateCallback reads the same value. It stays empty unless the caller's
    // video is on (videoStatus 1), in which case the own license becomes the single stream user.
    val oneStreamUserId = Ref.ObjectRef<String?>()
    oneStreamUserId.element = ""
    if (videoCfg.videoStatus == 1) {
        oneStreamUserId.element = RKMeetingHelper.getInstance().self.license
    }
    if (meetingId.isNullOrEmpty()) {
        // no meeting id yet: create the meeting on saas first
        RKSaasManager.createMeeting(
            req,
            SaasCreateCallback(id, meetingTitle, oneStreamUserId, manager, cont)
        )
    } else {
        // In this branch the given meetingId, not id.element, is published as the meeting id.
        manager.meetingLifeVM.meetingLife.postValue(
            MeetingLife()
                .setMeetingTitle(meetingTitle)
                .setModerator(RKMeetingHelper.getInstance().self.license)
                .setUserDevices(Arrays.asList(RKMeetingHelper.getInstance().selfDevice))
                .setMeetingId(meetingId)
                .setOneStreamUserId(oneStreamUserId.element)
                .setResolution(RKMeetingStorage.getInstance().resolution)
                .setServerId(RKMeetingHelper.getInstance().serverId)
        )
        manager.meetingLifeVM.oneStreamUserId.postValue(oneStreamUserId.element)
        cont.resume(1)
    }
}
