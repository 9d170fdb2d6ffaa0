/*
 * Renders the donate dialog as a navigation destination; closing it pops the back stack, returning
 * to the entry beneath it.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velvaro.cleanup.presentation.donate.screen.dialog.DonateDialogScreen

internal class DonateDialogRoute(
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // The screen gets no arguments or saved state, only the pop callback.
        DonateDialogScreen(
            popBackStack = { navController.popBackStack() }
        )
    }
}
