/*
 * Binds EditUserViewModel to EditUserView and goes back up when the view model sends OnBackClick.
 */
package com.velvaro.cleanup.presentation.edituser.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvaro.cleanup.domain.user.edituser.EditUserScreenAction
import com.velvaro.cleanup.presentation.edituser.viewmodel.EditUserViewModel

@Composable
fun EditUserScreen(
    model: EditUserViewModel = viewModel(),
    onNavigateUp: () -> Unit,
) {
    val viewState by model.viewStates().collectAsStateWithLifecycle()
    val viewAction by model.viewActions().collectAsStateWithLifecycle(initialValue = null)

    // Keyed on the action, so it runs each time a different action arrives. The null starting
    // value does nothing.
    LaunchedEffect(viewAction) {
        when (viewAction) {
            EditUserScreenAction.OnBackClick -> onNavigateUp()
            null -> Unit
        }
    }

    EditUserView(viewState = viewState, eventHandler = model::obtainEvent)
}
