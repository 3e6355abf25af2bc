package com.qualerix.android.meeting.im.bean

/**
 * This is a plain class, so equality is by reference and there is no copy().
 */
class RKGroupData(
    // id
    var id: Long = 0,

    // chat id
    var serverUid: String? = null,

    // display main title
    var name: String? = null,

    // nick name
    var nickName: String? = null,

    // icon
    var icon: String? = null,

    // chat type
    var type: Int = 0,

    // custom properties
    var customProperties: Map<String, Any?>? = null,

    // tag
    var tag: String? = null,

    // dnd
    var dnd: Boolean = false,

    // update time
    var updateTime: Long = 0,

    // active time
    var activeTime: Long = 0
)
