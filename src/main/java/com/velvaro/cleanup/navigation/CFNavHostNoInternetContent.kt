/*
 * Builds the no-internet destination's content. NoInternetScreen gets a route callback that passes
 * each route to navigateToRoute on the controller passed in at construction.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvaro.cleanup.presentation.nointernet.screen.NoInternetScreen

internal class CFNavHostNoInternetContent(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Only the navigation callback reaches the screen; both lambda parameters are ignored.
     */
    @Composable
    override operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        NoInternetScreen(
            onNavigate = CFNavHostNoInternetNavigate(navController),
        )
    }
}
