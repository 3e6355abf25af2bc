package com.qualerix.android.meeting.inter.bean

/**
 * One entry of the upload response list, filled by Gson from the keys "fileName" and "url"; a
 * missing key stays null.
 */
class UploadFileEntity(
    var fileName: String? = null,
    var url: String? = null
)
