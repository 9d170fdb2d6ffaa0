/*
 * Pops the top back-stack entry and ignores the Boolean that popBackStack returns.
 */
package com.velvaro.cleanup.navigation

import androidx.navigation.NavHostController

internal class CFNavHostConfirmPointNavigateBack(
    private val navController: NavHostController,
) : () -> Unit {
    override operator fun invoke() {
        navController.popBackStack()
    }
}
