package com.velvaro.cleanup.navigation

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * Takes the NavHost's own controller, so a tab on this bar changes the screen that NavHost shows.
 */
internal val bottomNavigationBarLambda: @Composable (NavController) -> Unit = { navController ->
    BottomNavigationBar(navController)
}

internal val cfNavHostSnackbarLambda: @Composable (SnackbarData) -> Unit = { snackbarData ->
    Snackbar(snackbarData = snackbarData, actionColor = CFTheme.colors.primaryButtonColor)
}
