/*
 * Moves one level up the navigation hierarchy with navigateUp and ignores whether that succeeded.
 */
package com.velvaro.cleanup.navigation

import androidx.navigation.NavHostController

internal class CFNavHostEditUserNavigateUp(
    private val navController: NavHostController,
) : () -> Unit {
    override operator fun invoke() {
        navController.navigateUp()
    }
}
