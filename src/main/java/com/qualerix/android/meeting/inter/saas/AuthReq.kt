/*
 * Login credential request that can also flatten itself into a string-to-string map.
 */
package com.qualerix.android.meeting.inter.saas

data class AuthReq(
    var companyIndex: String,
    var deviceUserName: String,
    var password: String,
    var timestamp: Long
) : BaseReq() {
    /**
     * Declared in the body rather than the constructor, so it is left out of the generated equals,
     * toString and copy.
     */
    val grantType: String = "companyUser"

    /**
     * Builds a new HashMap on each call with six keys, including the fixed grant type and the
     * inherited appKey. The timestamp becomes decimal text, so 1700000000000 becomes
     * "1700000000000".
     */
    fun toMap(): MutableMap<String, String> {
        val map = HashMap<String, String>()
        map["grantType"] = grantType
        map["companyIndex"] = companyIndex
        map["deviceUserName"] = deviceUserName
        map["password"] = password
        map["timestamp"] = timestamp.toString()
        map["appKey"] = appKey
        return map
    }

}
