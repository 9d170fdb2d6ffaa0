/*
 * Checks, under Robolectric, how the app handles push messages, new messaging tokens, a downloaded
 * in-app update and its remote config flags. Every test starts from resetAppState and launches
 * MainActivity itself through the empty compose rule, then calls settle so the UI catches up
 * before it queries the screen. The push test calls CFCMessagingService directly, reads what was
 * posted from the NotificationManager shadow and then follows the notification's intent into the
 * app. The update test reaches MainActivity's delegated InstallStateUpdatedListener by reflection
 * and feeds it a DOWNLOADED state.
 */
package com.velvaro.cleanup.ui

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.Firebase
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.remoteConfig
import com.velvaro.cleanup.ApiServer
import com.velvaro.cleanup.MainActivity
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.GlobalDataContext
import com.velvaro.cleanup.domain.user.IProfileRepository
import com.velvaro.cleanup.launchApp
import com.velvaro.cleanup.resetAppState
import com.velvaro.cleanup.settle
import com.velvaro.cleanup.utils.fcm.CFCMessagingService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Push messages and tokens (the service as Robolectric starts it), the app update and remote config. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PushUpdateConfigTest {
    /**
     * The rule hosts no activity of its own, so nothing can be found on screen until a test calls
     * launchApp.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun freshInstall() = resetAppState()

    @Test
    fun aPushMessageBecomesANotificationOnTheGeneralChannelThatOpensItsPoint() {
        // create() runs the service's onCreate first, as Android would, so onMessageReceived below
        // runs on a fully created instance.
        val service = Robolectric.buildService(CFCMessagingService::class.java).create().get()
        val message = Bundle().apply {
            putString("gcm.notification.title", "Cleaned")
            // The point id appears only in the body text, yet the test expects 404017 as both the
            // notification id and the deep link's pointId.
            putString("gcm.notification.body", "Point 404017 was cleaned")
        }
        service.onMessageReceived(RemoteMessage(message))

        val manager = context.getSystemService(NotificationManager::class.java)!!
        // If no notification with id 404017 was posted, the shadow gives null and the next line
        // fails with a NullPointerException rather than an assertion message.
        val notification = shadowOf(manager).getNotification(404017)
        assertEquals("General channel", notification.channelId)
        // This also checks that the channel exists on the manager, not only that the notification
        // names it.
        assertEquals("General channel", manager.getNotificationChannel("General channel").id)
        // savedIntent is the Intent wrapped in the PendingIntent, read without firing it.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("cfc://map/?pointId=404017", intent.dataString)

        runBlocking { Inject.instance<com.velvaro.cleanup.domain.auth.models.IAuthRepository>().skipAuth() }
        // setClass targets MainActivity explicitly while keeping the deep-link data.
        compose.launchApp(intent.setClass(context, MainActivity::class.java))
        compose.settle(60)
        compose.onNodeWithText("Point not found").assertIsDisplayed()
    }

    @Test
    fun aNewTokenIsSentToTheApiForTheSignedInUser() {
        val email = ApiServer.signIn()
        val profile = Inject.instance<IProfileRepository>()
        runBlocking { profile.saveUserInfo("Tom", null, "google.com", null, null, email) }
        // The argument is not what gets stored: the assertion compares the saved value with
        // FirebaseMessaging's own token.
        Robolectric.buildService(CFCMessagingService::class.java).create().get().onNewToken("ignored")
        var token: String? = null
        // Polls up to 100 times at 50 ms, about 5 s; once a non-empty token is read, the remaining
        // rounds do nothing.
        repeat(100) {
            if (token.isNullOrEmpty()) {
                Thread.sleep(50)
                token = runBlocking { profile.getUserInfo() }.getOrThrow().data?.token
            }
        }
        // Reading result works only on a completed Task; otherwise it throws
        // IllegalStateException.
        assertEquals(runBlocking { com.google.firebase.messaging.FirebaseMessaging.getInstance().token.result }, token)
    }

    @Test
    fun withNoUpdateNothingShowsAndADownloadedUpdateShowsTheRestartSnackbar() {
        val app = compose.launchApp()
        assertTrue(compose.onAllNodesWithText("An update has been downloaded.").fetchSemanticsNodes().isEmpty())
        // Kotlin interface delegation keeps the delegate in a synthetic field named $$delegate_N.
        // The first such field is taken, so the cast fails if another delegate comes first.
        val checker = MainActivity::class.java.declaredFields.first { it.name.startsWith("\$\$delegate") }
            .apply { isAccessible = true }.get(app.get()) as InstallStateUpdatedListener
        checker.onStateUpdate(object : InstallState() {
            override fun installErrorCode() = 0
            override fun installStatus() = InstallStatus.DOWNLOADED
            override fun bytesDownloaded() = 1L
            override fun totalBytesToDownload() = 1L
            override fun packageName() = context.packageName
        })
        compose.settle()
        compose.onNodeWithText("An update has been downloaded.").assertIsDisplayed()
        compose.onNodeWithText("Restart").assertIsDisplayed()
    }

    @Test
    fun remoteConfigAnswersItsDefaultsAndTheGooglePayFlagIsOff() {
        compose.launchApp()
        compose.settle()
        assertFalse(Firebase.remoteConfig.getBoolean("isGooglePayButtonEnable"))
        assertEquals(1, Firebase.remoteConfig.getKeysByPrefix("isGooglePay").size)
        assertFalse(GlobalDataContext.isGooglePayButtonEnable)
    }
}
