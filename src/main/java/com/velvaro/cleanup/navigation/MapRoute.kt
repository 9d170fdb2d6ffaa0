/*
 * Renders the map destination, reading an optional point id from the back stack arguments and
 * gating the screen on authentication state. When the user is neither authenticated nor has
 * skipped auth, it calls resetToOnboarding on the controller instead of drawing the map.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velvaro.cleanup.domain.GlobalDataContext
import com.velvaro.cleanup.presentation.map.screen.MapScreen
import com.velvaro.cleanup.utils.StringConst

internal class MapRoute(
    private val scaffoldState: BottomSheetScaffoldState,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // A missing arguments bundle gives -1, the same value the integer id builder sets as its
        // default.
        val pointId = navBackStackEntry.arguments?.getInt(StringConst.UriPatterns.mapPointIdKey) ?: -1

        if (!GlobalDataContext.isUserAuth() && !GlobalDataContext.isAuthSkipped) {
            navController.resetToOnboarding()
        } else {
            MapScreen(
                pointId = pointId,
                savedStateHandle = navBackStackEntry.savedStateHandle,
                scaffoldState = scaffoldState,
                onNavigate = { destination -> navController.navigate(destination) }
            )
        }
    }
}
