/*
 * Drives the app's cold start under Robolectric. The first test runs two seconds of main-looper
 * time so the application starts the splash screen, then advances a test computation scheduler
 * five seconds so the splash hands over to login. The second test goes through AppSession, whose
 * signIn returns the intent that follows a stored-credential login, and checks that it names Main.
 * The first test replaces RxJava's computation scheduler, so the After method resets RxJavaPlugins
 * to keep that replacement out of later tests.
 */
package com.dalretix.professional

import android.Manifest
import android.os.Looper
import com.dalretix.professional.activity.LoginActivity
import com.dalretix.professional.activity.MainActivity
import com.dalretix.professional.activity.SplashActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppSession
import java.time.Duration
import java.util.concurrent.TimeUnit

/** J1: the application opens the splash screen after 2 s; it logs in with stored credentials (Main) or hands over to login. */
@RunWith(RobolectricTestRunner::class)
class AppStartJobsTest {
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun startsAtLoginWithoutCredentials() {
        val app = RuntimeEnvironment.getApplication() as CustomApplication
        // A new process: an earlier test's splash screen cleared this flag.
        CustomApplication::class.java.getDeclaredField("needStart").apply { isAccessible = true }.setBoolean(null, true)
        // Permissions are granted on the shadow application before the looper runs, so any check
        // made during start already sees them held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)
        // Each computation-scheduler timer now runs on this TestScheduler, which moves only when
        // advanced, so the splash delay is under the test's control.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }

        // Running two seconds of looper time fires the application's delayed start;
        // nextStartedActivity then pops that intent from the shadow's queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val splashIntent = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splashIntent.component?.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        Thread { clock.advanceTimeBy(5, TimeUnit.SECONDS) }.apply { start(); join() } // a computation thread
        // Drains whatever the fired timer posted to the main thread, including the splash's start
        // of the next screen.
        shadowOf(Looper.getMainLooper()).idle()
        val loginIntent = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, loginIntent.component?.className)
        assertEquals(true, splash.isFinishing)

        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        assertNotNull(login.findViewById(R.id.et_password))
    }

    @Test
    fun startsAtMainWithStoredCredentials() {
        val session = AppSession()
        try {
            val next = session.signIn("mchen", "Chen#2024")
            assertEquals(MainActivity::class.java.name, next.component?.className)
            // The stored token must not be the literal "kept"; a missing key reads as the empty
            // default, which also passes.
            assertNotEquals("kept", session.prefs.getString("accessToken", ""))
            assertNotNull(session.launch(MainActivity::class.java, next).findViewById(R.id.bottom_nav_view))
        } finally {
            // Runs even when an assertion fails, so the session is always closed.
            session.close()
        }
    }
}
