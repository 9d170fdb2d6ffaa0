/*
 * Connects the no-internet view to its view model. The composable collects state and actions as
 * Compose state, turns each navigation action into a route passed to onNavigate, and forwards view
 * events to obtainEvent.
 */
package com.velvaro.cleanup.presentation.nointernet.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvaro.cleanup.domain.nointernet.NoInternetScreenAction
import com.velvaro.cleanup.navigation.Screens
import com.velvaro.cleanup.presentation.nointernet.NoInternetViewModel

@Composable
fun NoInternetScreen(
    model: NoInternetViewModel =
        viewModel(),
    onNavigate: (route: String) -> Unit,
) {
    val viewState by model.viewStates().collectAsState()
    // Starts as null before any action arrives, which the else branch ignores.
    val viewAction by model.viewActions().collectAsState(null)

    // Reruns each time the collected action changes, turning it into one navigation call.
    LaunchedEffect(viewAction) {
        when (viewAction) {
            NoInternetScreenAction.OpenMainScreen -> {
                onNavigate(Screens.MapScreen.route)
            }
            NoInternetScreenAction.OpenOnboarding -> {
                onNavigate(Screens.OnboardingScreen.route)
            }
            else -> {
            }
        }
    }

    NoInternetView(
        viewState = viewState,
        eventHandler = model::obtainEvent
    )
}
