/*
 * Leaves the cleaned-point success screen with navigateUp and discards the Boolean it returns.
 */
package com.velvaro.cleanup.navigation

import androidx.navigation.NavHostController

internal class CFNavHostSuccessCleanedPointNavigateUp(
    private val navController: NavHostController,
) : () -> Unit {
    override operator fun invoke() {
        navController.navigateUp()
    }
}
