/*
 * Hosts the app's Compose UI. It holds the splash screen until the view model's route flow emits a
 * start destination, then builds the navigation host with bottom-sheet support and a shared
 * snackbar host. Update handling is delegated to AppUpdateChecker: the activity calls checkUpdate
 * when it is created, then registers a listener whose snackbar calls completeUpdate when its
 * button is pressed. The incoming context's font scale is pinned to 1 before it is attached.
 */
package com.velvaro.cleanup

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.compose.rememberNavController
import com.velvaro.cleanup.navigation.CFNavHost
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.appupdate.AppUpdateChecker
import kotlinx.coroutines.launch
import ru.lordenia.my.utils.appupdate.IAppUpdateChecker

class MainActivity : ComponentActivity(), IAppUpdateChecker by AppUpdateChecker() {
    internal val viewModel: MainActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen runs before super.onCreate, the order the splash screen library
        // expects.
        val splashScreen = installSplashScreen()

        // Сплэш держится, пока не получен стартовый маршрут
        splashScreen.setKeepOnScreenCondition { true }

        super.onCreate(savedInstanceState)

        checkUpdate(this)

        setContent {
            CFTheme {
                ChangeSystemBarsTheme(lightTheme = !isSystemInDarkTheme())

                val bottomSheetNavigator = rememberBottomSheetNavigator()
                // The controller is built with the bottom sheet navigator so that CFNavHost can
                // show sheet destinations.
                val navController = rememberNavController(bottomSheetNavigator)
                // The flow is collected with a null initial value, so nothing below is composed
                // until the first route arrives.
                val navRouteState = viewModel.routeFlow.collectAsState(initial = null)

                // Keyed on the route value, this releases the splash on the first non-null value;
                // later emissions only set the same false condition again.
                LaunchedEffect(navRouteState.value) {
                    if (navRouteState.value != null) {
                        splashScreen.setKeepOnScreenCondition { false }
                    }
                }

                navRouteState.value?.let {
                    val activity = this@MainActivity

                    val snackbarHostState = remember { SnackbarHostState() }
                    val coroutineScope = rememberCoroutineScope()

                    CFNavHost(
                        bottomSheetNavigator = bottomSheetNavigator,
                        navController = navController,
                        startDestination = it,
                        snackbarHostState = snackbarHostState
                    )


                    val snackbarTitle = stringResource(R.string.app_update_downloaded_snackbar_title)
                    val snackbarButton = stringResource(R.string.app_update_downloaded_snackbar_button)

                    // Keyed on Unit, the listener is registered once while this branch stays
                    // composed, and the strings resolved above are captured at that moment.
                    LaunchedEffect(Unit) {
                        activity.registerSnackbarListener {
                            // The listener is a plain callback, so the suspending showSnackbar
                            // needs a scope; this one is tied to the composition and is cancelled
                            // when this content leaves it.
                            coroutineScope.launch {
                                // With Indefinite duration and no dismiss button, the snackbar
                                // stays up until its action is tapped or it is dismissed some
                                // other way; only an action tap completes the update.
                                val result = snackbarHostState.showSnackbar(
                                    message = snackbarTitle,
                                    actionLabel = snackbarButton,
                                    duration = SnackbarDuration.Indefinite,
                                    withDismissAction = false,
                                )
                                if (result == SnackbarResult.ActionPerformed) {
                                    activity.completeUpdate()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Overwriting fontScale on the incoming configuration makes text ignore the system font
        // size setting; a null context skips this and is passed on unchanged.
        newBase?.resources?.configuration?.fontScale = 1f
        super.attachBaseContext(newBase)
    }


    @Composable
    internal fun ChangeSystemBarsTheme(lightTheme: Boolean) {
        // The effect reruns whenever lightTheme changes. Each run applies the same light status
        // bar style with transparent scrims.
        LaunchedEffect(lightTheme) {
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.light(
                    scrim = Color.Transparent.toArgb(),
                    darkScrim = Color.Transparent.toArgb()
                ),
            )
        }
    }

}
