/*
 * Drives MainActivity's opening flow under Robolectric: the onboarding pages, the auth screen,
 * Google and Apple sign-in, Create user, the map and the No internet screen. Each test starts from
 * resetAppState, launches the app itself and settles after every click so navigation finishes
 * before the next query. Failures are caused by pointing HttpClientConfigurator's base-URL system
 * property at an unresolvable host. A signed-in state comes from ApiServer.signIn plus a saved
 * profile, or from signInWithGoogle with an account email (null for a cancelled sign-in).
 */
package com.velvaro.cleanup.ui

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velvaro.cleanup.ApiServer
import com.velvaro.cleanup.di.Inject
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start routing, onboarding, sign-in, Create user and No internet, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartAndSignInTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun freshInstall() = resetAppState()

    /**
     * Three Next clicks page from the first onboarding page to the auth screen ("Welcome"). If the
     * number of onboarding pages changes, every test that calls this lands on the wrong screen.
     */
    private fun toAuth() = repeat(3) {
        compose.onNodeWithText("Next").performClick()
        compose.settle()
    }

    @Test
    fun aNewUserPagesThroughOnboardingAndSkipsSignInWhichIsRememberedAfterARestart() {
        val app = compose.launchApp()
        compose.onNodeWithText("Report litter").assertIsDisplayed()
        toAuth()
        compose.onNodeWithText("Welcome").assertIsDisplayed()
        compose.onNodeWithText("Skip").performClick()
        compose.settle()
        // The map is recognised by its Search field throughout these tests.
        compose.onNodeWithText("Search").assertIsDisplayed()
        // Walking the activity through pause, stop and destroy makes the next launch a fresh
        // start. The map showing again proves that skipping sign-in was kept.
        app.pause().stop().destroy()

        compose.launchApp()
        compose.onNodeWithText("Search").assertIsDisplayed()
    }

    @Test
    fun googleSignInWithoutAProfileLeadsToCreateUserWhichSavesAndOpensTheMap() {
        val app = compose.launchApp()
        toAuth()
        // This account has no profile, so Create user opens with its email filled in.
        compose.signInWithGoogle(app, "new.user@localhost")
        compose.onNodeWithText("new.user@localhost").assertIsDisplayed()
        compose.onNodeWithText("Save").performClick()
        compose.settle()
        compose.onNodeWithText("Search").assertIsDisplayed()
        // The display name comes from the email: the text before @ with its first letter
        // capitalised, so "new.user@localhost" gives "New.user".
        assertEquals("New.user", runBlocking { Inject.instance<IProfileRepository>().getUserInfo() }.getOrThrow().data?.displayName)
    }

    @Test
    fun appleSignInWithoutAProfileLeadsToCreateUserWhereAFailedSaveShowsTheErrorDialog() {
        compose.launchApp()
        toAuth()
        compose.onNodeWithText("Sign in with Apple").performClick()
        compose.settle()
        compose.onNodeWithText("apple.user@localhost").assertIsDisplayed()
        // The host is broken only after Create user is shown, so the earlier profile check
        // succeeded and only the Save request fails.
        System.setProperty(HttpClientConfigurator.baseUrlProperty, "http://no-such-host.invalid/")
        compose.onNodeWithText("Save").performClick()
        compose.settle()
        compose.onNodeWithText("Something went wrong").assertIsDisplayed()
    }

    @Test
    fun aSignedInUserWithAProfileStartsOnTheMap() {
        val email = ApiServer.signIn()
        // With a signed-in user and a saved profile, start routing skips onboarding entirely.
        runBlocking { Inject.instance<IProfileRepository>().saveUserInfo("Ann", null, "google.com", null, null, email) }
        compose.launchApp()
        compose.onNodeWithText("Search").assertIsDisplayed()
    }

    @Test
    fun anUnreachableHostShowsNoInternetAndTryingAgainWithoutAProfileGoesToOnboarding() {
        ApiServer.signIn()
        // The user is signed in but the API cannot be reached at launch, which shows No internet
        // instead of any routing.
        System.setProperty(HttpClientConfigurator.baseUrlProperty, "http://no-such-host.invalid/")
        compose.launchApp()
        compose.onNodeWithText("No internet connection").assertIsDisplayed()
        // ApiServer.use runs before Try again, so the retry reaches the server; with no saved
        // profile it then routes to onboarding ("Report litter").
        ApiServer.use()
        compose.onNodeWithText("Try again").performClick()
        compose.settle()
        compose.onNodeWithText("Report litter").assertIsDisplayed()
    }

    @Test
    fun aCancelledGoogleSignInStaysOnAuthAndAFailedProfileLoadShowsTheErrorDialog() {
        val app = compose.launchApp()
        toAuth()
        // A null email stands for a cancelled sign-in, which must leave the user on Welcome with
        // no error shown.
        compose.signInWithGoogle(app, null)
        compose.onNodeWithText("Welcome").assertIsDisplayed()

        System.setProperty(HttpClientConfigurator.baseUrlProperty, "http://no-such-host.invalid/")
        // This sign-in itself succeeds; the profile load that follows hits the unresolvable host,
        // which brings up the error dialog.
        compose.signInWithGoogle(app, "offline@localhost")
        compose.onNodeWithText("Something went wrong").assertIsDisplayed()
    }

    @Test
    fun thePrivacyPolicyOpensInTheBrowser() {
        val app = compose.launchApp()
        toAuth()
        compose.onNodeWithText("Privacy Policy").performClick()
        compose.settle()
        // nextStartedActivity takes the next intent the activity started. The policy is expected
        // as an ACTION_VIEW of the URL, not as a screen inside the app.
        val intent = shadowOf(app.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(StringConst.Urls.privacyUrl, intent.dataString)
    }

    @Test
    fun theCentreButtonSendsAGuestToAuthWithACloseButtonAndTheBottomBarSwitchesTabs() {
        compose.launchApp()
        toAuth()
        compose.onNodeWithText("Skip").performClick()
        compose.settle()
        compose.onNodeWithText("Community").performClick()
        compose.settle()
        compose.onNodeWithText("Leaderboard").assertIsDisplayed()
        // The bottom bar's labels, beside their tab icons, have room to show.
        listOf("Map", "Community", "Donate", "Profile").forEach {
            // The unmerged tree is searched because a tab's merged node combines its icon and
            // label. The sibling check limits matches to bottom-bar labels, not other text such as
            // the Leaderboard screen's content.
            compose.onNode(hasText(it) and hasAnySibling(hasContentDescription("Icon tab")), useUnmergedTree = true).assertIsDisplayed()
        }
        // For a guest, the centre photo button opens auth instead of the camera.
        compose.onNodeWithContentDescription("Photo icon").performClick()
        compose.settle()
        compose.onNodeWithText("Welcome").assertIsDisplayed()
        compose.onNodeWithContentDescription("Icon close").performClick()
        compose.settle()
        // Auth opened this way has a close icon; after closing it, no Skip button (part of auth)
        // remains anywhere.
        assertTrue(compose.onAllNodesWithText("Skip").fetchSemanticsNodes().isEmpty())
    }
}
