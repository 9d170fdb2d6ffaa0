package com.velvaro.cleanup.ui.theme

import androidx.compose.runtime.Composable

object CFTheme {
    val colors : CFColors
        @Composable
        get() = LocalILpColors.current
    val typography : CFTypography
        @Composable
        get() = LocalILTypography.current
}
