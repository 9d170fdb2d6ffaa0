/*
 * Immutable auth screen state with loading flags per sign-in provider; null alertError means no
 * alert.
 */
package com.velvaro.cleanup.domain.auth.models

import com.velvaro.cleanup.utils.AlertError

data class AuthScreenViewState(
    val isLoading: Boolean = false,
    val isCloseButtonVisible: Boolean = false,
    val isGoogleLoading: Boolean = false,
    val isAppleLoading: Boolean = false,
    val alertError: AlertError? = null,
)
