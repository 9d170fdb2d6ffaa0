/*
 * Binds CommunityViewModel to CommunityView. State and actions are collected with the lifecycle,
 * and each action becomes navigation.
 */
package com.velvaro.cleanup.presentation.community.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvaro.cleanup.domain.community.models.CommunityScreenAction
import com.velvaro.cleanup.domain.community.models.CommunityScreenEvent
import com.velvaro.cleanup.navigation.Screens
import com.velvaro.cleanup.presentation.community.CommunityViewModel
import com.velvaro.cleanup.ui.components.ErrorDialog

/**
 * Loads the leaderboard when it opens; a leader's row opens that user's profile.
 */
@Composable
fun CommunityScreen(
    model: CommunityViewModel = viewModel(),
    onNavigate: (String) -> Unit,
) {
    val viewState by model.viewStates().collectAsStateWithLifecycle()
    val viewAction by model.viewActions().collectAsStateWithLifecycle(initialValue = null)

    // Keyed on Unit, so LoadData is sent once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.obtainEvent(CommunityScreenEvent.LoadData)
    }

    // Reruns only when the action value changes. The null starting value does nothing.
    LaunchedEffect(viewAction) {
        when (viewAction) {
            is CommunityScreenAction.OpenUserDetailDialog -> onNavigate(Screens.UserDetailDialog.route)
            null -> Unit
        }
    }

    // Dismissing sends ClearAlertError, which sets alertError back to null in the view model.
    ErrorDialog(
        e = viewState.alertError,
        onDismiss = { model.obtainEvent(CommunityScreenEvent.ClearAlertError) }
    )

    CommunityView(viewState = viewState, eventHandler = model::obtainEvent)
}
