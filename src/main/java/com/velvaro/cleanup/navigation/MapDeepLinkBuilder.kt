/*
 * Configures a deep link that opens its destination when a view intent matches the map URI
 * pattern.
 */
package com.velvaro.cleanup.navigation

import android.content.Intent
import androidx.navigation.NavDeepLinkDslBuilder
import com.velvaro.cleanup.utils.StringConst

internal object MapDeepLinkBuilder : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(deepLinkBuilder: NavDeepLinkDslBuilder) {
        deepLinkBuilder.uriPattern = StringConst.UriPatterns.map
        deepLinkBuilder.action = Intent.ACTION_VIEW
    }
}
