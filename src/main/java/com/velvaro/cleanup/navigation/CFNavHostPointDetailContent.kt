/*
 * Builds point-detail content from a lambda that takes only the back-stack entry and no animation
 * scope. PointDetailScreen gets navigate for routes and a popBackStack that takes an Int?.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velvaro.cleanup.presentation.pointdetail.screen.PointDetailScreen

internal class CFNavHostPointDetailContent(
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The result callback pops this entry first. It then stores the Int? under needUpdateKey
        // in the savedStateHandle of the entry that is now on top, and it stores null too.
        PointDetailScreen(
            onNavigate = CFNavHostPointDetailNavigate(navController),
            popBackStack = CFNavHostPointDetailSaveResult(navController),
        )
    }
}
