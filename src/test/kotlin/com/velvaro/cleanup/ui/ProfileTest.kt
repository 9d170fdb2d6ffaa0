/*
 * Covers the Profile tab. Each test starts from a reset app state, usually signs in a user with a
 * saved profile, opens the tab and works its screens: the points list, the sign-in buttons, Edit
 * profile with its avatar, settings, logout and profile deletion. Failures are provoked by
 * pointing the HTTP base URL property at an unreachable host, which is switched back with
 * ApiServer.use() before the next call that must succeed. Outcomes are checked on screen, in
 * started intents and the clipboard, and by reading the profile back through the repository.
 */
package com.velvaro.cleanup.ui

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.velvaro.cleanup.ApiServer
import com.velvaro.cleanup.MainActivity
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.auth.models.IAuthRepository
import com.velvaro.cleanup.domain.map.IPointsRepository
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.launchApp
import com.velvaro.cleanup.resetAppState
import com.velvaro.cleanup.settle
import com.velvaro.cleanup.signInWithGoogle
import com.velvaro.cleanup.utils.StringConst
import com.velvaro.cleanup.utils.ktor.HttpClientConfigurator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Profile tab, settings and Edit profile, through MainActivity, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each use asks Inject again.
     */
    private val profile: IProfileRepository get() = Inject.instance()

    @Before
    fun freshInstall() = resetAppState()

    /**
     * Signs a new account in under the name, saves its profile with that name and a company, and
     * returns the address ApiServer.signIn gave.
     */
    private fun signedIn(name: String = "Pat"): String = runBlocking {
        val email = ApiServer.signIn(name = name)
        profile.saveUserInfo(name, "Acme", "google.com", null, null, email).getOrThrow()
        email
    }

    private fun openProfile(): ActivityController<MainActivity> {
        val app = compose.launchApp()
        // Launches the app and switches to the Profile tab, returning the controller for later
        // intent checks.
        compose.onNodeWithText("Profile").performClick()
        compose.settle()
        return app
    }

    private fun openSettings() {
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.settle()
    }

    @Test
    fun myProfileShowsMyNameCompanyStatsAndPoints() {
        signedIn()
        val points = Inject.instance<IPointsRepository>()
        // One point stays as saved; the other is cleaned up through cleanupPoint with a null
        // second argument.
        val id = runBlocking { points.savePoint(35.0, 33.0).getOrThrow() }.data!!.id!!
        val cleaned = runBlocking { points.savePoint(35.1, 33.0).getOrThrow() }.data!!.id!!
        runBlocking { points.cleanupPoint(cleaned, null).getOrThrow() }
        openProfile()
        compose.onNodeWithText("Pat").assertIsDisplayed()
        compose.onNodeWithText("Acme").assertIsDisplayed()
        compose.onNodeWithText("Points").assertIsDisplayed()
        compose.onNodeWithText("#$cleaned").assertIsDisplayed()
        // The toggle hides the cleaned point's row; the Just now label left after that must be
        // unique, and tapping it opens the other point.
        compose.onNodeWithText("Show cleaned points").performClick()
        compose.settle()
        compose.onNodeWithText("#$cleaned").assertDoesNotExist()
        compose.onNodeWithText("Just now").performClick()
        compose.settle(30)
        compose.onNodeWithText("New point #$id").assertIsDisplayed()
    }

    @Test
    fun signingInWithAppleFromTheTabShowsTheNewProfile() {
        runBlocking { Inject.instance<IAuthRepository>().skipAuth() }
        openProfile()
        compose.onNodeWithText("Sign in with Apple").performClick()
        compose.settle(30)
        compose.onNodeWithText("Friend of ExampleOrg").assertIsDisplayed()
        // The signed-in profile's email must be the address this sign-in gives.
        assertEquals("apple.user@localhost", runBlocking { profile.getUserInfo() }.getOrThrow().data?.meta?.email)
    }

    @Test
    fun signingInFromTheTabMakesAProfileForANewUserAndShowsIt() {
        runBlocking { Inject.instance<IAuthRepository>().skipAuth() }
        val app = openProfile()
        // The .invalid domain never resolves, so the first sign-in fails with the error dialog.
        System.setProperty(HttpClientConfigurator.baseUrlProperty, "http://no-such-host.invalid/")
        compose.signInWithGoogle(app, "tab.user@localhost")
        compose.onNodeWithText("Something went wrong").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        // The server is restored before the second sign-in, which then succeeds and creates the
        // profile.
        ApiServer.use()
        compose.signInWithGoogle(app, null)
        compose.settle(30)
        // Tab.user matches the part of the first sign-in address before the @, with its first
        // letter raised.
        compose.onNodeWithText("Tab.user").assertIsDisplayed()
        assertEquals("Tab.user", runBlocking { profile.getUserInfo() }.getOrThrow().data?.displayName)
    }

    @Test
    fun editingTheProfileEnablesSaveAfterAChangeAndSavesIt() {
        signedIn()
        openProfile()
        compose.onNodeWithContentDescription("AccountCircle").performClick()
        compose.settle()
        compose.onNodeWithText("Edit profile").assertIsDisplayed()
        // Save stays disabled until a field changes.
        compose.onNodeWithText("Save").assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("Patricia")
        compose.settle()
        System.setProperty(HttpClientConfigurator.baseUrlProperty, "http://no-such-host.invalid/")
        // The save fails while the host cannot resolve; the edit survives the dialog, so Save is
        // still enabled once the server is back.
        compose.onNodeWithText("Save").assertIsEnabled().performClick()
        compose.settle()
        compose.onNodeWithText("Something went wrong").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        ApiServer.use()
        compose.onNodeWithText("Save").assertIsEnabled().performClick()
        compose.settle()
        // The repository now returns the new name, and the screen shows it.
        assertEquals("Patricia", runBlocking { profile.getUserInfo() }.getOrThrow().data?.displayName)
        compose.onNodeWithText("Patricia").assertIsDisplayed()

        // With port 1 as the base URL, opening Edit profile again shows the error dialog.
        System.setProperty(HttpClientConfigurator.baseUrlProperty, "http://localhost:1")
        compose.onNodeWithContentDescription("AccountCircle").performClick()
        compose.settle()
        compose.onNodeWithText("Something went wrong").assertIsDisplayed()
    }

    @Test
    fun editingTheAvatarPicksADefaultOneOrAGalleryPhotoThatCanBeRemoved() {
        signedIn()
        val app = openProfile()
        compose.onNodeWithContentDescription("AccountCircle").performClick()
        compose.settle()
        // A left swipe on the horizontally scrollable node moves to another default avatar, which
        // enables Save.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)).performTouchInput { swipeLeft() }
        compose.settle(20)
        compose.onNodeWithText("Save").assertIsEnabled().performClick()
        compose.settle()
        // A default avatar's URL begins with StringConst.Urls.baseAvatarUrl.
        assertTrue(runBlocking { profile.getUserInfo() }.getOrThrow().data!!.photoUrl!!.startsWith(StringConst.Urls.baseAvatarUrl))

        compose.onNodeWithContentDescription("AccountCircle").performClick()
        compose.settle()
        compose.onNodeWithText("Choose photo").performClick()
        compose.settle()
        val pick = shadowOf(app.get()).nextStartedActivityForResult
        // A 40×40 PNG in the cache directory is returned to the picker request as the chosen
        // photo.
        val photo = java.io.File(app.get().cacheDir, "avatar.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(app.get()).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(photo)))
        compose.settle()
        // Remove photo shows once a gallery photo is set.
        compose.onNodeWithText("Remove photo").assertIsDisplayed()
        compose.onNodeWithText("Save").performClick()
        compose.settle()
        // A gallery photo is stored on the API replacement, so its URL begins with ApiServer.url
        // followed by photos/.
        assertTrue(runBlocking { profile.getUserInfo() }.getOrThrow().data!!.photoUrl!!.startsWith(ApiServer.url + "photos/"))
    }

    @Test
    fun theSettingsOpenTheLegalPagesAndSupportAndCopyTheVersion() {
        signedIn()
        val app = openProfile()
        openSettings()
        compose.onNodeWithText("Terms of use").performClick()
        compose.settle()
        compose.onNodeWithText("Privacy policy").performClick()
        compose.settle()
        compose.onNodeWithText("Contact support").performClick()
        compose.settle()
        compose.onNodeWithText("Language").performClick()
        compose.settle()
        // Drains every intent started by the four taps, in order, until nextStartedActivity gives
        // null.
        val intents = generateSequence { shadowOf(app.get()).nextStartedActivity }.toList()
        assertTrue(intents.any { it.action == android.provider.Settings.ACTION_APP_LOCALE_SETTINGS })
        val started = intents.map { it.dataString }
        // The message of each assertion is the list of data strings, shown on failure.
        assertTrue(started.toString(), started.containsAll(listOf("https://docs.example/terms-of-use", "https://docs.example/privacy-policy")))
        // Support may open either the app link, matched by its prefix, or the web address.
        assertTrue(started.toString(), started.any { it!!.startsWith(StringConst.Urls.telegramBotSuffix) || it == StringConst.Urls.telegramBotWebUrl })
        compose.onNodeWithText("Version 1.0.1").performClick()
        val clipboard = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ClipboardManager::class.java)!!
        // Tapping the version copies text containing 1.0.1 to the clipboard.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("1.0.1"))
    }

    @Test
    fun loggingOutReturnsToOnboarding() {
        signedIn()
        openProfile()
        openSettings()
        compose.onNodeWithText("Log out").performClick()
        compose.settle(30)
        // Report litter on screen marks the onboarding.
        compose.onNodeWithText("Report litter").assertIsDisplayed()
    }

    @Test
    fun deletingTheProfileAsksFirstThenDeletesItAndReturnsToOnboarding() {
        signedIn()
        openProfile()
        openSettings()
        // Deletion asks first: the dialog title must show before anything is deleted.
        compose.onNodeWithText("Delete my profile").performClick()
        compose.settle()
        compose.onNodeWithText("Delete profile?").assertIsDisplayed()
        // onLast takes the last node reading exactly Delete, the dialog's confirm button.
        compose.onAllNodesWithText("Delete").onLast().performClick()
        compose.settle(30)
        compose.onNodeWithText("Report litter").assertIsDisplayed()
    }
}
