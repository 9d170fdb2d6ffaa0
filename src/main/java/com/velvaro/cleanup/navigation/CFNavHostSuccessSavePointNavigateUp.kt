/*
 * Leaves the save-point success screen with navigateUp and ignores whether navigation took place.
 */
package com.velvaro.cleanup.navigation

import androidx.navigation.NavHostController

internal class CFNavHostSuccessSavePointNavigateUp(
    private val navController: NavHostController,
) : () -> Unit {
    override operator fun invoke() {
        navController.navigateUp()
    }
}
