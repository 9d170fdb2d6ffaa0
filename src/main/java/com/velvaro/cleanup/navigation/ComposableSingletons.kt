package com.velvaro.cleanup.navigation

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * Calls rememberNavController here, so this bar gets a controller of its own and never shares one
 * with another NavHost.
 */
internal val bottomNavigationBarLambda: @Composable () -> Unit = {
    BottomNavigationBar(rememberNavController())
}

internal val cfNavHostSnackbarLambda: @Composable (SnackbarData) -> Unit = { snackbarData ->
    Snackbar(snackbarData = snackbarData, actionColor = CFTheme.colors.primaryButtonColor)
}
