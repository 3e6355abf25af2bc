package testsupport

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalretix.professional.CustomApplication
import com.dalretix.professional.activity.SplashActivity
import com.dalretix.professional.util.MeetingManager
import com.dalretix.professional.util.Preference
import com.dalretix.professional.util.RKUtil
import com.qualerix.android.meeting.im.sdk.impl.RKImEventHelper
import localsaas.SaasServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app on its own Application against the server replacement, permissions granted; screens closed by [close]. */
class AppSession {
    val app = RuntimeEnvironment.getApplication() as CustomApplication
    val server: SaasServer = ManifestProviders.install().let { LocalSaas.start() }
    private val screens = mutableListOf<ActivityController<*>>()

    init {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)
        newProcess()
    }

    /** Robolectric keeps the app's singletons from one test to the next, where a device starts a new process:
     *  a new RKUtil (it tracks this Application's screens), no unread total reported yet, and the singletons'
     *  preferences on this Application. */
    private fun newProcess() {
        fun field(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }
        val util = field(RKUtil::class.java, "instance\$delegate").get(null)
        field(util.javaClass, "_value").set(util, RKUtil::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        field(RKImEventHelper::class.java, "lastUnreadCount").set(null, -1)
        val prefsField = field(Preference::class.java, "prefs\$delegate")
        for (owner in listOf(Class.forName("com.dalretix.professional.net.Authorization"), MeetingManager.INSTANCE))
            (owner as? Class<*> ?: owner.javaClass).declaredFields.filter { it.type == Preference::class.java }
                .forEach { prefsField.set(it.apply { isAccessible = true }.get(owner.takeIf { o -> o !is Class<*> }), lazyOf(prefs)) }
    }

    val prefs get() = app.getSharedPreferences("dalretix", Context.MODE_PRIVATE)

    /** Credentials kept from an earlier session, then the launcher screen: the screen it opens. */
    fun signIn(account: String, password: String): Intent {
        prefs.edit().putString("userName", account).putString("password", password)
            .putString("accessToken", "kept").apply()
        val splash = launch(SplashActivity::class.java)
        var next: Intent? = null
        LocalSaas.idleUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        return next!!
    }

    fun <A : Activity> launch(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).also { screens += it }.setup().get().also { LocalSaas.idleUntil { true } }

    /** [screen] made again, as on a turn of the device: the new one. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> recreate(screen: A): A =
        (screens.first { it.get() === screen } as ActivityController<A>).recreate().get().also { LocalSaas.idleUntil { true } }

    /** The next screen [from] started, opened. */
    fun follow(from: Activity): Activity {
        val next = shadowOf(from).nextStartedActivity!!
        return launch(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
    }

    fun close() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.stop()
    }
}
