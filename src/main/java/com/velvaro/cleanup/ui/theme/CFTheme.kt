/*
 * Installs the fixed light palette and type set for a subtree, read back through the CFTheme
 * object's composable getters.
 */
package com.velvaro.cleanup.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

object CFTheme {
    /**
     * Read outside CFTheme(content), these throw from the locals' default factories.
     */
    val colors : CFColors
        @Composable
        get() = LocalILpColors.current
    val typography : CFTypography
        @Composable
        get() = LocalILTypography.current
}

/** Provides the app's colours and typography to everything drawn inside it. */
@Composable
fun CFTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalILpColors provides LightColorPalette,
        LocalILTypography provides Typography,
        content = content
    )
}
