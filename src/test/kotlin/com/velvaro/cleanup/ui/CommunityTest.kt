/*
 * Drives the Community tab through MainActivity after resetAppState gives a fresh install. user
 * builds the server's data through the repositories before the app starts, and the last user
 * signed in is the one the launched app runs as, so the screen shows that user's row as "ME".
 */
package com.velvaro.cleanup.ui

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.velvaro.cleanup.ApiServer
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.auth.models.IAuthRepository
import com.velvaro.cleanup.domain.map.IPointsRepository
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.launchApp
import com.velvaro.cleanup.resetAppState
import com.velvaro.cleanup.settle
import com.velvaro.cleanup.utils.ktor.HttpClientConfigurator
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Year

/** The Community tab, through MainActivity, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CommunityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun freshInstall() = resetAppState()

    /** Signs in a new user with a profile named [name], who reports [points] points. */
    private fun user(name: String, points: Int = 0) = runBlocking {
        // Logs out first so each call signs in a new account instead of acting as the previous
        // one.
        Inject.instance<IAuthRepository>().logout()
        val email = ApiServer.signIn(name = name)
        Inject.instance<IProfileRepository>().saveUserInfo(name, "Acme", "google.com", null, null, email).getOrThrow()
        // Each point gets its own spot, 0.01 degree apart, so saving several points creates
        // separate points.
        repeat(points) { Inject.instance<IPointsRepository>().savePoint(35.0, 33.0 + it / 100.0).getOrThrow() }
    }

    private fun openCommunity() {
        compose.launchApp()
        compose.onNodeWithText("Community").performClick()
        compose.settle()
    }

    @Test
    fun theLeaderboardShowsTheTopTenThenMyOwnRowAndHowPointsAreEarnedAndOpensALeadersProfile() {
        (1..11).forEach { user("Leader $it", points = 1) }
        user("Newcomer")
        openCommunity()
        compose.onNodeWithText("Season ${Year.now().value}").assertIsDisplayed()
        compose.onNodeWithText("Newcomer").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("ME").assertIsDisplayed()
        compose.onNodeWithText("How to earn points").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("+50").assertIsDisplayed()

        compose.onNodeWithText("Leader 1").performScrollTo().performClick()
        compose.settle()
        compose.onNodeWithText("Acme").assertIsDisplayed()
    }

    @Test
    fun myRowStandsInTheListWhenIAmInTheTopTen() {
        // Twenty points put this user inside the top ten, so the own row must appear in the list
        // itself.
        user("Top scorer", points = 20)
        openCommunity()
        compose.onNodeWithText("Top scorer").assertIsDisplayed()
        compose.onNodeWithText("ME").assertIsDisplayed()
    }

    @Test
    fun aFailedLoadShowsTheErrorDialog() {
        // A guest with an unreachable host, so the leaderboard load fails and the error dialog
        // opens.
        runBlocking { Inject.instance<IAuthRepository>().skipAuth() }
        System.setProperty(HttpClientConfigurator.baseUrlProperty, "http://no-such-host.invalid/")
        openCommunity()
        compose.onNodeWithText("Something went wrong").assertIsDisplayed()
    }
}
