/*
 * Passes each route to navigateToRoute, not to the plain navigate that the confirm-point and
 * point-detail callbacks use.
 */
package com.velvaro.cleanup.navigation

import androidx.navigation.NavHostController

internal class CFNavHostNoInternetNavigate(
    private val navController: NavHostController,
) : (String) -> Unit {
    override operator fun invoke(route: String) {
        navController.navigateToRoute(route)
    }
}
