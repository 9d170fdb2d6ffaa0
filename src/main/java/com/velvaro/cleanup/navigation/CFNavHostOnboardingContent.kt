/*
 * Builds the onboarding destination's content. OnboardingScreen gets a CFNavHostNavigate callback
 * built from the same controller that is passed in at construction.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvaro.cleanup.presentation.onboarding.screen.OnboardingScreen

internal class CFNavHostOnboardingContent(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * The animation scope and back-stack entry parameters are not used.
     */
    @Composable
    override operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        OnboardingScreen(
            onNavigate = CFNavHostNavigate(navController),
        )
    }
}
