/*
 * Shows BottomNavigationBar for navController only while showBottomBar is true, so clearing that
 * flag anywhere removes the bar at the next recomposition.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class CFNavHostBottomBar(
    private val navController: NavHostController,
    private val showBottomBar: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only show bottom navigation bar if toggle is true
        if (showBottomBar.value) {
            BottomNavigationBar(navController)
        }
    }
}
