/*
 * Configures a navigation argument as an integer that falls back to -1 when the route leaves it
 * out.
 */
package com.velvaro.cleanup.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object IntIdArgumentBuilder : (NavArgumentBuilder) -> Unit {
    override fun invoke(argumentBuilder: NavArgumentBuilder) {
        argumentBuilder.type = NavType.IntType
        argumentBuilder.defaultValue = -1
    }
}
