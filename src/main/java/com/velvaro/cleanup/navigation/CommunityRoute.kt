/*
 * Renders the community screen as a navigation destination whose only outward action is navigating
 * to a route string through the controller.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velvaro.cleanup.presentation.community.screen.CommunityScreen

internal class CommunityRoute(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Plain navigate is used, so each route the screen emits is pushed with the controller's
        // default options.
        CommunityScreen(
            onNavigate = { route -> navController.navigate(route) }
        )
    }
}
