/*
 * Builds the edit-user destination's content. EditUserScreen gets a single callback, which calls
 * navigateUp on the controller passed in at construction.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvaro.cleanup.presentation.edituser.screen.EditUserScreen

internal class CFNavHostEditUserContent(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Neither the animation scope nor the back-stack entry is read here.
     */
    @Composable
    override operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        EditUserScreen(
            onNavigateUp = CFNavHostEditUserNavigateUp(navController),
        )
    }
}
