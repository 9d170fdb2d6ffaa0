/*
 * Shows the auth screen: it gets or creates an AuthViewModel built from the given
 * SavedStateHandle, draws its current state with AuthView and ErrorDialog, and sends user events
 * back through obtainEvent. One-shot actions from viewActions become navigation to a route,
 * opening a URL in the browser, or a back-stack pop.
 */
package com.velvaro.cleanup.presentation.auth.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.velvaro.cleanup.domain.auth.models.AuthScreenAction
import com.velvaro.cleanup.navigation.Screens
import com.velvaro.cleanup.presentation.auth.AuthViewModel
import com.velvaro.cleanup.utils.openBrowser
import com.velvaro.cleanup.ui.components.ErrorDialog

@Composable
fun AuthScreen(
    savedStateHandle: SavedStateHandle,
    model: AuthViewModel = viewModel(
        factory = viewModelFactory { initializer { AuthViewModel(savedStateHandle) } },
    ),
    onNavigate: (String) -> Unit,
    popBackStack: () -> Unit
) {
    val viewState = model.viewStates().collectAsState()
    // Starts as null, so nothing is handled until the first action arrives.
    val viewAction = model.viewActions().collectAsState(initial = null)
    val context = LocalContext.current

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on lifecycleOwner, so a new owner gets a fresh observer and the old one is removed on
    // dispose.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> {}

                else -> Unit
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Runs again only when the collected action changes, so the same action emitted twice in a row
    // triggers once. A null value falls through to else.
    LaunchedEffect(viewAction.value) {
        when (val action = viewAction.value) {
            AuthScreenAction.OpenMapScreen -> {
                onNavigate.invoke(Screens.MapScreen.route)
            }

            AuthScreenAction.OpenCreateUserScreen -> {
                onNavigate.invoke(Screens.CreateUserScreen.route)
            }

            is AuthScreenAction.OpenPrivacy -> {
                context.openBrowser(action.url)
            }

            AuthScreenAction.OnBackClick -> popBackStack.invoke()

            else -> Unit
        }
    }

    AuthView(
        viewState = viewState.value,
        eventHandler = model::obtainEvent,
    )
    // The dismiss callback leaves state untouched, so alertError alone decides what the dialog
    // shows.
    ErrorDialog(e = viewState.value.alertError, onDismiss = {})
}
