package com.qualerix.android.meeting.inter.bean

/**
 * Body of a DOCUMENT_RECEIVED message: the uploaded document's name and URL, sent by Gson as
 * {"fileName": ..., "url": ...}.
 */
class DocumentData(
    var fileName: String? = null,
    var url: String? = null
)
