/*
 * Connects the app to RKCooperation as one lazily created instance. init registers the meeting and
 * chat callbacks once, then logs in with the stored access token. The meeting callback fans out
 * SDK creation events to every registered OnMeetingCreateListener and opens invite screens. The
 * chat callback opens invites and forwards unread counts to a single callback slot. Lifecycle
 * callbacks keep a weak reference to the latest created or resumed activity, which serves as the
 * launch context for chat invites.
 */
package com.dalretix.professional.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dalretix.professional.CustomApplication
import com.dalretix.professional.activity.InviteUserActivity
import com.qualerix.android.meeting.im.bean.RKChatInfo
import com.qualerix.android.meeting.im.bean.RKGroupMember
import com.qualerix.android.meeting.im.sdk.RKChatEventCallback
import com.qualerix.android.meeting.inter.bean.RKSDKInfo
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.login.RKMeetingLoginCallback
import com.qualerix.android.metting.libbase.AppGlobals
import com.qualerix.android.mobile.meeting.RKCooperation
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

const val SDK_NEED_RE_LOGIN = 1032

/**
 * The app's side of RKCooperation: SDK login with the app's token, meetings, chat, and the SDK's
 * requests to the host (invite screens). Also tracks the activity on top.
 */
class RKUtil private constructor() {
    companion object {
        /**
         * Created on the first instance() call. The constructor registers lifecycle callbacks on
         * CustomApplication, so the application must already exist.
         */
        private val instance by lazy { RKUtil() }
        fun instance() = instance
    }

    interface UnReadMessageCountCallBack {
        fun onUnReadMessageCountChange(unReadMessageCount: Int)
    }

    /**
     * Every registered listener receives every event, whatever the meeting, so listeners remove
     * themselves once they are handled.
     */
    interface OnMeetingCreateListener {
        fun onMeetingCreated(meetingId: String, sessionId: String?)
        fun onMeetingCreateError()
        fun onMeetingCancel()
    }

    private val accessToken by DelegatesExt.preference("accessToken", "")
    /**
     * Weak, so tracking never keeps a destroyed activity alive. It stays null until an activity is
     * created or resumed.
     */
    private var currentActivity: WeakReference<Activity>? = null
    /**
     * A single slot, so setting a callback replaces the previous one.
     */
    private var unReadCallBack: UnReadMessageCountCallBack? = null
    /**
     * Copy-on-write, so a listener can remove itself while forEach is dispatching to it. The
     * dispatch goes on over the snapshot taken before the removal.
     */
    private val createListeners = CopyOnWriteArrayList<OnMeetingCreateListener>()
    /**
     * Stops repeated init calls from registering the callbacks twice.
     */
    private var callbacksRegistered = false

    private val meetingCallback = object : AbsRKMeetingCallback() {
        // The SDK's serverId is passed on as the listeners' sessionId.
        override fun onMeetingCreated(meetingId: String, serverId: String?) =
            createListeners.forEach { it.onMeetingCreated(meetingId, serverId) }

        // The meeting id and error code are dropped, and listeners only learn that creation
        // failed.
        override fun onMeetingError(meetingId: String?, errorCode: Int) =
            createListeners.forEach { it.onMeetingCreateError() }

        override fun onCloseCallPage(meetingId: String?) = createListeners.forEach { it.onMeetingCancel() }

        // The number extra is meetingModel minus reqCode. For example, 5 and 2 give 3.
        override fun requestInviteUser(meetingId: String, from: Activity, reqCode: Int, meetingModel: Int) =
            openInvite(from, meetingId, InviteUserActivity.TYPE_MEETING, meetingModel - reqCode)
    }

    private val chatCallback = object : RKChatEventCallback {
        // Falls back to the application context when no activity is tracked, and openInvite then
        // adds NEW_TASK.
        override fun onInviteEvent(id: String, chatInfo: RKChatInfo) =
            openInvite(currentActivity?.get() ?: CustomApplication.instance(), id, InviteUserActivity.TYPE_IM, 0)

        override fun onUnreadMsgCountChangedEvent(count: Int) {
            unReadCallBack?.onUnReadMessageCountChange(count)
        }
    }

