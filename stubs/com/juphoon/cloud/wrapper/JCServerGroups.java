// STAND-IN for the server side of the vendor IM cloud: not the real service, no network; the groups
// live in memory in this process. Written from its one caller, the server replacement (localsaas),
// which makes the groups its seeded tasks name, as the backend that made a task would.
package com.juphoon.cloud.wrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups made through the cloud's server API, with their members, for the whole process. A member's
 * client gets their conversations when it logs in (JCCloudDatabase.takeServerGroups), and messages
 * to them reach the members (JCCloudDatabase.deliver). Java, so the server replacement also runs
 * without the Kotlin runtime.
 */
public final class JCServerGroups {

    static final class Group {
        final String serverUid;
        final String name;
        /** The members' user ids (their IM logins). */
        final Set<String> members;

        Group(String serverUid, String name, Set<String> members) {
            this.serverUid = serverUid;
            this.name = name;
            this.members = members;
        }
    }

    private static final Map<String, Group> GROUPS = new LinkedHashMap<>();

    private JCServerGroups() {
    }

    /** Makes the group with this server uid, name and members (user ids), or makes it again with these. */
    public static synchronized void create(String serverUid, String name, List<String> memberUserIds) {
        GROUPS.put(serverUid, new Group(serverUid, name, new LinkedHashSet<>(memberUserIds)));
    }

    /** The user ids of the group's members; none for a group not made here. */
    static synchronized Set<String> membersOf(String serverUid) {
        Group g = GROUPS.get(serverUid);
        return g == null ? Collections.emptySet() : g.members;
    }

    /** The groups that list the user id as a member. */
    static synchronized List<Group> of(String userId) {
        List<Group> out = new ArrayList<>();
        for (Group g : GROUPS.values()) {
            if (g.members.contains(userId)) {
                out.add(g);
            }
        }
        return out;
    }
}
