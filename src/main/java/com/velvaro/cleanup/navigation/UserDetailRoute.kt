/*
 * Renders the user detail destination from its back stack entry alone; its single back callback
 * calls navigateUp on the controller.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velvaro.cleanup.presentation.userdetail.screen.UserDetailScreen

internal class UserDetailRoute(
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        UserDetailScreen(popBackStack = { navController.navigateUp() })
    }
}
