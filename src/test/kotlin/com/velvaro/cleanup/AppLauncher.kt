package com.velvaro.cleanup

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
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
    waitForIdle()
    return controller
}
