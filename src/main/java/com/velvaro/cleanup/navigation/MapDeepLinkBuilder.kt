package com.velvaro.cleanup.navigation

import android.content.Intent
import androidx.navigation.NavDeepLinkDslBuilder

internal object MapDeepLinkBuilder : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(deepLinkBuilder: NavDeepLinkDslBuilder) {
        // The pointId query value fills the navigation argument named id.
        deepLinkBuilder.uriPattern = "cfc://map/?pointId={id}"
        deepLinkBuilder.action = Intent.ACTION_VIEW
    }
}
