/*
 * Connects a UserDetailViewModel to UserDetailView. The view model's state flow is collected with
 * lifecycle awareness and rendered, and each UI event goes back to obtainEvent. Its action flow is
 * watched, and a CloseDialog action calls popBackStack.
 */
package com.velvaro.cleanup.presentation.userdetail.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.velvaro.cleanup.domain.user.detailuser.UserDetailScreenAction
import com.velvaro.cleanup.presentation.userdetail.UserDetailViewModel

@Composable
fun UserDetailScreen(
    model: UserDetailViewModel = viewModel(),
    popBackStack: () -> Unit,
) {
    val state by model.viewStates().collectAsStateWithLifecycle()
    val viewAction by model.viewActions().collectAsStateWithLifecycle(initialValue = null)

    // The effect is keyed on the action, so it reruns only when the collected action changes; an
    // equal action emitted twice in a row does not trigger it again.
    LaunchedEffect(viewAction) {
        if (viewAction == UserDetailScreenAction.CloseDialog) {
            popBackStack()
        }
    }

    UserDetailView(
        state = state,
        eventHandler = model::obtainEvent
    )
}
