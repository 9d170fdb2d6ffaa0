/*
 * Nests one singleton event, TryAgain, in a non-sealed interface.
 */
package com.velvaro.cleanup.domain.nointernet

interface NoInternetScreenEvent {
    object TryAgain: NoInternetScreenEvent
}
