package testsupport

import android.os.Looper
import com.qualerix.android.metting.libbase.SaasEnv
import localsaas.SaasServer
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths

/** The SaaS server replacement (stubs/localsaas) on a free port, with the client pointed at it. */
object LocalSaas {
    @JvmStatic
    fun start(): SaasServer = SaasServer.start(0, Paths.get("stubs/localsaas/seed.json")).also {
        SaasEnv.setBaseUrl(it.baseUrl)
    }

    /** Runs the main looper until the condition holds: HTTP answers arrive on other threads. */
    @JvmStatic
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
