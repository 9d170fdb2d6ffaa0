/*
 * Builds the cleaned-point success content, which takes a ColumnScope rather than an
 * AnimatedContentScope. SuccessCleanedPointScreen gets a callback that calls navigateUp on the
 * controller passed in at construction.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvaro.cleanup.presentation.succespoint.screen.SuccessCleanedPointScreen

internal class CFNavHostSuccessCleanedPointContent(
    private val navController: NavHostController,
) : @Composable (ColumnScope, NavBackStackEntry) -> Unit {
    /**
     * Both parameters are unused.
     */
    @Composable
    override operator fun invoke(animatedContentScope: ColumnScope, backStackEntry: NavBackStackEntry) {
        SuccessCleanedPointScreen(
            popBackStack = CFNavHostSuccessCleanedPointNavigateUp(navController),
        )
    }
}
