/*
 * Exercises login and token handling against the local server held by one AppSession per test,
 * closed after each test. The logIn extension fills the first two visible edit texts, clicks the
 * only visible button and waits until either a new activity is queued or a toast appears, so both
 * success and refusal end the wait. detailAfter signs in, lets a test change the account's tokens
 * on the server, then opens a task's detail screen whose request must pass through the token
 * handling; the test's own predicate decides when that wait ends.
 */
package com.dalretix.professional

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dalretix.professional.activity.LoginActivity
import com.dalretix.professional.activity.MainActivity
import com.dalretix.professional.activity.TaskDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppSession
import testsupport.LocalSaas
import testsupport.shownViews

/** J2 log in on the login screen, J12 token refresh and forced re-login through TokenInterceptor. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh session.
     */
    private val session = AppSession()

    @After
    fun close() = session.close()

    private fun Activity.logIn(account: String, password: String): Activity {
        // fields[0] takes the account and fields[1] the password, so the screen's first two
        // visible edit texts must come in that order.
        val fields = window.decorView.shownViews().filterIsInstance<EditText>()
        fields[0].setText(account)
        fields[1].setText(password)
        // single() throws if the screen shows no button or more than one.
        window.decorView.shownViews().filterIsInstance<Button>().single().performClick()
        // peek leaves the intent queued, so callers can still take it with nextStartedActivity.
        LocalSaas.idleUntil { shadowOf(this).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0 }
        return this
    }

    @Test
    fun logInOpensMain() {
        val login = session.launch(LoginActivity::class.java).logIn("mchen", "Chen#2024")
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertTrue(login.isFinishing)
        assertEquals("mchen", session.prefs.getString("userName", ""))
    }

    @Test
    fun refusedLoginsShowTheirMessage() {
        // Three refusals: a wrong password, an account the server turns away with its own message,
        // and empty fields that fail the required-field check.
        for ((account, password, message) in listOf(
            Triple("mchen", "wrong", "wrong password"),
            Triple("okowalski", "Kowalski#2024", "该账号不支持登录专家端"),
            Triple("", "", "\"deviceUserName\" is required"))) {
            // Clears earlier toasts so the latest toast read below belongs to this round.
            ShadowToast.reset()
            val login = session.launch(LoginActivity::class.java).logIn(account, password)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            // A refused login must start no activity.
            assertNull(shadowOf(login).nextStartedActivity)
        }
    }

    /** Main after a login, the account's tokens changed by [tokens], then a task's detail screen (getTaskDetail). */
    private fun detailAfter(tokens: (String) -> Unit, until: (TaskDetailActivity) -> Boolean): TaskDetailActivity {
        session.launch(MainActivity::class.java, session.signIn("mchen", "Chen#2024"))
        tokens("mchen")
        return session.launch(TaskDetailActivity::class.java, Intent().putExtra("taskCode", "T2503-0001"))
            .also { LocalSaas.idleUntil { until(it) } }
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() {
        var old: String? = null
        // The token is read before the server expires it, so a refresh that stored a new one makes
        // the final comparison pass.
        val detail = detailAfter({ old = session.prefs.getString("accessToken", ""); session.server.expireTokensOf(it) }) {
            // The detail only loads once the expired call has been refreshed and retried.
            it.viewModel.taskDetail.value != null }
        assertEquals("T2503-0001", detail.viewModel.taskDetail.value?.taskCode)
        assertNotEquals(old, session.prefs.getString("accessToken", ""))
    }

    @Test
    fun revokedTokenAsksToLogInAgain() {
        // A revoked token cannot be refreshed, so the wait ends when the re-login dialog fragment
        // appears.
        val detail = detailAfter(session.server::revokeTokensOf) { it.supportFragmentManager.findFragmentByTag("TokenDialog") != null }
        val dialog = (detail.supportFragmentManager.findFragmentByTag("TokenDialog") as DialogFragment).dialog as AlertDialog
        // The default "x" makes a missing key fail; only a stored empty string passes.
        assertEquals("", session.prefs.getString("accessToken", "x"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LocalSaas.idleUntil { true }
        assertEquals(LoginActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)
    }

    @Test
    fun theReloginMessageStaysWhenTheScreenIsMadeAgain() {
        val detail = detailAfter(session.server::revokeTokensOf) { it.supportFragmentManager.findFragmentByTag("TokenDialog") != null }
        // Recreating the activity keeps its fragment manager state, so the dialog fragment comes
        // back with the new screen.
        val turned = session.recreate(detail)
        // All fragments with the tag are checked, in case recreation leaves more than one.
        val dialogs = turned.supportFragmentManager.fragments.filter { it.tag == "TokenDialog" }.map { it as DialogFragment }
        assertTrue(dialogs.isNotEmpty())
        for (dialog in dialogs) {
            assertEquals(turned.getString(R.string.token_need_relogin), dialog.dialog!!.findViewById<TextView>(android.R.id.message).text.toString())
            assertFalse(dialog.isCancelable)
        }
    }
}
