package testsupport

import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric creates the manifest's content providers only on first use; a device creates them
 * when the app starts (the app registers its services from JuphoonProvider.onCreate). This does
 * the device's step: it acquires every provider the manifest declares.
 */
object ManifestProviders {
    @JvmStatic
    fun install() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            app.contentResolver.acquireContentProviderClient(it.authority)?.close()
        }
    }
}
