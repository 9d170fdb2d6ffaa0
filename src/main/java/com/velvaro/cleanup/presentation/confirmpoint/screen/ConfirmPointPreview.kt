/*
 * Renders the confirm-point view with a default state and a handler that ignores every event, for
 * Compose previews.
 */
package com.velvaro.cleanup.presentation.confirmpoint.screen

import androidx.compose.runtime.Composable

import com.velvaro.cleanup.domain.confirmpoint.ConfirmPointScreenViewState

internal object ConfirmPointPreview {
    @Composable
    fun Content() {
        ConfirmPointView(
            viewState= ConfirmPointScreenViewState(),

            eventHandler=EmptyConfirmPointEventHandler,

        )
    }
}
