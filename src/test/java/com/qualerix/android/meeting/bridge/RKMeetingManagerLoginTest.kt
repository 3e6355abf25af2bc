/*
 * Drives the meeting manager's company login and RTC login end to end against a local SaaS server
 * started for each test, recording what the login callback reports as plain strings. setUp
 * installs the manifest providers, starts the server and initialises the singleton manager before
 * any login is attempted. tearDown detaches the shared callback from the manager and stops the
 * server, so the next test starts clean. The login helper blocks until a first result arrives and
 * returns that one result. The token test then calls the SaaS user-info request directly to show
 * that an expired token fails one call, is replaced, and lets the following call succeed.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.bean.InitParam
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.login.RKMeetingLoginCallback
import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.mcui.network.http.callback.HttpCallback
import localsaas.SaasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.LocalSaas
import testsupport.ManifestProviders

/** J13, the library side: company login against the SaaS server replacement, then the RTC login. */
@RunWith(RobolectricTestRunner::class)
class RKMeetingManagerLoginTest {

    private lateinit var server: SaasServer
    /**
     * Outcomes are kept in arrival order. JUnit builds a new instance for each test method, so
     * every test starts with an empty list.
     */
    private val results = mutableListOf<String>()
    private val callback = object : RKMeetingLoginCallback {
        override fun onLoginSuccess() { results += "ok" }
        override fun onLoginFailed(errorCode: Int, errorMsg: String?) { results += "failed $errorCode $errorMsg" }
    }

    @Before
    fun setUp() {
        ManifestProviders.install()
        server = LocalSaas.start()
        RKMeetingManager.getInstance().init(InitParam().apply { sdkDeviceType = "Android" })
    }

    @After
    fun tearDown() {
        // The manager is a singleton, so removing the callback here keeps it from hearing events
        // caused by later tests.
        RKMeetingManager.getInstance().callbacks.remove(callback)
        server.stop()
    }

    private fun login(account: String, password: String): String {
        RKMeetingManager.getInstance().login("QX1001", account, password, callback)
        // idleUntil keeps pumping until the callback has reported, because the answer comes back
        // asynchronously from the server.
        LocalSaas.idleUntil { results.isNotEmpty() }
        return results.first()
    }

    @Test
    fun aLicensedUserLogsInWithTheServersUserInfo() {
        assertEquals("ok", login("mchen", "Chen#2024"))
        // After a successful login, the helper's self holds the user info the server returned for
        // that account, including its license.
        val self = RKMeetingHelper.getInstance().self
        assertEquals("Mei Chen", self.realName)
        assertEquals("LIC-QX1001-0001", self.license)
    }

    @Test
    fun aUserWithoutLicenceIsRefused() {
        assertEquals("failed 20100 null", login("tnolan", "Nolan#2024"))
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheServersMessage() {
        val result = login("mchen", "wrong")
        assert(result.startsWith("failed 20013 ")) { result }
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheNextCallGoesOn() {
        assertEquals("ok", login("mchen", "Chen#2024"))
        val tokens = GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java).token
        val before = tokens.get()
        server.expireTokensOf("mchen")

        val answers = mutableListOf<String>()
        val userInfo = object : HttpCallback<BaseResp<UserInfo>>() {
            override fun onSucceed(data: BaseResp<UserInfo>) { answers += "user ${data.data?.realName}" }
            override fun onFailed(errorCode: String, errorMessage: String) { answers += "failed $errorCode" }
        }
        RKSaasManager.getUserInfo(userInfo)
        // The test waits on both conditions so that the token refresh has finished before the
        // second call, which must go out with the new token.
        LocalSaas.idleUntil { answers.isNotEmpty() && tokens.get() != before }
        // The call made right after expiry is not retried transparently: it fails with 10002, and
        // only the stored token changes.
        assertEquals(listOf("failed 10002"), answers)
        assertNotEquals(before, tokens.get())

        RKSaasManager.getUserInfo(userInfo)
        LocalSaas.idleUntil { answers.size == 2 }
        assertEquals("user Mei Chen", answers[1])
    }
}
