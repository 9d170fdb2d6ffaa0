package com.velvaro.cleanup.ui

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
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
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val points: IPointsRepository get() = Inject.instance()
    private lateinit var email: String

    @Before
    fun signedInUser() {
        resetAppState()
        email = ApiServer.signIn(name = "Mapper")
        runBlocking { Inject.instance<IProfileRepository>().saveUserInfo("Mapper", null, "google.com", null, null, email).getOrThrow() }
    }

    private fun newPoint(lat: Double = 35.0): Int = runBlocking { points.savePoint(lat, 33.0).getOrThrow().data!!.id!! }

    private fun openList() {
        compose.launchApp()
        compose.onNodeWithText("List").performClick()
        compose.settle()
    }

    @Test
    fun pointsShowAsAListWithTheirTimeDistanceAndDonationsAndTheSearchNarrowsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.0; longitude = 33.1 }
        )
        val first = newPoint()
        val second = newPoint(35.1)
        runBlocking { Inject.instance<IPaymentsRepository>().getPaymentIntent(25, second).getOrThrow() }
        openList()
        assertTrue(compose.onAllNodesWithText("Just now").fetchSemanticsNodes().size >= 2)
        compose.onNodeWithText("€25 donated").assertIsDisplayed()
        compose.onAllNodesWithText("9.1 km away").onFirst().assertIsDisplayed()

        compose.onNode(hasSetTextAction()).performTextReplacement("$first")
        compose.settle(30)
        assertEquals(0, compose.onAllNodesWithText("€25 donated").fetchSemanticsNodes().size)
        compose.onNodeWithText("Just now").assertIsDisplayed()
    }

    @Test
    fun theFilterAppliesAStatusWithItsCountAndResets() {
        newPoint()
        openList()
        compose.onNodeWithContentDescription("Filters icon").performClick()
        compose.settle()
        compose.onNodeWithText("Filters").assertIsDisplayed()
        compose.onAllNodesWithText("Needs cleaning").onLast().performClick()
        compose.settle()
        val approved = runBlocking { points.loadDetailPoints(listOf(20)) }.getOrThrow().data!!.points!!.size
        compose.onNodeWithText("Show $approved points").assertIsDisplayed()
        compose.onNodeWithText("Reset").performClick()
        compose.settle()
        assertTrue(compose.onAllNodesWithText("Show $approved points").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun reportingAPointConfirmsTheLocationPicksAPhotoAndSavesItThenShowsTheSuccessSheet() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = compose.launchApp().get()
        compose.onNodeWithContentDescription("Photo icon").performClick()
        compose.settle()
        compose.onNodeWithText("Confirm location").performClick()
        compose.settle()
        compose.onNodeWithText("Respect privacy").assertIsDisplayed()

        compose.onAllNodesWithContentDescription("Icon close").onFirst().performClick()
        compose.settle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val photo = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        compose.settle()
        compose.onNodeWithText("Retake").assertIsDisplayed()
        compose.onNodeWithText("Confirm").performClick()
        compose.settle(40)
        compose.onNodeWithText("Well done!").assertIsDisplayed()
        assertEquals(1, runBlocking { points.loadMyPoints() }.getOrThrow().data?.points?.size)
    }

    @Test
    fun theCameraTakesAPictureThatIsSavedAsTheNewPoint() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        compose.launchApp()
        compose.onNodeWithContentDescription("Photo icon").performClick()
        compose.settle()
        compose.onNodeWithText("Confirm location").performClick()
        compose.settle()
        compose.takePhotoAndConfirm()
        compose.onNodeWithText("Well done!").assertIsDisplayed()
        assertTrue(runBlocking { points.loadMyPoints() }.getOrThrow().data!!.points!!.single().photoUrl != null)
    }

    @Test
    fun backPressedTwiceLeavesTheApp() {
        runBlocking { Inject.instance<IAuthRepository>().skipAuth() }
        val activity = compose.launchApp().get()
        activity.onBackPressedDispatcher.onBackPressed()
        compose.settle()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        activity.onBackPressedDispatcher.onBackPressed()
        compose.settle()
        assertTrue(activity.isFinishing)
    }
}
