/*
 * Inputs to the confirm-point screen; only ConfirmClick carries data, a nullable base64 string,
 * and the rest are singleton objects.
 */
package com.velvaro.cleanup.domain.confirmpoint

import androidx.compose.runtime.Stable

sealed interface ConfirmPointScreenEvent {
    @Stable
    object OnCloseClick: ConfirmPointScreenEvent
    @Stable
    object Loading: ConfirmPointScreenEvent

    @Stable
    class ConfirmClick(val base64: String?): ConfirmPointScreenEvent
    @Stable
    object ClearAlertError: ConfirmPointScreenEvent
}
