/*
 * Runs the app end to end as a program under Robolectric, with native graphics on a 360×640 dp
 * xhdpi screen. It starts the local server, lets the application start the splash and then login
 * screens, prints each shown screen's texts and saves its rendering as a PNG. With the account
 * property set it fills the login form and waits for Main; otherwise it stops after the login
 * screen. open polls the shadow application's started-activity queue and drops intents for other
 * classes, so screens must be awaited in the order the app starts them.
 */
package com.dalretix.professional

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.dalretix.professional.activity.LoginActivity
import com.dalretix.professional.activity.MainActivity
import com.dalretix.professional.activity.SplashActivity
import com.qualerix.android.metting.libbase.SaasEnv
import localsaas.SaasServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testsupport.ManifestProviders
import testsupport.shownViews
import testsupport.visibleTexts
import java.io.File
import java.net.URI
import java.nio.file.Paths
import java.time.Duration

/**
 * The program (README "Run the program"), not a test: the server replacement on 127.0.0.1, the app from its launcher
 * as Android starts it; prints each screen's texts, saves its picture in target/screens; logs in with -Daccount/-Dpassword.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProgramRun {
    private val app = RuntimeEnvironment.getApplication() as CustomApplication

    /** Runs the app (its clock and real time) until it starts [cls]; that screen, opened. */
    private fun <A : Activity> open(cls: Class<A>): A? {
        // A fifteen-second wall-clock limit; null comes back if the screen never starts.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock 100 ms, and the 50 ms sleep gives background
            // threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(app).nextStartedActivity
            if (next == null) Thread.sleep(50)
            else if (next.component?.className == cls.name) return Robolectric.buildActivity(cls, next).setup().get()
        }
        return null
    }

    private fun show(name: String, screen: Activity) {
        // Twenty rounds give the screen two seconds of looper time and at least one real second
        // before it is read.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        println("---- ${screen.javaClass.simpleName}: what the screen shows ----")
        screen.visibleTexts().forEach { println("  $it") }
        val root = screen.window.decorView
        // The bitmap matches the decor view's size, and drawing relies on the native graphics
        // mode.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: $file")
    }

    @Test
    fun run() {
        val seed = Paths.get("stubs/localsaas/seed.json")
        // The configured base URL's port is tried first; if that start fails, port 0 lets the
        // system pick one and SaasEnv is pointed at it.
        val server = runCatching { SaasServer.start(URI(SaasEnv.getBaseUrl()).port, seed) }
            .getOrElse { SaasServer.start(0, seed).also { SaasEnv.setBaseUrl(it.baseUrl) } }
        println("server replacement: ${server.baseUrl}")
        try {
            ManifestProviders.install()
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)
            // The splash is opened so it runs its handover; its return value is not needed.
            open(SplashActivity::class.java)
            val login = open(LoginActivity::class.java)!!
            show("login", login)
            // Without the account property the run ends here, and the finally block still stops
            // the server.
            val account = System.getProperty("account") ?: return
            val fields = login.window.decorView.shownViews().filterIsInstance<EditText>()
            fields[0].setText(account)
            fields[1].setText(System.getProperty("password", ""))
            login.window.decorView.shownViews().filterIsInstance<Button>().single().performClick()
            val main = open(MainActivity::class.java)
            // Null means Main did not start within the limit, so the latest toast is printed as
            // the reason.
            if (main != null) show("main", main) else println("login refused: ${ShadowToast.getTextOfLatestToast()}")
        } finally {
            server.stop()
        }
    }
}
