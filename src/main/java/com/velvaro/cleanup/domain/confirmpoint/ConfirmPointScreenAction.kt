/*
 * Three stateless outcomes for the confirm-point screen: close it, or open the cleaned-point or
 * saved-point success screen.
 */
package com.velvaro.cleanup.domain.confirmpoint

import androidx.compose.runtime.Stable

sealed interface ConfirmPointScreenAction {
    @Stable
    object OnCloseClick: ConfirmPointScreenAction
    @Stable
    object OpenSuccessCleanedPointScreen: ConfirmPointScreenAction
    @Stable
    object OpenSuccessSavePointScreen: ConfirmPointScreenAction
}
