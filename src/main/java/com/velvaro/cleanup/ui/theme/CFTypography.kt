/*
 * Defines the app's eight text styles, the composition local that carries them, and the one set
 * the theme provides. Each style sets only weight and size, so other text attributes come from
 * TextStyle's defaults.
 */
package com.velvaro.cleanup.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

data class CFTypography(
    val semiBold16 : TextStyle,
    val semiBold14 : TextStyle,
    val semiBold12 : TextStyle,

    val bold18 : TextStyle,

    val normal14 : TextStyle,
    val normal12 : TextStyle,

    val medium10 : TextStyle,
    val medium12 : TextStyle,
)

/**
 * Static local: a new value recomposes the whole provided subtree rather than tracking readers,
 * and the default factory throws so a missing CFTheme fails at first read.
 */
val LocalILTypography = staticCompositionLocalOf<CFTypography> { error("No typography provided") }

/** The system font family, at the weight and size each style's name gives. */
val Typography = CFTypography(
    semiBold16 = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 16.sp),
    semiBold14 = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 14.sp),
    semiBold12 = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 12.sp),
    bold18 = TextStyle(fontWeight = FontWeight.Bold, fontSize = 18.sp),
    normal14 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp),
    normal12 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 12.sp),
    medium10 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 10.sp),
    medium12 = TextStyle(fontWeight = FontWeight.Medium, fontSize = 12.sp),
)
