/*
 * Builds the confirm-point destination's content by giving ConfirmPointScreen two callbacks bound
 * to the NavHostController passed in at construction: one pops the back stack and one pushes a
 * given route.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvaro.cleanup.presentation.confirmpoint.screen.ConfirmPointScreen

internal class CFNavHostConfirmPointContent(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * The animation scope and back-stack entry are not used here; the screen gets only the
     * navigation callbacks.
     */
    @Composable
    override operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        ConfirmPointScreen(
            popBackStack = CFNavHostConfirmPointNavigateBack(navController),
            onNavigate = CFNavHostConfirmPointNavigate(navController),
        )
    }
}
