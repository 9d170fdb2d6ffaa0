/*
 * Hosts the confirm-point screen: it draws the view model's state, sends user events back to it,
 * and reacts to one-shot actions by leaving the screen. On either success action it pops the
 * current entry before navigating, so the success screen replaces this one instead of stacking
 * above it. When the screen leaves composition, a temporary photo file in the cache directory is
 * deleted.
 */
package com.velvaro.cleanup.presentation.confirmpoint.screen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvaro.cleanup.domain.confirmpoint.ConfirmPointScreenAction
import com.velvaro.cleanup.domain.confirmpoint.ConfirmPointScreenEvent
import com.velvaro.cleanup.navigation.Screens
import com.velvaro.cleanup.presentation.confirmpoint.ConfirmPointViewModel
import com.velvaro.cleanup.ui.components.ErrorDialog
import com.velvaro.cleanup.utils.StringConst
import java.io.File

@Composable
fun ConfirmPointScreen(
    model: ConfirmPointViewModel = viewModel(),
    onNavigate: (String) -> Unit,
    popBackStack: () -> Unit,
) {
    val viewStates by model.viewStates().collectAsState()
    // Starts as null, so the `when` below takes the empty branch until the first action arrives.
    val viewAction by model.viewActions().collectAsState(initial = null)

    val context = LocalContext.current

    // Keyed on Unit, so cleanup runs once, when the screen leaves composition, not on
    // recomposition.
    DisposableEffect(Unit) {
        onDispose {
            clearCache(context)
        }
    }

    // Reruns only when a different action value is collected.
    LaunchedEffect(key1 = viewAction) {
        when (viewAction) {
            ConfirmPointScreenAction.OpenSuccessSavePointScreen -> {
                popBackStack()
                onNavigate(
                    Screens.SuccessSavePointScreen.route
                )
            }
            ConfirmPointScreenAction.OpenSuccessCleanedPointScreen -> {
                popBackStack()
                onNavigate(
                    Screens.SuccessCleanedPointScreen.route
                )
            }
            ConfirmPointScreenAction.OnCloseClick -> {
                popBackStack()
            }

            else -> {}
        }
    }

    ErrorDialog(
        e = viewStates.alertError,
        onDismiss = {
            model.obtainEvent(ConfirmPointScreenEvent.ClearAlertError)
        }
    )

    ConfirmPointView(viewState = viewStates, eventHandler = model::obtainEvent)
}

/**
 * Any exception from the file check or delete is swallowed, so disposal never throws.
 */
private fun clearCache(context: Context) {
    try {
        val cache = File(context.cacheDir, StringConst.Other.tmpPhotoName)
        if (cache.exists()) {
            cache.delete()
        }
    } catch (e: Exception) {
        // do nothing
    }
}
