package com.velvaro.cleanup.navigation

import androidx.navigation.NavHostController
import com.velvaro.cleanup.utils.StringConst

internal class CFNavHostPointDetailSaveResult(
    private val navController: NavHostController,
) : (Int?) -> Unit {
    override operator fun invoke(withResult: Int?) {
        // Pop before writing, or the value lands on the entry being removed; an empty stack drops
        // it.
        navController.popBackStack()
        // Hand the result to the screen that is now on top of the back stack.
        navController.currentBackStackEntry?.savedStateHandle?.set(
            key = StringConst.Keys.needUpdateKey,
            value = withResult,
        )
    }
}
