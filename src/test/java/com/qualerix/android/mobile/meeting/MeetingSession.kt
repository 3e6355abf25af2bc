package com.qualerix.android.mobile.meeting

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.Gson
import com.juphoon.cloud.JCClient
import com.juphoon.cloud.JCClientCallback
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.bean.InitParam
import com.qualerix.android.meeting.inter.call.ICall
import com.qualerix.android.meeting.inter.login.IMeeting
import com.qualerix.android.meeting.inter.login.RKMeetingLoginCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.common.mobile.GlobalViewModelProvider
import localsaas.SaasServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import testsupport.LocalSaas
import testsupport.ManifestProviders

/** The app's start as RKCooperation.init does it, against the server replacement; screens closed by [close]. */
class MeetingSession {
    val app = RuntimeEnvironment.getApplication()
    val server: SaasServer = ManifestProviders.install().let { LocalSaas.start() }
    private val screens = mutableListOf<ActivityController<*>>()

    init {
        // A call left over in this JVM would make the next "Call" busy.
        GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java).meetingLife.value = null
        // Each test has a new Application, but ProcessLifecycleOwner follows the first one's
        // activities only: the app is in the foreground here, as while the user works it.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.RESUMED
    }

    /** RKCooperation.init with company, account and password: null on success, else the error code. */
    fun init(account: String, password: String): Int? {
        var result: Int? = -1
        RKCooperation.init("QX1001", account, password, InitParam().apply { sdkDeviceType = "Android" },
            object : RKMeetingLoginCallback {
                override fun onLoginSuccess() { result = null }
                override fun onLoginFailed(errCode: Int, errorMessage: String?) { result = errCode }
            })
        LocalSaas.idleUntil { result != -1 }
        // The bridge answers the RTC service's meeting events (joins); a login from stored data sets
        // no new token, so ChatSession's re-attach may not have run: attach it once.
        bridge.let { call.removeMeetingCallback(it); call.addMeetingCallback(it) }
        return result
    }

    /** Another user's device on the RTC stand-in: the meeting messages it receives. */
    fun device(license: String): Pair<JCClient, MutableList<BaseMsg>> {
        val received = mutableListOf<BaseMsg>()
        val client = JCClient(app, "key", JCClient.CreateParam(app), object : JCClientCallback {
            override fun onLogin(result: Boolean, reason: Int) {}
            override fun onLogout(reason: Int) {}
            override fun onClientStateChange(state: Int, oldState: Int) {}
            override fun onOnlineMessageSendResult(operationId: Int, result: Boolean) {}
            override fun onOnlineMessageReceive(userId: String, content: String) {
                received += Gson().fromJson(content, BaseMsg::class.java)
            }
        })
        client.login(license, "pw", JCClient.LoginParam())
        LocalSaas.idleUntil { client.state == JCClient.STATE_LOGINED }
        return client to received
    }

    private val call get() = RKServiceManager.getService(ICall::class.java)
    private val bridge get() = RKMeetingCallManager.getInstance().meetingCallback

    val meetingLife: ShareMeetingLifeVM get() = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java)

    val deviceConfig: SharedDeviceConfigVM get() = GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java)

    fun <A : Activity> launch(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).also { screens += it }.setup().get().also { LocalSaas.idleUntil { true } }

    fun close() {
        screens.asReversed().filter { !it.get().isDestroyed }.forEach { it.get().finish(); it.pause().stop().destroy() }
        // As ChatSession: the RTC tests later in this JVM join without the bridge; init attaches it again.
        call.removeMeetingCallback(bridge)
        RKServiceManager.getService(IMeeting::class.java).deinit()
        LocalSaas.idleUntil { true }
        server.stop()
    }
}
