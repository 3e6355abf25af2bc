/*
 * Carries an upload's user, group, media type and resulting media items.
 */
package com.qualerix.android.meeting.im.saas.bean

class UploadFileResult(
    var userId: String? = null,
    var groupId: String? = null,
    var mediaType: String? = null,
    var mediaDataList: List<MediaData>? = null
)
