/*
 * Builds the save-point success content in a ColumnScope. SuccessSavePointScreen's popBackStack is
 * wired to a navigateUp call, not to popBackStack, on the controller passed in at construction.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvaro.cleanup.presentation.succespoint.screen.SuccessSavePointScreen

internal class CFNavHostSuccessSavePointContent(
    private val navController: NavHostController,
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    /**
     * The scope and back-stack entry are not read.
     */
    @Composable
    override operator fun invoke(animatedContentScope: ColumnScope, backStackEntry: NavBackStackEntry) {
        SuccessSavePointScreen(popBackStack = CFNavHostSuccessSavePointNavigateUp(navController))
    }
}
