/*
 * Describes one uploaded media item by URL, id and original filename.
 */
package com.qualerix.android.meeting.im.saas.bean

class MediaData(
    var mediaUrl: String? = null,
    var mediaId: String? = null,
    var originalFilename: String? = null
)
