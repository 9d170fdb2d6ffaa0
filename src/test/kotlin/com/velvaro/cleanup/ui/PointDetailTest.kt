/*
 * Opens single points through a deep link and checks what their detail page shows and does for the
 * author, a moderator, a cleaner, a volunteer, a basic user and a guest. Each test signs the
 * needed users in turn through signIn and seeds points, donations and statuses through the
 * repositories. It then opens the page with open and reads the result on screen or back through
 * the repository. When one test opens the page more than once, the earlier activity is destroyed
 * first.
 */
package com.velvaro.cleanup.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import com.velvaro.cleanup.ApiServer
import com.velvaro.cleanup.MainActivity
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.auth.models.IAuthRepository
import com.velvaro.cleanup.domain.map.IPointsRepository
import com.velvaro.cleanup.domain.payments.IPaymentsRepository
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.launchApp
import com.velvaro.cleanup.resetAppState
import com.velvaro.cleanup.settle
import com.velvaro.cleanup.takePhotoAndConfirm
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

/** A point opened from its deep link, read and changed by its author, a moderator and a guest. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PointDetailTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each use asks Inject again.
     */
    private val points: IPointsRepository get() = Inject.instance()

    @Before
    fun freshInstall() = resetAppState()

    /**
     * Logs out first so each call switches user; the email, when given, goes to ApiServer.signIn
     * with the name, and the profile is saved under the address it returns.
     */
    private fun signIn(email: String? = null, name: String = "Author") = runBlocking {
        Inject.instance<IAuthRepository>().logout()
        val mail = email?.let { ApiServer.signIn(it, name) } ?: ApiServer.signIn(name = name)
        Inject.instance<IProfileRepository>().saveUserInfo(name, null, "google.com", null, null, mail).getOrThrow()
    }

    private fun newPoint(): Int = runBlocking {
        // Every point here sits at 34.7, 33.0, the coordinates the route test expects in its geo
        // URI.
        points.savePoint(34.7, 33.0, java.util.Base64.getEncoder().encodeToString(byteArrayOf(1, 2, 3))).getOrThrow().data!!.id!!
    }

    /**
     * Reads the status straight from the repository, bypassing the screen.
     */
    private fun statusOf(id: Int) = runBlocking { points.loadPointDetailById(id) }.getOrThrow().data?.status

    private fun open(id: Int): ActivityController<MainActivity> {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // setClass aims the VIEW intent at MainActivity directly; the pointId query parameter
        // names the point to show.
        val app = compose.launchApp(Intent(Intent.ACTION_VIEW, Uri.parse("cfc://map/?pointId=$id")).setClass(context, MainActivity::class.java))
        compose.settle(60)
        return app
    }

    @Test
    fun theAuthorReadsTheirNewPointAndDeletesIt() {
        signIn()
        val id = newPoint()
        // Two intents of 25 and 50 for the same point make up the €75 in the label checked below.
        runBlocking { Inject.instance<IPaymentsRepository>().run { getPaymentIntent(25, id).getOrThrow(); getPaymentIntent(50, id).getOrThrow() } }
        open(id)
        compose.onNodeWithText("New point #$id").assertIsDisplayed()
        compose.onNodeWithText("The point is waiting for moderation").assertIsDisplayed()
        compose.onNodeWithText("BEFORE").assertIsDisplayed()
        compose.onNodeWithText("2 users donated €75").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.settle()
        compose.onNodeWithText("Delete this point?").assertIsDisplayed()
        // Index 1 is the second Delete, the dialog's confirming button.
        compose.onAllNodesWithText("Delete")[1].performClick()
        compose.settle(40)
        // Reading the deleted point must fail; processError turns the throwable into an alert
        // whose code must be 404, and a successful read gives null, which fails the check.
        assertEquals(404, runBlocking { points.loadPointDetailById(id) }.exceptionOrNull()?.let {
            runBlocking { com.velvaro.cleanup.utils.ktor.processError(it) }.alertError.code
        })
    }

    private fun openTheDonateDialogOfMyNewPoint(): Int {
        signIn()
        val id = newPoint()
        open(id)
        // The page's Donate carries the Icon Button description, which tells it apart from the
        // dialog's own Donate button.
        compose.onNode(hasText("Donate") and hasContentDescription("Icon Button")).performClick()
        compose.settle()
        return id
    }

    @Test
    fun theDonateDialogOfAPointAsksForAnIntentForThatPoint() {
        val id = openTheDonateDialogOfMyNewPoint()
        compose.onNodeWithText("Support us").assertIsDisplayed()
        compose.onNodeWithText("One time").performClick()
        compose.settle()
        // The Role.Button matcher picks the dialog's Donate rather than the page's button with the
        // same text.
        compose.onNode(hasText("Donate") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        compose.settle()
        compose.onNodeWithText("One-time donation").assertIsDisplayed()
        // single requires exactly one payment on the point, and its amount must be 2500.
        assertEquals(2500, runBlocking { points.loadPointDetailById(id) }.getOrThrow().data?.payments?.single()?.amount)
    }

    @Test
    fun theDonateDialogOfAPointClosesToTheMapUnderIt() {
        val id = openTheDonateDialogOfMyNewPoint()
        // a full-screen route: navigating to it pops the point's dialog, so closing it shows the map
        compose.onNodeWithContentDescription("Icon close").performClick()
        compose.settle()
        compose.onNodeWithText("Support us").assertDoesNotExist()
        compose.onNodeWithText("New point #$id").assertDoesNotExist()
        compose.onNodeWithContentDescription("Photo icon").assertIsDisplayed()
    }

    @Test
    fun itsPhotoOpensFullScreenItsAuthorsProfileOpensAndAModeratorRejectsIt() {
        signIn(name = "Photographer")
        val id = newPoint()
        signIn(ApiServer.moderatorEmail, "Mod")
        open(id)
        // The BEFORE photo opens full screen, and its OK closes it again.
        compose.onNodeWithText("BEFORE").performClick()
        compose.settle()
        compose.onNodeWithText("OK").assertIsDisplayed().performClick()
        compose.settle()
        // The author's name opens their profile, recognised by its Position text.
        compose.onNodeWithText("Photographer").performClick()
        compose.settle()
        compose.onNodeWithText("Position").assertIsDisplayed()
        compose.onNodeWithContentDescription("Icon close").performClick()
        compose.settle()

        compose.onNodeWithText("Reject").performClick()
        compose.settle()
        compose.onNodeWithText("Reject this point?").assertIsDisplayed()
        // onLast takes the dialog's Reject over the page's.
        compose.onAllNodesWithText("Reject").onLast().performClick()
        compose.settle(40)
        // After the rejection, loading the point must fail.
        assertTrue(runBlocking { points.loadPointDetailById(id) }.isFailure)
    }

    @Test
    fun aVolunteerConfirmsACleanupWithAPhotoThatOnlyTheCleanerMayOpen() {
        signIn()
        val id = newPoint()
        signIn(ApiServer.moderatorEmail, "Mod")
        // The moderator sets status 20 before the volunteer signs in; the page then offers Cleaned
        // up.
        runBlocking { points.setStatus(id, 20).getOrThrow() }
        signIn(name = "Volunteer")
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.CAMERA)
        val volunteerApp = open(id)
        compose.onNodeWithText("Cleaned up").performClick()
        compose.settle()
        compose.takePhotoAndConfirm()
        compose.onNodeWithText("Thank you for cleaning up this point!").assertIsDisplayed()
        assertEquals(PointStatusEnum.cleaned, statusOf(id))
        // Destroyed before the next open, so only one MainActivity is alive when the page is
        // queried again.
        volunteerApp.pause().stop().destroy()

        // Still signed in as the volunteer, who cleaned the point and so may open the AFTER photo.
        val cleanerApp = open(id)
        compose.onNodeWithText("AFTER").performClick()
        compose.settle()
        compose.onNodeWithText("OK").assertIsDisplayed()
        cleanerApp.pause().stop().destroy()

        signIn(name = "Passer-by")
        open(id)
        compose.onNodeWithText("AFTER").performClick()
        compose.settle()
        // For Passer-by the AFTER photo does not open: no OK node exists.
        assertTrue(compose.onAllNodesWithText("OK").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aModeratorAddsThePointToCleaningRoutesToItRemovesItAndRevertsItToNew() {
        signIn()
        val id = newPoint()
        signIn(ApiServer.moderatorEmail, "Mod")
        runBlocking { points.setStatus(id, 20).getOrThrow() }
        val app = open(id)
        compose.onNodeWithText("Add to cleaning").performClick()
        compose.settle()
        // Add to cleaning moves the point to chosenForClean, shown both by the in-line message and
        // by the repository.
        compose.onNodeWithText("Point #$id is in line for cleaning").assertIsDisplayed()
        assertEquals(PointStatusEnum.chosenForClean, statusOf(id))
        compose.onAllNodes(hasText("Route") and hasClickAction()).onFirst().performClick()
        compose.settle()
        // Route leaves the app through a chooser whose wrapped intent carries a geo URI with the
        // point's coordinates twice.
        val route = generateSequence { shadowOf(app.get()).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        assertEquals("geo:34.7,33.0?q=34.7,33.0", route.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.dataString)

        compose.onNodeWithText("Remove from cleaning").performClick()
        // Remove from cleaning goes back to the needs-cleaning message, and Revert to new then
        // restores new_.
        compose.settle()
        compose.onNodeWithText("Point #$id needs cleaning").assertIsDisplayed()
        // Invokes the click action directly, which, unlike performClick, needs no touch inside
        // visible bounds.
        compose.onNodeWithText("Revert to new").performSemanticsAction(SemanticsActions.OnClick)
        compose.settle()
        compose.onNodeWithText("New point #$id").assertIsDisplayed()
        assertEquals(PointStatusEnum.new_, statusOf(id))
    }

    /** The labels of the point's buttons that [email] (or a new basic user) sees. */
    private fun buttonsFor(id: Int, email: String?, name: String): Set<String> {
        signIn(email, name)
        val app = open(id)
        // Only nodes described as Icon Button count; getOrElse gives an empty list for those
        // without text, and toSet ignores order and repeats.
        val labels = compose.onAllNodes(hasContentDescription("Icon Button")).fetchSemanticsNodes()
            .flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }.toSet()
        app.pause().stop().destroy()
        return labels
    }

    @Test
    fun theButtonsFollowThePointsStatusAndTheUsersRole() {
        signIn()
        val id = newPoint()
        signIn(ApiServer.moderatorEmail, "Mod")
        runBlocking { points.setStatus(id, 30).getOrThrow() }
        // With status 30 set by the moderator, the moderator, the cleaner and the basic user each
        // see a different button set, compared as exact sets.
        assertEquals(setOf("Cleaned up", "Route", "Remove from cleaning", "Delete", "Share"), buttonsFor(id, ApiServer.moderatorEmail, "Mod"))
        assertEquals(setOf("Cleaned up", "Route", "Share"), buttonsFor(id, ApiServer.cleanerEmail, "Driver"))
        assertEquals(setOf("Donate", "Route", "Share"), buttonsFor(id, null, "Basic"))

        signIn(ApiServer.moderatorEmail, "Mod")
        // After status 50 the moderator's set gains the two revert buttons, and the basic user's
        // set loses Route.
        runBlocking { points.setStatus(id, 50).getOrThrow() }
        assertEquals(setOf("Revert to cleaned", "Revert to needs cleaning", "Route", "Delete", "Share"), buttonsFor(id, ApiServer.moderatorEmail, "Mod"))
        assertEquals(setOf("Donate", "Share"), buttonsFor(id, null, "Basic"))
    }

    @Test
    fun aModeratorApprovesANewPointAndAGuestSharesIt() {
        signIn()
        val id = newPoint()
        signIn(ApiServer.moderatorEmail, "Mod")
        val moderatorApp = open(id)
        compose.onNodeWithText("Approve").performClick()
        compose.settle()
        compose.onNodeWithText("Point #$id needs cleaning").assertIsDisplayed()
        moderatorApp.pause().stop().destroy()
        assertEquals(PointStatusEnum.newApproved, statusOf(id))

        // The guest session: logout, then skipAuth.
        runBlocking { Inject.instance<IAuthRepository>().logout(); Inject.instance<IAuthRepository>().skipAuth() }
        val app = open(id)
        compose.onAllNodes(hasText("Share") and hasClickAction()).onFirst().performClick()
        compose.settle()
        val share = generateSequence { shadowOf(app.get()).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        // The shared text is the EXTRA_TEXT of the chooser's wrapped intent and must end with the
        // point's id parameter.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("pointId=$id"))
        // The guest must see no Approve button.
        assertTrue(compose.onAllNodesWithText("Approve").fetchSemanticsNodes().isEmpty())
    }
}
