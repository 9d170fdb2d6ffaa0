/*
 * Wraps navController as a plain (String) -> Unit callback that navigates by route through
 * navigateToRoute.
 */
package com.velvaro.cleanup.navigation

import androidx.navigation.NavHostController

class CFNavHostNavigate(
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(route: String) {
        navController.navigateToRoute(route)
    }
}
