/*
 * Holds one flag, isLoading, which defaults to false when omitted.
 */
package com.velvaro.cleanup.domain.nointernet

data class NoInternetScreenViewState(
    val isLoading: Boolean = false
)