    init {
        // Both creation and resume set the current activity. Destroy clears it only if it is the
        // one tracked. For example, if A is resumed, B is created and then A is destroyed, B stays
        // current.
        CustomApplication.instance().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { currentActivity = WeakReference(activity) }
            override fun onActivityResumed(activity: Activity) { currentActivity = WeakReference(activity) }
            override fun onActivityDestroyed(activity: Activity) { if (currentActivity?.get() === activity) currentActivity = null }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * A launch from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only
     * in that case.
     */
    private fun openInvite(from: android.content.Context, id: String, type: Int, number: Int) {
        from.startActivity(Intent(from, InviteUserActivity::class.java).apply {
            putExtra(InviteUserActivity.KEY_ID, id)
            putExtra(InviteUserActivity.KEY_TYPE, type)
            putExtra(InviteUserActivity.KEY_NUMBER, number)
            if (from !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    /** Logs the SDK in with the app's access token; emits whether it succeeded. */
    fun init(callBack: InitCallBack): Observable<Boolean> = Observable.create { emitter ->
        if (!callbacksRegistered) {
            // Set before registering, and never reset, not even by release.
            callbacksRegistered = true
            RKCooperation.registerMeetingCallback(meetingCallback)
            RKCooperation.registerRKChatEvent(chatCallback)
        }
        // Reads the access token from preferences at call time. Each login outcome goes first to
        // callBack, then out as a single Boolean followed by completion.
        RKCooperation.init(RKSDKInfo(appkey = AppGlobals.getAppKey(), token = accessToken), object : RKMeetingLoginCallback {
            override fun onLoginSuccess() {
                callBack.onInitSuccess()
                emitter.onNext(true)
                emitter.onComplete()
            }

            override fun onLoginFailed(errCode: Int, errorMessage: String?) {
                callBack.onInitFailed(errCode, errorMessage ?: "")
                emitter.onNext(false)
                emitter.onComplete()
            }
        })
    }.observeOn(AndroidSchedulers.mainThread())

    /**
     * callbacksRegistered stays true, so a later init does not register the callbacks again.
     */
    fun release() = RKCooperation.deInit()

    /**
     * Passes the token to the SDK only, and does not update the stored accessToken preference.
     */
    fun refreshToken(token: String) = RKCooperation.refreshToken(token)

    /** [extras]: a push's extras, where the SDK's push puts its meeting message under "RKMessage". */
    fun receiveMsg(extras: String) = RKCooperation.receiveMsg(JSONObject(extras).optString("RKMessage"))

    /**
     * Callers must still check get() for null, because the activity may have been collected.
     */
    fun getCurrentActivity(): WeakReference<Activity>? = currentActivity

    fun getUnReadMessageCount(): Int = RKCooperation.getUnreadMsgCount()

    fun setOnUnReadMessageCountCallBack(callBack: UnReadMessageCountCallBack?) {
        unReadCallBack = callBack
    }

    val chatList: Fragment
        get() = RKCooperation.getChatList()

    fun inviteMembers(chatId: String, members: List<RKGroupMember>): Boolean = RKCooperation.inviteMembers(chatId, members)

    fun inviteUser(users: ArrayList<UserInfo>) = RKCooperation.inviteUser(users)

    fun joinMeeting(meetingName: String, meetingId: String, imId: String?, activity: Activity) =
        RKCooperation.joinMeeting(meetingName, meetingId, imId, activity)

    /**
     * The variant without an id, used by MeetingUtil. The next overload takes an id already
     * generated and bound, as MeetingManager does.
     */
    fun createMeeting(meetingName: String?, imId: String?, users: ArrayList<UserInfo>, activity: Activity) =
        RKCooperation.createMeeting(meetingName, imId, users, activity)

    fun createMeeting(meetingId: String, meetingName: String?, imId: String?, users: ArrayList<UserInfo>, activity: Activity) =
        RKCooperation.createMeeting(meetingId, meetingName, imId, users, activity)

    /**
     * The callback receives the generated id and a message. MeetingManager waits on this callback
     * from an io thread.
     */
    fun generateMeetingId(meetingName: String, users: ArrayList<UserInfo>, callback: (String?, String?) -> Unit) =
        RKCooperation.generateMeetingId(meetingName, users, callback)

    /**
     * No duplicate check, so adding a listener twice makes it receive each event twice.
     */
    fun addOnMeetingCreateListener(listener: OnMeetingCreateListener) {
        createListeners.add(listener)
    }

    fun removeOnMeetingCreateListener(listener: OnMeetingCreateListener) {
        createListeners.remove(listener)
    }
}
