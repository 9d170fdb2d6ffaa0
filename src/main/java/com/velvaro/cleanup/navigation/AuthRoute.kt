/*
 * Renders the auth screen as a navigation destination, giving it the back stack entry's saved
 * state and two callbacks that both act on the shared controller.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velvaro.cleanup.presentation.auth.screen.AuthScreen

internal class AuthRoute(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Forward routes go through navigateToRoute rather than the plain navigate used by the
        // community and map routes, and back requests pop the stack.
        AuthScreen(
            savedStateHandle = navBackStackEntry.savedStateHandle,
            onNavigate = { route -> navController.navigateToRoute(route) },
            popBackStack = { navController.popBackStack() }
        )
    }
}
