package com.velvaro.cleanup

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.android.gms.auth.api.signin.StandInSignInActivity
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.GlobalDataContext
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Launches the app as a launcher would (or with [intent]). The compose test rule drives composition
 * with its own clock, so while the splash screen holds the first frame, frames are stepped by hand
 * (the choreographer paused) until the start route is known and the splash has let go.
 */
fun ComposeTestRule.launchApp(intent: Intent? = null): ActivityController<MainActivity> {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val launch = intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    // frames are advanced by hand, so that endless animations (spinners, shimmer) don't keep the
    // test from ever being idle
    mainClock.autoAdvance = false
    ShadowChoreographer.setPaused(true)
    val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    var framesAfterRoute = 0
    for (frame in 0 until 2000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        mainClock.advanceTimeByFrame()
        val routed = controller.get().viewModel.routeFlow.replayCache.isNotEmpty()
        if (routed && ++framesAfterRoute > 3) break
        if (!routed) Thread.sleep(5)
    }
    ShadowChoreographer.setPaused(false)
    // the frame that is still pending holds a sync barrier until it runs
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    settle()
    return controller
}

/** Lets work on other threads (the API, the data store) finish and the screen catch up. */
fun ComposeTestRule.settle(rounds: Int = 15) {
    repeat(rounds) {
        Thread.sleep(20)
        mainClock.advanceTimeBy(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        waitForIdle()
    }
}

/** What a fresh install has: no skip flag, no signed-in user, nothing cached. */
fun resetAppState() {
    ApiServer.use()
    runBlocking { Inject.instance<DataStore<Preferences>>().edit { it.clear() } }
    GlobalDataContext.userInfo = null
    GlobalDataContext.isAuthSkipped = true
}

/**
 * Taps "Sign in with Google" with [email] as the device's Google account, and hands the account
 * chooser's answer back to the app through the activity result, as the system would.
 */
fun ComposeTestRule.signInWithGoogle(app: ActivityController<MainActivity>, email: String?, button: String = "Sign in with Google") {
    val context = ApplicationProvider.getApplicationContext<Context>()
    email?.let { shadowOf(AccountManager.get(context)).addAccount(Account(it, "com.google")) }
    onNodeWithText(button).performClick()
    val shadow = shadowOf(app.get())
    val started = shadow.nextStartedActivityForResult
    val chooser = Robolectric.buildActivity(StandInSignInActivity::class.java, started.intent).create().get()
    shadow.receiveResult(started.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
    settle()
}

/** On the camera screen: presses the shutter (the one control with neither text nor description) and confirms the photo. */
fun ComposeTestRule.takePhotoAndConfirm() {
    val shutter = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
    onNode(shutter).performClick()
    settle(40)
    onNodeWithText("Confirm").performClick()
    settle(40)
}
