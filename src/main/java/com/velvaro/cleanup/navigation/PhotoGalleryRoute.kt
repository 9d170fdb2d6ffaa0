/*
 * Renders the photo gallery destination from the back stack entry alone, with no animated scope.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velvaro.cleanup.presentation.photogallery.screen.PhotoGalleryScreen

internal class PhotoGalleryRoute(
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Back uses navigateUp here, not popBackStack as in the dialog route.
        PhotoGalleryScreen(popBackStack = { navController.navigateUp() })
    }
}
