/*
 * Renders the gallery from the ViewModel's state and pops the back stack when the ViewModel emits
 * Close, while user events from PhotoGalleryView go back to obtainEvent.
 */
package com.velvaro.cleanup.presentation.photogallery.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvaro.cleanup.domain.photogallery.PhotoGalleryScreenAction
import com.velvaro.cleanup.presentation.photogallery.PhotoGalleryViewModel

@Composable
fun PhotoGalleryScreen(
    model: PhotoGalleryViewModel = viewModel(),
    popBackStack: () -> Unit,
) {
    val viewState by model.viewStates().collectAsStateWithLifecycle()
    // Starting from null means no action runs on first composition.
    val viewAction by model.viewActions().collectAsStateWithLifecycle(null)

    // The effect is keyed on viewAction, so it reruns whenever the collected action value changes.
    LaunchedEffect(viewAction) {
        when (viewAction) {
            PhotoGalleryScreenAction.Close -> popBackStack.invoke()
            null -> {}
        }
    }

    PhotoGalleryView(viewState, model::obtainEvent)
}
