/*
 * Password change request with old and new passwords. It is a plain class, so it has no generated
 * equals or copy.
 */
package com.qualerix.android.meeting.inter.saas

class ChangePwdReq(
    var oldPwd: String,
    var newPwd: String
) : BaseReq()
