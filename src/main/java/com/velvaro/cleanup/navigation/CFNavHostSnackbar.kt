/*
 * Hosts the snackbars posted through snackbarHostState and draws each one with a transparent
 * container and white content, so only the text and any action show over what lies beneath.
 * Messages queued on the host state appear one at a time.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class CFNavHostSnackbar(
    private val snackbarHostState: SnackbarHostState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SnackbarHost(
            hostState = snackbarHostState,
            snackbar = { data ->
                Snackbar(
                    snackbarData = data,
                    containerColor = Color.Transparent,
                    contentColor = Color.White
                )
            }
        )
    }
}
