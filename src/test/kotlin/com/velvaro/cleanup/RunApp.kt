package com.velvaro.cleanup

import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a launcher would, with Robolectric as the device, against the API replacement
 * (started on a free port): `mvn -q test -Dtest=RunApp`
 * (add -Dapp.click="Scan,..." to tap nodes by text). Prints the screen's semantics tree and writes
 * target/screenshots/app-N.png after start and after each tap. Not part of the normal test run
 * (its name matches no Surefire include pattern).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RunApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        ApiServer.use()
        compose.launchApp().let { app ->
            val clicks = System.getProperty("app.click").orEmpty().split(',').filter { it.isNotBlank() }
            for ((step, click) in (listOf<String?>(null) + clicks).withIndex()) {
                click?.let { compose.onNodeWithText(it).performClick() }
                compose.settle()
                println("== ${click?.let { "after click '$it'" } ?: "started"}")
                println(compose.onRoot(useUnmergedTree = true).printToString())
                println("screenshot: " + app.get().window.decorView.savePng("target/screenshots/app-$step.png"))
            }
        }
    }
}
