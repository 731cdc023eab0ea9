/*
 * Drives the real MainActivity under Robolectric against a local HrBackend. The shared Backend
 * object starts the server once and publishes its URL through the hrms.apiBaseUrl system property
 * before any activity starts. UI tests type into the sign-in form, wait for texts and read
 * dashboard tiles through merged semantics. The last tests call RetrofitClient.api and
 * SessionManager directly.
 */
@file:OptIn(ExperimentalTestApi::class)

package com.dalvibex.hrms

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.dalvibex.hrms.data.SessionManager
import com.dalvibex.hrms.data.remote.LoginRequest
import com.dalvibex.hrms.data.remote.RetrofitClient
import com.dalvibex.hrms.data.remote.WifiPunchRequest
import com.dalvibex.hrms.data.remote.apiErrorMessage
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import stubs.HrBackend

/** The stand-in, started once for the run on a free port, and the app pointed at it. */
object Backend {
    /**
     * A var because whileBackendDown replaces it with a new server on the same port.
     */
    var server = HrBackend().start()
    /**
     * Setting the property is a side effect of first reading port, so touching Backend.port both
     * starts the server and points the app at it.
     */
    val port = server.port.also { System.setProperty("hrms.apiBaseUrl", "http://127.0.0.1:$it/api/v1/") }
}

/** Each job from MainActivity's start against the stand-in, then the rules that the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Property initialisers run in declaration order, so reading this forces the Backend setup
     * before the rule below is created.
     */
    private val port = Backend.port // before the rule starts MainActivity

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use builds a fresh SessionManager over the app's stored preferences.
     */
    private val session get() = SessionManager(ApplicationProvider.getApplicationContext())

    /**
     * Recreating the activity rebuilds App, which reads signedIn again from the stored session.
     */
    private fun restart() = rule.activityRule.scenario.recreate()

    private fun waitFor(text: String) = rule.waitUntilAtLeastOneExists(hasText(text, substring = true), 10_000)

    private fun signIn(password: String = "asha@123") {
        rule.onNodeWithText("Username").performTextInput("asha")
        rule.onNodeWithText("Password").performTextInput(password)
        rule.onNodeWithText("Sign in").performClick()
    }

    private fun whileBackendDown(steps: () -> Unit) {
        Backend.server.stop()
        // Restarts on the same port even if steps throw, so the URL the app was given keeps
        // working for later steps and tests.
        try { steps() } finally { Backend.server = HrBackend(port).start() }
    }

    /**
     * Finds the card whose merged texts include label and returns its second text, the tile's
     * value.
     */
    private fun tile(label: String) =
        rule.onNode(hasText(label)).fetchSemanticsNode().config[SemanticsProperties.Text][1].text

    @Test
    fun startShowsSignInThenTheShellOnceASessionIsStored() {
        signIn()
        waitFor("Attendance")
        restart()
        rule.onNodeWithText("Sign in").assertDoesNotExist()
        rule.onNodeWithText("Profile").assertExists()
    }

    @Test
    fun serverCheckShowsANoticeWhileTheBackendIsDown() {
        whileBackendDown {
            restart()
            waitFor("Server unreachable")
        }
    }

    @Test
    fun signInShowsTheServersDetailOnRefusal() {
        signIn(password = "wrong")
        waitFor("Invalid username or password.")
        rule.onNodeWithText("Attendance").assertDoesNotExist()
    }

    @Test
    fun homeShowsTheCountsAndThePayslip() {
        signIn()
        waitFor("Net salary: ₹41,184.61")
        assertEquals("3", tile("Active Staff"))
        assertEquals("4", tile("Workforce"))
    }

    @Test
    fun clockInShowsTheMessageAndCountsThePunch() {
        signIn()
        waitFor("Punches Today")
        // Compares against the count read beforehand, so the check holds whatever punches already
        // exist on the shared server.
        val before = tile("Punches Today").toInt()
        rule.onNodeWithText("Clock In").performClick()
        waitFor("Clocked in at")
        rule.waitUntil(10_000) { tile("Punches Today") == "${before + 1}" }
    }

    @Test
    fun attendanceListsThePunchJustMade() {
        signIn()
        waitFor("Attendance")
        // Uses the token that sign-in stored, since HrBackend refuses punches without one, so the
        // list gains an out entry for the signed-in employee.
        runBlocking { RetrofitClient.api.wifiPunch(WifiPunchRequest("Example-Office-5G", "02:00:00:00:00:01", "out")) }
        rule.onNodeWithText("Attendance").performClick()
        waitFor("Asha Verma (EMP001)")
        waitFor("OUT · ")
        // Leaving and reopening the tab reloads the list while the server is stopped, which
        // surfaces the connection error.
        whileBackendDown {
            rule.onNodeWithText("Profile").performClick()
            rule.onNodeWithText("Attendance").performClick()
            waitFor("Failed to connect")
        }
    }

    @Test
    fun profileShowsTheUserAndSignOutReturnsToSignIn() {
        signIn()
        waitFor("Profile")
        rule.onNodeWithText("Profile").performClick()
        rule.onNodeWithText("Asha Verma").assertExists()
        rule.onNodeWithText("Sign out").performClick()
        waitFor("Sign in")
        assertNull(session.getAccessToken())
    }

    @Test
    fun meAndEmployeesAnswerTheSignedInUser() = runBlocking {
        session.saveSession(RetrofitClient.api.login(LoginRequest("asha", "asha@123")).access, null)
        assertEquals("asha", RetrofitClient.api.me().username)
        assertEquals(4, RetrofitClient.api.employees().count)
    }

    @Test
    fun apiErrorMessageTakesTheDetailElseTheHttpMessage() {
        fun error(body: String) = HttpException(Response.error<Any>(401, body.toResponseBody()))
        assertEquals("Nope", error("""{"detail":"Nope"}""").apiErrorMessage())
        // Without a JSON detail, the HTTP message is used; Response.error supplies the message
        // asserted here.
        assertEquals("Response.error()", error("not json").apiErrorMessage())
    }

    @Test
    fun sessionReadsABadUserAsNullABlankTokenAsSignedOutAndSendsNoTokenOnceCleared() = runBlocking {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("hrms_auth", 0)
        prefs.edit().putString("user_json", "{bad").commit()
        assertNull(session.getUser())
        session.setAccessToken(" ")
        assertFalse(session.isAuthenticated)
        session.clear()
        // After clear() the request carries no token, so HrBackend's session lookup fails and it
        // answers 401.
        assertEquals(401, (runCatching { RetrofitClient.api.me() }.exceptionOrNull() as HttpException).code())
    }
}
