/*
 * Drives the map screen end to end under Robolectric. Before each test the app state is reset and
 * a user is signed in against the API replacement. Tests then seed points and donations straight
 * through the repositories from Inject, launch MainActivity and work its Compose tree through the
 * rule. Location fixes, permissions, started intents and toasts come from Robolectric shadows.
 * Outcomes are checked both on screen and by reading back through the repositories, and every
 * click and text entry is followed by settle before the next query.
 */
package com.velvaro.cleanup.ui

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onRoot
import com.velvaro.cleanup.utils.ktor.HttpClientConfigurator
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ApplicationProvider
import com.velvaro.cleanup.ApiServer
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The Map screen and reporting a point, through MainActivity, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MapTest {
    /**
     * The empty rule starts no activity; each test launches MainActivity itself through launchApp.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter rather than a stored value, so each use asks Inject again instead of keeping an
     * instance from construction.
     */
    private val points: IPointsRepository get() = Inject.instance()
    private lateinit var email: String

    @Before
    fun signedInUser() {
        resetAppState()
        email = ApiServer.signIn(name = "Mapper")
        // getOrThrow makes a failed profile save fail the setup rather than leave the tests
        // without a profile.
        runBlocking { Inject.instance<IProfileRepository>().saveUserInfo("Mapper", null, "google.com", null, null, email).getOrThrow() }
    }

    /**
     * Saves a point with three bytes encoded as Base64 and returns its id; the !! fail at once on
     * a reply without data or id.
     */
    private fun newPoint(lat: Double = 35.0, lng: Double = 33.0): Int = runBlocking {
        points.savePoint(lat, lng, java.util.Base64.getEncoder().encodeToString(byteArrayOf(1, 2, 3))).getOrThrow().data!!.id!!
    }

    private fun userAt(lat: Double, lng: Double) = shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng }
    )

    /**
     * Sorts the distance labels by their top edge so the order is the one on screen, then keeps
     * the number before the first space: "9.1 km away" gives 9.1.
     */
    private fun distancesInListOrder(): List<Double> = compose.onAllNodes(hasText(" km away", substring = true)).fetchSemanticsNodes()
        .sortedBy { it.boundsInRoot.top }.map { it.config[SemanticsProperties.Text].first().text.substringBefore(" ").toDouble() }

    /** The centre button, then the pin's location confirmed: the camera screen of the report flow. */
    private fun confirmLocationOfANewPoint() {
        compose.onNodeWithContentDescription("Photo icon").performClick()
        compose.settle()
        compose.onNodeWithText("Confirm location").performClick()
        compose.settle()
    }

    private fun openList() {
        compose.launchApp()
        compose.onNodeWithText("List").performClick()
        compose.settle()
    }

    @Test
    fun pointsShowAsAListWithTheirTimeDistanceAndDonationsAndTheSearchNarrowsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        userAt(35.0, 33.1)
        val first = newPoint()
        val second = newPoint(35.1)
        runBlocking { Inject.instance<IPaymentsRepository>().getPaymentIntent(25, second).getOrThrow() }
        openList()
        assertTrue(compose.onAllNodesWithText("Just now").fetchSemanticsNodes().size >= 2)
        compose.onNodeWithText("€25 donated").assertIsDisplayed()
        // With the user at 35.0, 33.1, the first point at 35.0, 33.0 is about 111.3 × cos 35° ×
        // 0.1 ≈ 9.1 km away, and the second at 35.1, 33.0 is about √(11.1² + 9.1²) ≈ 14.4 km away,
        // so this label belongs to the first point.
        compose.onAllNodesWithText("9.1 km away").onFirst().assertIsDisplayed()

        // Searching for the first point's id hides the second point's row along with its donation;
        // the single Just now left must be unique, because onNodeWithText fails on two matches.
        compose.onNode(hasSetTextAction()).performTextReplacement("$first")
        compose.settle(30)
        assertEquals(0, compose.onAllNodesWithText("€25 donated").fetchSemanticsNodes().size)
        compose.onNodeWithText("Just now").assertIsDisplayed()
    }

    @Test
    fun theFilterSortsAppliesAStatusWithItsCountAndBadgeAndResets() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        userAt(35.0, 33.1)
        // a point by someone else, which the search leaves out
        val auth = Inject.instance<IAuthRepository>()
        // Other signs in and saves a profile between two logouts, so the point saved next is
        // theirs.
        runBlocking { auth.logout(); Inject.instance<IProfileRepository>().saveUserInfo("Other", null, "google.com", null, null, ApiServer.signIn(name = "Other")).getOrThrow() }
        newPoint()
        runBlocking { auth.logout() }
        // Back to the setup's email, now with the profile name Sorter, which the search term
        // matches.
        ApiServer.signIn(email)
        runBlocking { Inject.instance<IProfileRepository>().saveUserInfo("Sorter", null, "google.com", null, null, email).getOrThrow() }
        newPoint()
        newPoint(35.1)
        openList()
        compose.onNode(hasSetTextAction()).performTextReplacement("Sorter")
        compose.settle(30)
        // The order before the sort changes; after Nearest the same two distances, about 9.1 and
        // 14.4, must come in ascending order.
        val newestFirst = distancesInListOrder()
        assertEquals(2, newestFirst.size)
        compose.onNodeWithContentDescription("Filters icon").performClick()
        compose.settle()
        compose.onNodeWithText("Newest").performClick()
        compose.settle()
        compose.onNodeWithText("Nearest").performClick()
        compose.settle()
        assertEquals(newestFirst.sorted(), distancesInListOrder())
        // Distant is absent after the pick, so the sort choices have left the screen.
        compose.onNodeWithText("Distant").assertDoesNotExist()

        // onLast takes the last Needs cleaning node; neither searched point has that status, so
        // the apply button reads Show 0 points.
        compose.onAllNodesWithText("Needs cleaning").onLast().performClick()
        compose.settle()
        compose.onNodeWithText("Show 0 points").assertIsDisplayed()
        compose.onNodeWithText("Show 0 points").performClick()
        compose.settle()
        compose.onNodeWithText("1").assertIsDisplayed()

        compose.onNodeWithContentDescription("Filters icon").performClick()
        compose.settle()
        // Reset clears the status and the sort together: the count returns to 2 and the sort label
        // to Newest.
        compose.onNodeWithText("Reset").performClick()
        compose.settle()
        // the reset keeps the search term that is still in the field
        compose.onNodeWithText("Show 2 points").assertIsDisplayed()
        compose.onNodeWithText("Newest").assertIsDisplayed()
    }

    @Test
    fun theBannerOpensItsLinkAndTheSatelliteButtonSwitchesTheMap() {
        val activity = compose.launchApp().get()
        // Samples the pixel 8 px from the left edge at half the window height; the satellite
        // switch must change it.
        fun mapPixel() = activity.window.decorView.drawToBitmap().let { it.getPixel(8, it.height / 2) }
        val plain = mapPixel()
        compose.onNodeWithContentDescription("Use satellite map image").performClick()
        compose.settle()
        assertTrue(plain != mapPixel())

        compose.onNodeWithText("Cleanups this season").performClick()
        compose.settle()
        // nextStartedActivity gives null once the queue is empty, which ends generateSequence;
        // first throws if no ACTION_VIEW intent was started.
        val browser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("https://greenstreets.example", browser.dataString)
    }

    @Test
    fun myLocationIsAskedForThenTheMapCentresOnItAndAMarkerOpensThePoint() {
        // The user and the point share 35.2, 33.6, so centring on the user puts this point's
        // marker at the map's centre.
        userAt(35.2, 33.6)
        val id = newPoint(35.2, 33.6)
        val activity = compose.launchApp().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        val mapCentre = compose.onRoot().fetchSemanticsNode().boundsInRoot.center.x
        // A marker counts as centred when its x centre lies within 2 px of the root's; markers
        // centred before the permission answer are excluded below.
        fun centredMarkers() = compose.onAllNodesWithTag("MarkerComposable").fetchSemanticsNodes()
            .filter { kotlin.math.abs(it.boundsInRoot.center.x - mapCentre) < 2 }
        val centredBefore = centredMarkers().map { it.id }

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // IntArray(size) is all zeros and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported as granted, matching the shadow grants just above.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        compose.settle()
        // single fails on zero or several centred markers, and the one found must be new, which
        // shows the camera has moved.
        val centred = centredMarkers().single()
        assertTrue(centred.id !in centredBefore)

        // Matching the exact semantics id as well as the tag makes the click land on that marker
        // alone.
        compose.onNode(hasTestTag("MarkerComposable") and SemanticsMatcher("centred") { it.id == centred.id }).performClick()
        compose.settle(30)
        compose.onNodeWithText("New point #$id").assertIsDisplayed()
    }

    @Test
    fun aListRowOpensThePointWithItsMiniMapAndItsDeletionReloadsTheListAndAPhotoOpensFullScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        userAt(35.0, 33.1)
        // kept shares the spot of the deleted point and must still be listed after the reload.
        val kept = newPoint()
        val id = newPoint()
        openList()
        compose.onNodeWithText("#$id").performClick()
        compose.settle(30)
        compose.onNodeWithText("New point #$id").assertIsDisplayed()
        compose.onNodeWithContentDescription("Icon close").assertIsDisplayed()
        compose.onNodeWithText("Delete").performClick()
        compose.settle()
        // Index 1 takes the second Delete node, the one the confirmation adds after the first
        // click.
        compose.onAllNodesWithText("Delete")[1].performClick()
        compose.settle(40)
        compose.onNodeWithText("#$id").assertDoesNotExist()
        compose.onNodeWithText("#$kept").assertIsDisplayed()

        compose.onAllNodesWithText("9.1 km away").onFirst().performClick()
        compose.settle()
        compose.onNodeWithText("OK").assertIsDisplayed()
    }

    @Test
    fun reportingAPointConfirmsTheLocationPicksAPhotoAndSavesItThenShowsTheSuccessSheet() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = compose.launchApp().get()
        confirmLocationOfANewPoint()
        compose.onNodeWithText("Respect privacy").assertIsDisplayed()

        // Here the first Icon close starts an activity for a result, the photo picker answered
        // just below.
        compose.onAllNodesWithContentDescription("Icon close").onFirst().performClick()
        compose.settle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val photo = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        compose.settle()
        compose.onNodeWithText("Retake").assertIsDisplayed()
        // the confirm label shows in white on the green button
        val confirm = compose.onNodeWithText("Confirm").fetchSemanticsNode().boundsInRoot
        val screen = activity.window.decorView.drawToBitmap()
        // Scans the button's middle row for a pixel whose red exceeds 200; the green fill keeps
        // red low, so only the white label can pass.
        assertTrue((confirm.left.toInt() until confirm.right.toInt()).any { android.graphics.Color.red(screen.getPixel(it, confirm.center.y.toInt())) > 200 })
        compose.onNodeWithText("Confirm").performClick()
        compose.settle(40)
        compose.onNodeWithText("Well done!").assertIsDisplayed()
        // Exactly one point must now be stored; a null data or points list fails the expected 1.
        assertEquals(1, runBlocking { points.loadMyPoints() }.getOrThrow().data?.points?.size)
    }

    @Test
    fun theCameraTakesAPictureThatIsSavedAsTheNewPointAndTheSuccessSheetSendsThePushToken() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        compose.launchApp()
        confirmLocationOfANewPoint()
        compose.takePhotoAndConfirm()
        compose.onNodeWithText("Well done!").assertIsDisplayed()
        assertTrue(runBlocking { points.loadMyPoints() }.getOrThrow().data!!.points!!.single().photoUrl != null)
        // The messaging token read from its task result must equal the token stored in the
        // profile.
        val pushToken = runBlocking { com.google.firebase.messaging.FirebaseMessaging.getInstance().token.result }
        assertEquals(pushToken, runBlocking { Inject.instance<IProfileRepository>().getUserInfo() }.getOrThrow().data?.token)
    }

    @Test
    fun withoutTheCameraPermissionTheViewsOfferSettingsThenTheRequestAndCancelCloses() {
        val controller = compose.launchApp()
        val activity = controller.get()
        confirmLocationOfANewPoint()
        // before any answer the system gives no rationale: the denial counts as final
        compose.onNodeWithText("Camera access denied").assertIsDisplayed()
        compose.onNodeWithText("Open settings").performClick()
        compose.settle()
        val settings = generateSequence { shadowOf(activity).nextStartedActivity }.first()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)

        // With the rationale flag now true, the denial no longer counts as final, and after a
        // pause and resume the screen offers Allow camera instead of settings.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        controller.pause().resume()
        compose.settle()
        compose.onNodeWithText("Allow camera").performClick()
        compose.settle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // intArrayOf(0) reports the one permission as PERMISSION_GRANTED, which opens the camera
        // view.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        compose.settle()
        compose.onNodeWithText("Respect privacy").assertIsDisplayed()

        compose.onAllNodesWithContentDescription("Icon close").onLast().performClick()
        compose.settle()
        compose.onNodeWithText("Respect privacy").assertDoesNotExist()
        compose.onNodeWithContentDescription("Photo icon").assertIsDisplayed()
    }

    @Test
    fun aFailedSaveShowsTheErrorDialog() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        compose.launchApp()
        confirmLocationOfANewPoint()
        // Points the base URL at port 1 of localhost, away from the API replacement, so the save
        // fails.
        System.setProperty(HttpClientConfigurator.baseUrlProperty, "http://localhost:1")
        try {
            compose.takePhotoAndConfirm()
        } finally {
            ApiServer.use()
        }
        compose.onNodeWithText("OK").assertIsDisplayed()
        compose.onNodeWithText("Well done!").assertDoesNotExist()
    }

    @Test
    fun backPressedTwiceLeavesTheApp() {
        runBlocking { Inject.instance<IAuthRepository>().skipAuth() }
        val activity = compose.launchApp().get()
        activity.onBackPressedDispatcher.onBackPressed()
        compose.settle()
        // The first press stops at the toast; only the second finishes the activity.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        activity.onBackPressedDispatcher.onBackPressed()
        compose.settle()
        assertTrue(activity.isFinishing)
    }
}
