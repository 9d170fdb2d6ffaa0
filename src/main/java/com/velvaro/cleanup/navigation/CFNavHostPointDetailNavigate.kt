/*
 * Pushes the given route with NavHostController.navigate, just as the confirm-point route callback
 * does.
 */
package com.velvaro.cleanup.navigation

import androidx.navigation.NavHostController

internal class CFNavHostPointDetailNavigate(
    private val navController: NavHostController,
) : (String) -> Unit {
    override operator fun invoke(route: String) {
        navController.navigate(route)
    }
}
