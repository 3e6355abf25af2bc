package com.qualerix.android.meeting.im.bean

import androidx.annotation.IntDef

/**
 * The memberType an invited group member is given when it is handed to the IM group service
 * (RKGroupMember.memberType, GroupMember.memberType). MEMBER, 0, is what the chat screens pass for
 * ordinary members and is the default; MANAGER, 1, makes the IM service store the member as a
 * group manager. The group owner is always the user who creates the group, so it is not a type
 * that can be passed.
 */
@IntDef(GroupMemberType.MEMBER, GroupMemberType.MANAGER)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.VALUE_PARAMETER
)
annotation class GroupMemberType {
    companion object {
        const val MEMBER = 0
        const val MANAGER = 1
    }
}
