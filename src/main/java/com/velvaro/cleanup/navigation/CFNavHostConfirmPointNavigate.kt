/*
 * Pushes each route string it is given onto the back stack with NavHostController.navigate.
 */
package com.velvaro.cleanup.navigation

import androidx.navigation.NavHostController

internal class CFNavHostConfirmPointNavigate(
    private val navController: NavHostController,
) : (String) -> Unit {
    override operator fun invoke(route: String) {
        navController.navigate(route)
    }
}
