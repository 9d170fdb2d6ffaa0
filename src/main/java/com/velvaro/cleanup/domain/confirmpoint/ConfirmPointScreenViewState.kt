/*
 * Immutable confirm-point screen state; by default it is not loading and shows no error.
 */
package com.velvaro.cleanup.domain.confirmpoint

import androidx.compose.runtime.Stable
import com.velvaro.cleanup.utils.AlertError

@Stable
data class ConfirmPointScreenViewState(
    val isLoading: Boolean = false,
    val alertError: AlertError? = null
)
