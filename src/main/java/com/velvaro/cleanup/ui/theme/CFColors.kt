/*
 * Holds the eleven colour slots the theme hands to composables; LightColorPalette in Color.kt
 * fills every slot.
 */
package com.velvaro.cleanup.ui.theme

import androidx.compose.ui.graphics.Color

data class CFColors(
    val primaryBackground: Color,
    val primaryButtonColor: Color,
    val primaryTextColor : Color,
    val secondaryTextColor : Color,
    val greyColor: Color,
    val darkGreyColor: Color,
    val yellowColor: Color,
    val redColor: Color,
    val blueColor: Color,
    val goldColor: Color,
    val bronzeColor : Color
)
