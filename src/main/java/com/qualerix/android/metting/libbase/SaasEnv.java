/*
 * Builds every SaaS endpoint by joining the base URL with a fixed path. The base is resolved
 * lazily: the first getBaseUrl call reads the manifest meta-data through AppGlobals.metaData and
 * caches it, and setBaseUrl can replace it at any time. url strips one trailing slash from the
 * base before appending a path, and each path starts with a slash.
 */
package com.qualerix.android.metting.libbase;

/**
 * Addresses of the SaaS server. The base URL is a setting: the app's manifest meta-data
 * com.qualerix.SAAS_URL, replaced by setBaseUrl when the SDK is given one.
 */
public class SaasEnv {

    private static final String META_SAAS_URL = "com.qualerix.SAAS_URL";
    /**
     * Null until it is set or read from meta-data.
     */
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        // If the meta-data entry is absent, the value stays null and the lookup is repeated on the
        // next call.
        if (baseUrl == null) {
            baseUrl = AppGlobals.metaData(META_SAAS_URL);
        }
        return baseUrl;
    }

    private static String url(String path) {
        String base = getBaseUrl();
        // Only one slash is removed: base "srv/api/" with "/license" gives "srv/api/license", and
        // "srv/api" gives the same.
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + path;
    }

    // Account and licence
    public static String getTokenUrl() { return url("/auth/token"); }
    /**
     * Each getter rebuilds its URL on every call, so a base given later through setBaseUrl takes
     * effect at once.
     */
    public static String getLicenseUrl() { return url("/license"); }
    public static String getGlassLicenseUrl() { return url("/license/glass"); }
    public static String getUserInfoUrl() { return url("/user/info"); }
    public static String getGlassUserInfoUrl() { return url("/user/info/glass"); }
    public static String getLicenseToUserinfoPath() { return url("/user/byLicense"); }
    public static String getChangePwdUrl() { return url("/user/password"); }
    public static String getContactsUrl() { return url("/contacts"); }
    public static String getGroupsUrl() { return url("/contacts/groups"); }
    public static String getQRCodeUrl() { return url("/auth/qrcode"); }
    public static String getSyncServerUidPath() { return url("/user/serverUid"); }

    // Meetings
    public static String getCreateConferenceUrl() { return url("/meeting/create"); }
    /**
     * Returns a full URL, like the getters around it.
     */
    public static String addMeetingUser() { return url("/meeting/users/add"); }
    public static String getQueryMeetingUrl() { return url("/meeting/query"); }
    public static String getHeartBeatUrl() { return url("/meeting/heartbeat"); }
    public static String getQueryHeartbeatUrl() { return url("/meeting/heartbeat/query"); }
    public static String getUserMeetingRecordPage() { return url("/meeting/records"); }
    public static String getSaveMeetingRecordFilePath() { return url("/meeting/recordFile"); }
    public static String getPUSHPath() { return url("/push"); }
    public static String getUploadPicUrl() { return url("/file/upload"); }

    // Chat
    public static String getImCreateGroupPath() { return url("/im/group/create"); }
    /**
     * All chat paths share the "/im" prefix under the same base.
     */
    public static String getImDissolutionPath() { return url("/im/group/dissolve"); }
    public static String getImAddGroupMembers() { return url("/im/group/members/add"); }
    public static String getImDeleteMemberPath() { return url("/im/group/members/delete"); }
    public static String getGroupMembersInfoPath() { return url("/im/group/members"); }
    public static String getGroupChatList() { return url("/im/groups"); }
    public static String getImSetMeetingStatusPath() { return url("/im/group/meetingStatus/set"); }
    public static String getImGetMeetingStatusPath() { return url("/im/group/meetingStatus"); }
    public static String getImUploadFilePath() { return url("/im/file/upload"); }
    public static String getImDownloadFileUrlPath() { return url("/im/file/url"); }
}
