package testsupport

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalretix.professional.CustomApplication
import com.dalretix.professional.activity.SplashActivity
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
