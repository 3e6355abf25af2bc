/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

/** A group member as handed to group operations: a plain value. */
public class JCGroupMember {

    private final String groupId;
    private final String userId;
    private final String uid;
    private final String displayName;
    private final int memberType;
    private final int changeState;

    public JCGroupMember(String groupId, String userId, String uid, String displayName, int memberType,
                         int changeState) {
        this.groupId = groupId;
        this.userId = userId;
        this.uid = uid;
        this.displayName = displayName;
        this.memberType = memberType;
        this.changeState = changeState;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getMemberType() {
        return memberType;
    }

    public int getChangeState() {
        return changeState;
    }
}
