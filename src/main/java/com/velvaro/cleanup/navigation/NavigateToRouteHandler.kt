/*
 * Exposes the controller's navigateToRoute as a plain string callback for code that expects a
 * lambda.
 */
package com.velvaro.cleanup.navigation

import androidx.navigation.NavHostController

internal class NavigateToRouteHandler(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(route: String) {
        navController.navigateToRoute(route)
    }
}
