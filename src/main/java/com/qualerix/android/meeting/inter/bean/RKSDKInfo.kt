package com.qualerix.android.meeting.inter.bean

/**
 * What RKMeeting.init needs to start the SDK. token and appkey are nullable here but init asserts
 * both with !!; saasUrl stays null to keep the default SaaS base URL.
 */
class RKSDKInfo(
    var appkey: String? = null,
    var token: String? = null,
    var saasUrl: String? = null,
    var oneStream: Boolean = true,
    var recordParams: RecordParams? = null
)
