package com.velvaro.cleanup.ui.theme

import androidx.compose.ui.text.TextStyle

/**
 * Every style is required with no defaults; construction fails to compile if one is omitted.
 */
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
