/*
 * A mutable, Serializable record of one group; every property has a default, so it can be built
 * empty.
 */
package com.qualerix.android.meeting.inter.im.model

import java.io.Serializable

data class GroupData(
        var id: Long = 0,
        var serverUid: String? = null,
        var name: String? = null,
        var nickName: String? = null,
        var icon: String? = null,
        var type: Int = 0,
        var customProperties: Map<String, Any>? = null,
        var tag: String? = null,
        var dnd: Boolean = false,
        var updateTime: Long = 0,
        var activeTime: Long = 0
)  : Serializable
